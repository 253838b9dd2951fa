package com.lornera.app.views.export

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.AppSetting
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.export.contract.DocLocationUtils
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDevice
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tm.c_2

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    private var mAutoSplit: Boolean = false
    var mDocId: Long = 0L
    var mInitFromDB: Boolean = false
    var mIsCard: Boolean = false
    var mTraceless: Boolean = false
    private var mUseId: Long = 0L
    private var ocrCameraData: OcrCameraDataImpl? = null
    var mDocIds: ArrayList<Long> = ArrayList()
    var mDocNames: ArrayList<String> = ArrayList()
    var mType: ShareType = ShareType.LAYOUT_RECOGNITION
    var mHorType: ShareHorType = ShareHorType.LOCAL
    var mShareType: ExportFormatType = ExportFormatType.EXPORT_FORMAT_TXT
    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    private var mIsCanSelectDirectory: Boolean = true
    var mDocName: String = ""
    private var mPicPaths: ArrayList<String> = ArrayList()
    var mVerShareAlertBeans: ArrayList<ExportFormatBean> = ArrayList()
    var mHorShareAlertBeans: ArrayList<ExportToBean> = ArrayList()
    private var mDeviceList: MutableList<OcrDevice> = ArrayList()
    var mParentId: Long = -1L
    private var mCurrentPathName: String = ""
    var mPurpose: Int = 999
    var mLastDocId: Long = -1L
    private var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()
    private var mTarget: String = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 被系统重建时清除恢复数据并关闭页面
        if (savedInstanceState != null) {
            RecoverDataUtils.getInstance().clearAll("recoverCameraData")
            finish()
            return
        }

        showVipPage()

        c_2.f().v(this)

        val contractParam = DocExportActivityResultContract.Companion.Param.fromIntent(intent)

        mTarget = contractParam.target ?: "en"

        // A missing or unknown type name falls back to SCAN.
        mType = ShareType.entries.firstOrNull { f ->
            f.name == contractParam.type
        } ?: ShareType.SCAN

        contractParam.autoSplit?.let {
            this.mAutoSplit = it
        }
        contractParam.purpose?.let {
            this.mPurpose = it
        }

        // Without a temp document there is nothing to export, and the later reads of tempDoc()
        // rely on this check.
        if (TemporarilyService.tempDoc() == null) {
            ThreadUtils.runOnUiThread {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                finish()
            }
            return
        }
        mCurrentPathName = getString(R.string.completion_all_documents)

        TemporarilyService.refresh()
        mDocName = TemporarilyService.tempDoc()!!.ocrDocument.name
        mDocId = TemporarilyService.tempDoc()!!.ocrDocument.id
        mDocIds.add(TemporarilyService.tempDoc()!!.ocrDocument.id)
        mDocNames.add(mDocName)
        // The intent extra is read after the contract value and replaces it, defaulting to true
        // when absent.
        mAutoSplit = intent.getBooleanExtra("autoSplit", true)
        mLayoutStyle = TemporarilyService.tempDoc()!!.ocrDocument.layoutStyle
        // Traceless only when unTrace is 1 and the document is of subtype unknown, ppt or
        // testPaper, or of card type; along with mIsCard it decides whether the document is saved
        // below.
        mTraceless =
            TemporarilyService.tempDoc()!!.ocrDocument.unTrace == 1 &&
                    (TemporarilyService.tempDoc()!!.ocrDocument.subType == OcrSubType.unknown.name || TemporarilyService.tempDoc()!!.ocrDocument.subType == OcrSubType.ppt.name || TemporarilyService.tempDoc()!!.ocrDocument.subType == OcrSubType.testPaper.name || TemporarilyService.tempDoc()!!.ocrDocument.docType == OcrDocType.card.name)
        showLoading(false)

        lifecycleScope.launch(Dispatchers.IO) {
            incentiveAdStrategy = AdStrategyRepo.get(false)

            mIsCard = TemporarilyService.tempDoc()!!.ocrDocument.docType == OcrDocType.card.name

            //恢复拍摄数据，并清除原有数据
            ocrCameraData = RecoverDataUtils.getInstance().getCameraData("recoverCameraData")
            // Camera data is copied to the temp key before the original key is removed, so it
            // survives the removal.
            ocrCameraData?.let {
                RecoverDataUtils.getInstance().save("recoverCameraDataTemp", it)
            }
            RecoverDataUtils.getInstance().removeAll("recoverCameraData")

            val singleDirectoryShare = mType == ShareType.TAKE_TEST_PAPER || mType == ShareType.RM_WATER || mType == ShareType.CONTRACT || mType == ShareType.CARD
            //初始化文件分享类型数据
            mVerShareAlertBeans = AlertBeanManager.getBeansForShareType(mType)
            // The first bean gives the default format; with no beans it stays TXT.
            if (mVerShareAlertBeans.isNotEmpty()) {
                mShareType = mVerShareAlertBeans[0].exportFormat
            }

            // The horizontal share targets depend on mShareType, so this must run after the format
            // is chosen.
            mHorShareAlertBeans =
                AlertBeanManager.getHorShareBeans(mHorType, singleDirectoryShare, AlertBeanManager.isSingleDocumentExportable(mShareType, 1))

            for (p in TemporarilyService.loadPages()) {
                mPicPaths.add(p.thumbPath)
            }

            mUseId = TemporarilyService.tempDoc()!!.ocrDocument.userId
            mDeviceList = getMDeviceRepo().getDevicesByUser(mUseId).toMutableList()

            // The user's root folder is the default parent until a configured location or the
            // current folder replaces it.
            mParentId = getMDirRepo().findOrCreateRootDir(mUseId).id

            //确定入口
            val purpose = this@DocExportActivity.mPurpose
            if (AppSetting.isDocLocationEnabled()) {
                val parentDir = DocLocationUtils.get(purpose)
                if (parentDir != null) {
                    getMDirRepo().findDirByIdAndUser(parentDir.id, mUseId)?.let { dir ->
                        mParentId = dir.id
                        // A parent id of 0 marks the root folder, so the path label stays as all
                        // documents for it.
                        if (dir.parentId != 0L) {
                            mCurrentPathName = dir.name
                        }
                    }
                }
            }

            // The root id is fetched again because mParentId may have been replaced by the
            // configured location above.
            val rootId = getMDirRepo().findOrCreateRootDir(mUseId).id

            // A document already inside a non-root folder, opened while a folder screen is on the
            // back stack, keeps that folder: it overrides the configured location and the
            // directory cannot be changed.
            if (rootId != TemporarilyService.tempDoc()!!.ocrDocument.parentId && ActivityUtils.isActivityExistsInStack(DocFolderActivity::class.java)) {
                mParentId = TemporarilyService.tempDoc()!!.ocrDocument.parentId
                mIsCanSelectDirectory = false
                val parentDir = getMDirRepo().findDirByIdAndUser(mParentId, mUseId)
                if (parentDir != null) {
                    if (parentDir.parentId != 0L) {
                        mCurrentPathName = getString(R.string.completion_all_documents) + "-" + parentDir.name
                    }
                }
            }

            // The temp document is checked again after the IO work, since everything here reads it
            // from TemporarilyService.
            if (mInitFromDB || TemporarilyService.tempDoc() == null) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                }
                return@launch
            }

            // Card and traceless documents are not written to the database here; only the others
            // get the chosen parent and are saved.
            if (!mIsCard && !mTraceless) {
                TemporarilyService.tempDoc()!!.ocrDocument.let {
                    it.parentId = mParentId
                    DBRepoOperationService.saveDocument(it)
                    saveData()

                    // mLastDocId starts at -1; if it is still -1 after saving, the save counts as
                    // failed.
                    if (mLastDocId == -1L) {
                        ThreadUtils.runOnUiThread {
                            // 保存失败，提示返回
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                            finish()
                        }
                    }
                }
            }

            ThreadUtils.runOnUiThread {
                initView()
            }

            getAllData {
               TemporarilyService.cleanClipPic()
            }
        }
    }

}
