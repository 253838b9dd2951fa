/*
 * Shows a bottom-anchored dialog for sharing ID photos of the first passed document. onCreate
 * checks that at least one document id was given, then loads the user's devices, the ID-photo
 * export targets and three images per stored photo detail (standard, high and typeset) off the
 * main thread, and calls init to bind two lists. Image checks update the shared mIdPhotoSelect
 * flags. A target tap goes through horClick, which handles the PC login gate, the platform event
 * and peripheral device choice, to toExportService, which builds an ExportServiceBean for the
 * listener given to setClickListener.
 */
package com.lornera.app.views.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogShareIdPhotoBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.bean.IdPhotoSelect
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.adapter.ShareAlertExportToAdapter
import com.lornera.app.views.dialog.adapter.ShareIdPhotoImageAdapter
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.interfaces.IShareIdPhotoDialog
import com.lornera.app.views.dialog.manager.ShareIdPhotoDialogManager
import com.lornera.app.views.dialog.manager.SharePeripheralDialogManager
import com.lornera.app.views.export.DocExportActivity
import com.lornera.app.views.idphoto.repository.IdPhotoDetailRepo
import com.lornera.common.base.BaseDialog
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDevice
import app.ext.clickIfIntervalPassed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mUnit picks the period word in the description (2 means year, any other value means month), and
 * mUsedCount and mEnableCount fill the same text. mDocIdList and mDocNameList are matched by index
 * when export handles are built.
 */
