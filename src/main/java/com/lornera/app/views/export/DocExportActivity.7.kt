package com.lornera.app.views.export

import android.Manifest
import android.app.Dialog
import androidx.activity.result.ActivityResultLauncher

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.k0_2
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory

import kotlinx.coroutines.d1_2
import kotlinx.coroutines.withContext

class DocExportActivity :
    BaseBindingActivity<ActivityDocExportBinding>() {
    private var mUseId = 0L
    internal var mDocIds = arrayListOf<Long>()
    internal var mDocNames = arrayListOf<String>()
    private var mIsCardFolder: Boolean = true
    internal var mTraceless = false
    private var mLayoutStyle = LayoutStyle.NONE
    internal var mIsCard = false
    internal var mIsExport = false
    internal var mDocName = ""
    internal var mParentId = -1L
    private var mCurrentPathName = "" // 当前的路径名称
    internal var mPurpose = 999
    /**
     * 记录的文档的id
     */
    internal var mLastDocId: Long = -1L

    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param>

    /**
     * A duplicate name returns early, leaving the edit dialog and keyboard open so the user can
     * retry. mDocIds must not be empty, because index 0 is read.
     */
    internal suspend fun onUpdateDocName(name: String) {
        //查看命名是否重复
        val nameExists = withContext(d1_2.c()) {
            // Outside card mode, both the current document and the last recorded document are
            // excluded, so keeping either one's own name is not a duplicate. Card mode excludes
            // only mDocIds[0].
            if (!mIsCard) {
                mDocService.existsNameInDirExcluding(
                    mParentId,
                    name,
                    mDocIds[0],
                    (mLastDocId)
                )
            } else {
                mDocService.existsDocWithName(mParentId, name, mDocIds[0])
            }
        }
        if (nameExists) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_fail))
            return
        }
        val document = withContext(d1_2.c()) { loadRenameDocument(mTraceless) }
        // A null document also passes this check, so the new name is still applied. An unchanged
        // name skips the update and toast, but the dialog is still dismissed.
        if (document?.name != name) {
            TemporarilyService.getDocBean()!!.getDocument().name = name
            mDocNames[0] = name
            mDocName = name
            vb.titleBar.setLeftTitle(name)
            // In traceless mode the new name is kept in memory and on screen only, and is not
            // synced.
            if (!mTraceless) {
                withContext(d1_2.c()) { syncDocName(mTraceless) }
            }
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.rename_success))
        }
        CommonEditDialogManager.dismiss()
        KeyboardUtils.j(this@DocExportActivity)
    }

    private suspend fun original() {
        val doc = mDocRepo.getDocument(DocExportManager.getDocId())
        // The id is still recorded when the document is missing, but the count and names are left
        // untouched.
        if (doc == null) {
            mLastDocId = DocExportManager.getDocId()
            return
        }
        DocExportManager.setCount()

        TemporarilyService.getDocBean()!!.getDocument().name = doc.name
        TemporarilyService.getDocBean()!!.getDocument().parentId = doc.parentId
        mDocName = TemporarilyService.getDocBean()!!.getDocument().name
        mDocNames[0] = mDocName

        val dirBean = mDirRepo.findDirByIdAndUser(doc.parentId, mUseId)
        // mParentId changes only when the folder is found for this user. A folder whose parentId
        // is 0 leaves the path name unchanged. A deeper folder gives "<all documents>-<folder
        // name>".
        dirBean?.let { dir ->
            mParentId = dir.id
            if (dir.parentId != 0L) {
                mCurrentPathName = "${getString(R.string.completion_all_documents)}-${dir.name}"
            }
        }
        mLastDocId = DocExportManager.getDocId()
    }

    internal fun pdfVipWaterDisplay() {
        val exportBean = k0_2.u(convertExportToPdfVipWater())
        val param =
            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                exportBean,
                true,
                mIsCard,
                mTraceless,
                mIsExport,
                mIsCardFolder,
                mLayoutStyle,
                mPurpose,
                mLastDocId
            )
        // The last recorded document id is passed along, so the watermark screen works on the
        // saved or replicated document.
        mPdfVipWaterDisplayLauncher.launch(param)
    }

    private fun recDialog(exportBean: ExportServiceBean?) {
        // A null bean shows no dialog and starts no export.
        exportBean?.let {
            CommonPromptDialog.show(
                this,
                getString(R.string.completion_export_rec_dialog_title),
                cancelText = getString(R.string.completion_export_rec_dialog_ok),
                okText = getString(R.string.completion_export_rec_dialog_cancel),
                isWaitWorkDeal = true,
                onClickListener =
                    object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.getInstance().report(
                                EventReportAll(
                                    baseEvent = "text_translation",
                                    event = "save_edit",
                                    element = "edit_alert",
                                ),
                            )
                            // Confirm continues the export with true. Cancel goes straight to the
                            // export service.
                            exportNext(true, exportBean)
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.getInstance().report(
                                EventReportAll(
                                    baseEvent = "text_translation",
                                    event = "cancel_edit",
                                    element = "edit_alert",
                                ),
                            )
                            toExportService()
                        }
                    },
            )
        }
    }

    private fun requestPermission() {
        PermissionRequestFactory
            .create(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ).title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
            .request { granted, _ ->
                if (granted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    internal suspend fun saveData() {
        // The comparison is taken before preprocessing runs. The replica path stores the new
        // copy's id as the last document, and the other path reloads the original.
        val replicaDocVi = DocComplete.compare()
        DocComplete.preprocessing(mPurpose)
        if (replicaDocVi) {
            mLastDocId = DocComplete.replica()
        } else {
            original()
        }
    }

}
