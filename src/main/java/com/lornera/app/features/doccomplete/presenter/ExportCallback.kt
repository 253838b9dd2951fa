/*
 * Receives export progress, error and success reports for the generate and send stages of an
 * export started from the document-complete screen. Progress reports and generate success change
 * nothing; generate error, send error and send success each close the activity's export dialog,
 * and send error and send success may also show a toast.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils

class ExportCallback(private val activity: DocCompleteActivity) : export.callback.ExportCallback {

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

    /**
     * A failure while generating only closes the dialog and shows no message.
     */
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        // The activity may have no export dialog at this point, so the safe call skips the
        // dismiss.
        activity.getExportDialog()?.dismiss()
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

    /**
     * A failure while sending closes the dialog and shows the error text, but only when that text
     * is non-empty, so a blank message never produces an empty toast.
     */
    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        activity.getExportDialog()?.dismiss()
        errorMessage.takeIf { it.isNotEmpty() }?.let {
            ToastInstanceUtils.showToast(it)
        }
    }

    /**
     * Success in the send stage ends the export flow by closing the dialog.
     */
    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        activity.getExportDialog()?.dismiss()
        // A non-empty string result is shown to the user as a message
        (result as? String)?.let {
            if (it.isNotEmpty()) {
                ToastInstanceUtils.showToast(it)
            }
        }
    }
}