class ShareIdPhotoDialog(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycleScope: LifecycleCoroutineScope,
    private val mType: ShareType = ShareType.ID_PHOTO,
    private val mDocIdList: ArrayList<Long> = arrayListOf(),
    private var mDocNameList: ArrayList<String> = arrayListOf(),
    private val mPageIdArray: ArrayList<HandlePageId> = arrayListOf(),
    private val mUsedCount: Int,
    private val mEnableCount: Int,
    private val mUnit: Int,
    private val mAutoSplit: Boolean = false,
    private val mIsOcr: Boolean = false,
    private val mWordFilter: WordFilter = WordFilter()
) :
    BaseDialog<DialogShareIdPhotoBinding>(mContext, R.style.dialog) {

    /**
     * Local id of the current user, left at 0 when no user info is found; it is only used to look
     * up devices.
     */
    private var mUseId: Long = 0
    /**
     * Replaced in onCreate by the user's devices; horClick reads its size to decide whether a
     * peripheral export needs the picker dialog.
     */
    private var mDeviceList = mutableListOf<OcrDevice>()
    /**
     * Export targets shown in the lower grid; adapter positions from that grid index into this
     * list in horClick.
     */
    private var mExportPurposeList: ArrayList<ExportToBean> = arrayListOf()
    private var mShareAlertExportToAdapter: ShareAlertExportToAdapter? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    /**
     * This class never reassigns it, so every export and platform event from this dialog uses the
     * ID-photo picture format.
     */
    private var mShareType: ExportFormatType = ExportFormatType.EXPORT_FORMAT_ID_PHOTO_PIC
    /**
     * Each of these getters returns the repository object itself, so no instance is created or
     * held per dialog.
     */
    private val mDeviceRepo: DBDeviceRepo get() = DBDeviceRepo
    private val mDocRepo: DBDocRepo get() = DBDocRepo
    private val mIdPhotoDetailRepo: IdPhotoDetailRepo get() = IdPhotoDetailRepo
    private val mPageRepo: DBPageRepo get() = DBPageRepo
    private var mShareIdPhotoImageAdapter: ShareIdPhotoImageAdapter? = null
    /**
     * Flat list with three entries per photo detail, in standard, high, typeset order; the image
     * adapter gets this same list, so later edits here reach it.
     */
    private var mImageArray: ArrayList<ShareIdPhotoImageAdapter.Image> = arrayListOf()
    private var mIdPhotoGridLayoutManager: LinearLayoutManager? = null
    /**
     * Receives folder, album and export actions; while unset, those actions do nothing because
     * every call uses a safe call.
     */
    private var mIShareIdPhotoDialog: IShareIdPhotoDialog? = null

    /**
     * All three kinds start selected; the flags seed the first images' check state and travel into
     * every ExportHandle built for export.
     */
    private var mIdPhotoSelect: IdPhotoSelect = IdPhotoSelect(true, true, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.BOTTOM)
        }
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        // Without a document id there is nothing to show, so the dialog toasts a data error and
        // returns before any loading or view setup.
        if (mDocIdList.isEmpty()) {
            ToastInstanceUtils.showToast(
                StringUtils.getString(R.string.scan_copy_toast_data_error)
            )
            ShareIdPhotoDialogManager.newInstance.dismiss()
            return
        }

        // Load devices, export targets and the photos of the first document, then build the views
        mLifecycleScope.launch(Dispatchers.Main) {
            // Database and repository reads run on the IO dispatcher; init runs only after this
            // block returns, so the views always see the finished lists.
            withContext(Dispatchers.IO) {
                val userInfo = UserRepo.getUserInfo()
                // A missing user gives id 0 here rather than stopping the load.
                mUseId = userInfo?.localId ?: 0
                mDeviceList = mDeviceRepo.getDevicesByUser(mUseId).toMutableList()
                mExportPurposeList = AlertBeanManager.getHorAlertBean(
                    ShareHorType.ID_PHOTO,
                    true,
                    false
                )
                // If the first document is missing, the block exits early with no images, but init
                // still runs and shows the targets.
                val mDocument = mDocRepo.getDocument(mDocIdList[0]) ?: return@withContext
                val mPages = mPageRepo.fetchPagesByDocId(mDocument.id)
                // Only the first id in mDocIdList supplies images; each detail of each page adds
                // three entries, so a document with two details gives six images.
                mPages.forEach { page ->
                    val details = mIdPhotoDetailRepo.find(page.id)
                    details.forEach { detail ->
                        mImageArray.add(
                            ShareIdPhotoImageAdapter.Image(
                                detail.sdPhoto,
                                mIdPhotoSelect.isStandard
                            )
                        )
                        mImageArray.add(
                            ShareIdPhotoImageAdapter.Image(
                                detail.hdPhoto,
                                mIdPhotoSelect.isHigh
                            )
                        )
                        mImageArray.add(
                            ShareIdPhotoImageAdapter.Image(
                                detail.typesetPhoto,
                                mIdPhotoSelect.isLayout
                            )
                        )
                    }
                }
            }
            // Back on the main dispatcher here, so touching the view binding is allowed.
            init()
        }

    }

    private fun init() {
        vb.apply {
            crossImg.setOnClickListener {
                ShareIdPhotoDialogManager.newInstance.dismiss()
            }
            // For example mUnit 2, used 3 and enabled 10 formats the description with the year
            // word, 3 and 10.
            val text = if (mUnit == 2) StringUtils.getString(R.string.share_to_id_photo_year)
            else StringUtils.getString(R.string.share_to_id_photo_month)
            des.text =
                String.format(StringUtils.getString(R.string.share_to_id_photo_des), text, mUsedCount, mEnableCount)
            mIdPhotoGridLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            docRy.layoutManager = mIdPhotoGridLayoutManager
            // The adapter works on the same mImageArray; the callback writes the changed image
            // back by matching path.
            mShareIdPhotoImageAdapter = ShareIdPhotoImageAdapter(mContext, mImageArray, object : ShareIdPhotoImageAdapter.IShareIdPhotoImageAdapter {
                override fun onCheck(image: ShareIdPhotoImageAdapter.Image) {
                    mImageArray.forEachIndexed { index, model ->
                        if (model.path == image.path) {
                            mImageArray[index] = image
                            // Only positions 0, 1 and 2, the three images of the first detail,
                            // update mIdPhotoSelect; a match at a later position changes only the
                            // list entry.
                            when (index) {
                                0 -> mIdPhotoSelect.isStandard = image.b
                                1 -> mIdPhotoSelect.isHigh = image.b
                                2 -> mIdPhotoSelect.isLayout = image.b
                            }
                        }
                    }
                }
            })
            docRy.adapter = mShareIdPhotoImageAdapter
            // Span count is the number of targets capped at 4: six targets give 4 columns, two
            // targets give 2.
            mGridLayoutManager = GridLayoutManager(
                mContext,
                if (mExportPurposeList.size > 3) 4 else mExportPurposeList.size,
                RecyclerView.VERTICAL,
                false
            )
            mGridLayoutManager!!.orientation = RecyclerView.VERTICAL
            ry.layoutManager = mGridLayoutManager
            mShareAlertExportToAdapter = ShareAlertExportToAdapter(
                mContext,
                mExportPurposeList,
                object : ShareAlertExportToAdapter.IShareAlertExportToAdapter {
                    // A target tap proceeds only while at least one image is checked; the loop
                    // keeps isChecked true once any image has b set.
                    override fun onCheck(p: Int) {
                        var isChecked = false
                        mImageArray.forEach { image ->
                            if (!isChecked) {
                                isChecked = image.b
                            }
                        }
                        if (!isChecked) {
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_to_id_photo_toast))
                            return@onCheck
                        }
                        horClick(p)
                    }
                })
            ry.adapter = mShareAlertExportToAdapter
            // The checkbox only flips its own selected state; nothing in this class reads it.
            vb.checkbox.clickIfIntervalPassed {
                vb.checkbox.isSelected = !vb.checkbox.isSelected
            }
            vb.goDir.clickIfIntervalPassed {
                mIShareIdPhotoDialog?.goDir()
            }
            vb.toAlbum.clickIfIntervalPassed {
                mIShareIdPhotoDialog?.toAlbum()
            }
        }
    }

    /**
     * Takes a position in mExportPurposeList. A PC target for a user who is not logged in opens
     * the login screen and stops, so no event is sent and no export starts.
     */
    private fun horClick(int: Int) {
        if (!LoginService.isLoggedIn() && mExportPurposeList[int].type == ExportToType.EXPORT_TO_PC) {
            LoginRouter.launchLogin(context, "SEND_PC", true)
            return
        }
        // The platform event is sent on a new IO scope that is not tied to the dialog's lifecycle,
        // and export routing goes on without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            DocExportServiceUtils.sendExportPlatformEvent(
                "share",
                mExportPurposeList[int].beanName,
                mShareType,
                mDocIdList,
                mPageIdArray,
                ActivityUtils.isActivityExistsInStack(DocExportActivity::class.java)
            )
        }
        if (mExportPurposeList[int].type == ExportToType.EXPORT_TO_PERIPHERAL) {
            // With exactly one device its encrypted id is used directly; zero or several devices
            // open the peripheral picker, whose callback passes the chosen id list.
            if (mDeviceList.size == 1) {
                toExportService(
                    mIsOcr,
                    mDocIdList,
                    mDocNameList,
                    mAutoSplit,
                    mPageIdArray,
                    mShareType,
                    mExportPurposeList[int].type,
                    listOf(mDeviceList[0].encryptedDeviceId),
                    mWordFilter
                )
            } else {
                SharePeripheralDialogManager.getNewInstance()
                    .builder(mContext) {
                        toExportService(
                            mIsOcr,
                            mDocIdList,
                            mDocNameList,
                            mAutoSplit,
                            mPageIdArray,
                            mShareType,
                            mExportPurposeList[int].type,
                            it,
                            mWordFilter
                        )
                    }
            }
        } else {
            // Targets other than peripherals export with an empty device list.
            toExportService(
                mIsOcr,
                mDocIdList,
                mDocNameList,
                mAutoSplit,
                mPageIdArray,
                mShareType,
                mExportPurposeList[int].type,
                emptyList(),
                mWordFilter
            )
        }
    }

    /**
     * Builds one ExportHandle per document id and passes the bean to the listener, or only shows a
     * recognition-failure toast when isOcr is false.
     */
    private fun toExportService(
        isOcr: Boolean,
        docIdList: ArrayList<Long>,
        docNameList: ArrayList<String>,
        autoSplit: Boolean,
        pageIdArray: ArrayList<HandlePageId>,
        type: ExportFormatType,
        toType: ExportToType,
        deviceList: List<String>,
        filter: WordFilter
    ){
        if (isOcr) {
            // Strip trailing spaces from the document names
            for (i in docNameList.indices) {
                // Only space characters are cut, so a name ending with two spaces loses both,
                // while a trailing tab stays; the list passed in is changed in place, which for
                // calls from horClick is mDocNameList itself.
                var name: String = docNameList[i]
                while (name.isNotEmpty() && name[name.length - 1] == ' ') {
                    name = name.substring(0, name.length - 1)
                }
                docNameList[i] = name
            }
            val handles: ArrayList<ExportHandle> = arrayListOf()
            // docNameList must hold at least as many names as docIdList holds ids, because names
            // are read by the same index.
            for (i in 0 until docIdList.size) {
                val id: Long = docIdList[i]
                // Every handle shares the same page ids, word filter and mIdPhotoSelect object, so
                // they all carry the image kinds checked in the dialog.
                val name: String = docNameList[i]
                handles.add(
                    ExportHandle(
                        id,
                        name,
                        autoSplit,
                        type,
                        filter,
                        pageIdArray,
                        mIdPhotoSelect
                    )
                )
            }
            // Bundles the handles with the share type from the constructor, the format, the target
            // and the device ids.
            val eb =
                ExportServiceBean(
                    context, handles, mType, type, toType, "", true, deviceList, object :
                        ExportCallback {
                        // All six callbacks have empty bodies, so nothing in this dialog changes
                        // on export errors, progress or success.
                        override fun generateError(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            errorCode: String,
                            errorMessage: String
                        ) {
                        }

                        override fun generateProgress(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            currentGroup: Int,
                            currentProcess: Int,
                            currentPageCount: Int,
                            totalPageCount: Int
                        ) {
                        }

                        override fun generateSuccess(
                            result: Any,
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            currentGroup: Int,
                            currentProcess: Int,
                            currentPageCount: Int,
                            totalPageCount: Int
                        ) {
                        }

                        override fun sendError(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            errorCode: String,
                            errorMessage: String
                        ) {
                        }

                        override fun sendProgress(
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType,
                            currentGroup: Int,
                            currentProcess: Int,
                            currentPageCount: Int,
                            totalPageCount: Int
                        ) {
                        }

                        override fun sendSuccess(
                            result: Any,
                            type: ShareType,
                            platform: ExportToType,
                            format: ExportFormatType
                        ) {
                        }
                    }
                )
            // With no listener set, the built bean is dropped and no export starts.
            mIShareIdPhotoDialog?.doExport(eb)
        } else {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.export_dialog_toast_recognition_fail))
        }
    }

    /**
     * Call this before the user can tap, since the folder, album and export actions all go through
     * the stored listener.
     */
    fun setClickListener(iShareIdPhotoDialog: IShareIdPhotoDialog) { mIShareIdPhotoDialog = iShareIdPhotoDialog }

}
