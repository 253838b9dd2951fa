package com.lornera.app.views.export

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.export.adapter.ExportHorAdapter
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.entity.OcrDevice
import org.greenrobot.eventbus.EventBus

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    /**
     * When false while mTraceless is true, complete() shows the incognito exit prompt instead of
     * finishing.
     */
    var mIsExport = false
    var mExportBean: ExportServiceBean? = null
    var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    var mDocIds = arrayListOf<Long>()
    var mOriginalSize: Long = 0L
    var mDocNames = arrayListOf<String?>()
    /**
     * 是否来自数据库
     */
    var mInitFromDB = false
    var mType = ShareType.LAYOUT_RECOGNITION
    /**
     * 分享方式
     */
    var mHorType = ShareHorType.LOCAL
    var mShareType : ExportFormatType = ExportFormatType.EXPORT_FORMAT_TXT
    var mIsCard = false
    private var mIsCardFolder = true
    private var mLayoutStyle = LayoutStyle.NONE

    private var mIsCanSelectDirectory = true

    var mDocName: String = ""
    private var mPicPaths: ArrayList<String> = arrayListOf()
    private var mAutoSplit = false
    var mVerShareAlertBeans = arrayListOf<ExportFormatBean>()
    var mHorShareAlertBeans = arrayListOf<ExportToBean>()
    var mTraceless = false

    private var mDeviceList = mutableListOf<OcrDevice>()

    private var ocrCameraData: OcrCameraDataImpl? = null

    private var mUseId: Long = 0

    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var mExportHorAdapter: ExportHorAdapter? = null
    private var mExportVerAdapter: ExportVerAdapter? = null
    private var mCurrentPathName: String = ""
    var mPurpose = 999

    // 当前选中的功能信息
    private var mCurrentSelectedVerInfo: FunctionInfo = VipManager.getFunctionInfo(FunctionName.no_care)
    // 暂存识别结果
    var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()

    var mRecognizeTranslations : MutableList<RecognizeTranslation> = mutableListOf()
    /* 功能类型 */
    private var mRecFuncType: RecFuncType = RecFuncType.TO_DOC_EXPORT
    // 上一个doc的id
    var mLastDocId = -1L
    // 激励广告策略
    private var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()

    /**
     * Lazy, so CallbackImpl is built on first use with a fully constructed activity, not during
     * field initialisation.
     */
    private val callback by lazy { CallbackImpl(this@DocExportActivity) }

    // doc的id
    var mDocId = 0L

    /**
     * 目录id
     */
    var mParentId = -1L
    /**
     * 重命名次数
     */
    private var renameTime = 0

    //语言
    private var mTarget: String = "en"
    private var mSource: String = "auto"

    /**
     * In incognito mode, leaving before anything is exported asks the user first. onCancel is the
     * path that reports "exit" and finishes. onConfirm only reports "cancel" and keeps the page
     * open. Once mIsExport is set, or outside incognito mode, completeFinish runs straight away.
     */
    private fun complete(isComplete: Boolean) {
        if(mTraceless && !mIsExport){
            CommonPromptDialog.show(
                this,
                getString(R.string.completion_dialog_incognito_exit_title),
                getString(R.string.completion_dialog_incognito_exit_description),
                getString(R.string.completion_dialog_incognito_exit_confirm),
                getString(R.string.completion_dialog_incognito_exit_cancel),
                listener = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        //温和退出
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "complete",
                                action = "exit",
                                label = "notrace",
                                source = EventReportAllUtils.source
                            )
                        )
                        completeFinish(isComplete)
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        //取消
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "complete",
                                action = "cancel",
                                label = "notrace",
                                source = EventReportAllUtils.source
                            )
                        )
                    }
                }
            )
        } else {
            completeFinish(isComplete)
        }
    }

    /**
     * Launchers are registered in property initializers so registration happens during
     * construction, before the activity reaches STARTED, as registerForActivityResult requires.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                ReceiverKey.TO_COLLATE_PAGE -> {
                    var value = it?.data?.getIntExtra(ParamKey.INTENT_BACK_ENTRANCE, 0)
                    if (value != null) {
                        // Only entrance value 7 shows the dialog. A missing extra reads as 0, so
                        // it never does. Dictionary and record types are also excluded, as are
                        // pages not opened from the database.
                        if (value == 7) {
                            if (mInitFromDB && mType != ShareType.DIC && mType != ShareType.RECORD) {
                                CompleteDialog.show(this, getString(R.string.export_and_recognition_doc))
                            }
                        }
                    }
                }

                ReceiverKey.FINISH_AFTER_SAVE-> {
                    //已经保存至本地
                    viewModel.waitTipString = getString(R.string.is_save_to_local)
                    // The page closes only when the incentive strategy is on. Otherwise the save
                    // tip is set and the user stays here. The delay is in milliseconds, as
                    // postDelayed takes, which leaves the tip on screen before the wait view hides
                    // and the page closes.
                    if(incentiveAdStrategy.incentiveStatus) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.glWait.visibility = View.GONE
                            setResult(RESULT_OK, NavigationHelper.setFinish())
                            EventBus.getDefault().post(FinishEvent())
                            // Passing false leaves completeFinish's flag off, unlike the watermark
                            // results, which pass true. It can still show the incognito exit
                            // prompt.
                            complete(false)
                        }, NumberConst.ONE_THOUSAND_FIVE_HUNDRED.toLong())
                    }
                }

                ReceiverKey.TO_PICTURE_EDITING -> {
                    val intent = Intent()
                    intent.putExtra(ParamKey.INTENT_BACK_ENTRANCE,it.resultCode)
                    setResult(RESULT_OK, intent)
                }

                ReceiverKey.INTENT_EXPORT_AND_VIP_DOC -> {
                    // This reads the activity's own launch intent, not the returned result, and
                    // defaults to -1L. The null check therefore only guards a missing launch
                    // intent, since the inner Intent shadows the name.
                    var docId = intent?.getLongExtra(ParamKey.INTENT_DOC_ID, -1L)
                    if (docId != null){
                        val intent = Intent()
                        intent.putExtra(ParamKey.INTENT_DOC_ID, docId)
                        setResult(RESULT_OK, intent)
                    }
                }

                ReceiverKey.TO_MODIFY_PHOTO -> {
                    // As above, the index comes from this activity's launch intent, not from the
                    // returned data, and falls back to 0.
                    val index = intent?.getIntExtra(ParamKey.INTENT_PICTURE_NUMBER, 0)
                    if(index != null){
                        if (super.lifecycle.currentState > Lifecycle.State.RESUMED) {
                           return@registerForActivityResult
                        }
                        mExportHorAdapter?.updateIndex(index)
                        mExportHorAdapter?.selectDatas(0)
                        // The first vertical bean is indexed without a size check, so
                        // mVerShareAlertBeans must be non-empty before this result arrives.
                        binding.shareVersions = mVerShareAlertBeans[0].vipType
                        mExportHorAdapter?.getItem(index)?.apply {
                            // 获取非会员功能限制的类型
                            binding.shareVersions = getItemTypeWithNoCare(this.vipType)
                            initFunctionTips(getItemTypeWithNoCare(this.vipType))
                            FunctionOperatorMaster().onClick(getItemTypeWithNoCare(this.vipType),
                                this@DocExportActivity, vip = {
                                    mVipType = getItemTypeWithNoCare(this.vipType)
                                }, ad = {
                                }) {
                                // 更新会员label显示
                                mCurrentSelectedVerInfo = VipManager.getFunctionInfo(mVerShareAlertBeans[0].vipTypeName)
                                updateFunctionLabel()
                            }
                        }
                    }
                }

                ReceiverKey.TO_RESTORE_DOC -> {
                    viewModel.isLoad = true
                    // This sets the refresh result but does not finish. Closing is left to other
                    // code.
                    setResult(NavigationResult.REFRESH, NavigationHelper.setFinish())
                }

                ReceiverKey.TO_CONTEST_IMMERSIVE -> {
                    finish()
                }

                // Both codes are ignored unless the view model is in contest immersive mode.
                ReceiverKey.TO_CONTEST_COLLATE_BATCH,ReceiverKey.FINISH_CONTEST_IMMERSIVE_DELETE -> {
                     if(viewModel.isContestImmersive) {
                         EventBus.getDefault().post(FinishContestImmersiveEvent())
                         finish()
                     }
                }

                ReceiverKey.PDF_INSPECT_TO_COMPLETE_SHARE -> {
                    uploadImageToAli(mShareType)
                }

                // 激励广告
                ReceiverKey.FINISH_INCENTIVE_ACTIVITY -> {
                    // The dialog flag is cleared before the incentive flow restarts, so that flow
                    // sees it reset.
                    viewModel.isDismissDialog = false
                    incentiveAppStart()
                }

                ReceiverKey.USELESS -> {
                    finish()
                }

            }
    }

    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(
            PdfVipWaterDisplayActivityResultContract()
        ) { result: PdfVipWaterDisplayActivityResultContract.Companion.Result? ->
            if (result != null) {
                // A null result means the watermark page returned nothing, and then no result is
                // set and the page stays open.
                val intent = getDefaultIntent(result)
                setResult(ReceiverKey.TO_DOC_SHARE, intent)
                complete(true)
            }
        }

    private val mLongGraphVipWaterDisplayLauncher: ActivityResultLauncher<LongGraphVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(
            LongGraphVipWaterDisplayActivityResultContract()
        ) { result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result? ->
            if (result != null) {
                // Same contract as the PDF launcher: only a non-null result sets TO_DOC_SHARE and
                // completes with true.
                val intent = getDefaultIntent(result)
                setResult(ReceiverKey.TO_DOC_SHARE, intent)
                complete(true)
            }
        }
}
