/*
 * Sends export events back to the recognition invoice screen through its delegate. Export runs in
 * two phases, generate and then send. The generate callbacks update page counts and, on success,
 * swap the loading dialog for a message that names the target's next step. The send callbacks
 * update progress, then end the export with a toast, a closed share sheet and a hidden loading
 * dialog. Generate and send failures are handled the same way.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class RecognitionInvoiceExportCallback(
    private val invoiceDelegate: RecognitionInvoiceDelegate
) : ExportCallback {
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        invoiceDelegate.mShareBottomSheet?.dismiss()
        // An empty error message falls back to the generic share error text.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        invoiceDelegate.hideLoading()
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
        // Generate progress is shown as the group plus the page count out of the total.
        invoiceDelegate.setCurrent(currentGroup, currentPageCount, totalPageCount)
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
        // Closes the generate-phase dialog, then opens one that names the next step for this
        // target: saving, sharing, sending or printing. sendSuccess and sendError hide it again.
        invoiceDelegate.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL,
            ExportToType.EXPORT_TO_ALBUM -> {
                invoiceDelegate.showLoading(
                    false, AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing)
                )
            }
            ExportToType.EXPORT_TO_EMAIL,
            ExportToType.EXPORT_TO_WECHAT -> {
                invoiceDelegate.showLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_share_ing)
                )
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // A peripheral gets a progress dialog instead, labelled with the send text plus a
                // colon and seeded with the current process and page counts.
                invoiceDelegate.showProgressLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_send_ing) + "：",
                    "",
                    currentProcess,
                    currentPageCount,
                    totalPageCount
                )
            }
            // No loading dialog is shown for PC export.
            ExportToType.EXPORT_TO_PC -> { }
            ExportToType.EXPORT_TO_PRINT -> {
                invoiceDelegate.showLoading(
                    false, AppConfigs.applicationContext.getString(R.string.loading_dialog_print_ing)
                )
            }

            else -> {
                // Any target not listed above falls back to the saving message.
                invoiceDelegate.showLoading(
                    false, AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing)
                )
            }
        }
    }

    /**
     * Handles a send failure the same way generateError handles a generate failure.
     */
    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        invoiceDelegate.mShareBottomSheet?.dismiss()
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        invoiceDelegate.hideLoading()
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
        // Each target reports progress in its own units, and targets not listed use page counts
        // with -1 as the group.
        when (platform) {
            // For a peripheral, currentProcess is passed through unchanged, with both counts fixed
            // at 1.
            ExportToType.EXPORT_TO_PERIPHERAL -> invoiceDelegate.setPro(
                currentProcess,
                1,
                1,
            )
            // For PC the percentage comes from pages: 3 of 4 pages gives 3 * 1.0f / 4 * 100 = 75.
            // The float factor stops integer division from truncating it to 0.
            ExportToType.EXPORT_TO_PC -> invoiceDelegate.setPro(
                (currentPageCount * 1.0f / totalPageCount * 100).toInt(),
                1,
                1,
            )
            else -> invoiceDelegate.setCurrent(
                -1, currentPageCount, totalPageCount
            )
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // Saving to the album sets the view model's mIsAlter flag.
        if (platform == ExportToType.EXPORT_TO_ALBUM) {
            invoiceDelegate.mViewModel.mIsAlter.set(true)
        }
        // result must be a String, because any other type makes this cast throw. An empty string
        // shows no toast.
        val msg = result as String
        if (msg.isNotEmpty()) {
            ToastInstanceUtils.showToast(msg)
        }
        invoiceDelegate.mShareBottomSheet?.dismiss()
        invoiceDelegate.hideLoading()
    }
}
