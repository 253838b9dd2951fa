/*
 * Forwards export callbacks to EditIdPhotoActivity, posting each UI step through runOnUiThread.
 * Generation steps update the loader with their group, while send progress uses group -1. Only
 * sendSuccess or either error ends the flow, by dismissing the shared ShareIdPhotoDialogManager
 * instance and hiding the loader. Errors show the given message, or a fallback text when it is
 * empty.
 */
package com.lornera.app.views.idphoto

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.manager.ShareIdPhotoDialogManager
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

/** EditIdPhotoActivity 分享弹窗的导出回调: drives the activity's loader and closes the share dialog at the end. */
class EditIdPhotoActivityShareCallback(private val activity: EditIdPhotoActivity) : ExportCallback {

    override fun generateProgress(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // Passes the group index through, unlike the send stage below.
        activity.runOnUiThread { activity.setCurrent(currentGroup, currentPageCount, totalPageCount) }
    }

    override fun generateSuccess(
        result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // Success of generation only moves the loader; the dialog stays open until the send stage
        // ends.
        activity.runOnUiThread { activity.setCurrent(currentGroup, currentPageCount, totalPageCount) }
    }

    /**
     * A generation failure ends the flow the same way as a send failure.
     */
    override fun generateError(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        errorCode: String, errorMessage: String
    ) = finishWithError(errorMessage)

    override fun sendProgress(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // Send progress always reports group -1 together with the page counts.
        activity.runOnUiThread { activity.setCurrent(-1, currentPageCount, totalPageCount) }
    }

    /** result is the message to show (empty for none). */
    override fun sendSuccess(result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType) {
        // A non-string or empty result shows no toast, but the dialog and loader are still closed.
        activity.runOnUiThread {
            (result as? String)?.takeIf { it.isNotEmpty() }?.let { ToastInstanceUtils.showToast(it) }
            ShareIdPhotoDialogManager.newInstance.dismiss()
            activity.hideLoading()
        }
    }

    override fun sendError(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        errorCode: String, errorMessage: String
    ) = finishWithError(errorMessage)

    private fun finishWithError(errorMessage: String) {
        activity.runOnUiThread {
            // An empty message falls back to the export-failure string resource.
            ToastInstanceUtils.showToast(
                errorMessage.ifEmpty { StringUtils.getString(R.string.edit_id_photo_toast_export_fail) }
            )
            ShareIdPhotoDialogManager.newInstance.dismiss()
            activity.hideLoading()
        }
    }
}
