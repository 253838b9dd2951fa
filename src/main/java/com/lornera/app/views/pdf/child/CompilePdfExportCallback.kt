/*
 * Relays export callbacks to the PDF screen's delegate, in two stages: generating the export and
 * then sending it. Each stage reports an error, progress or success. An error, and a send success,
 * both dismiss the share sheet and hide the loading state. A generation success swaps the loading
 * display for one that matches the target platform, and send progress then updates that display.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class CompilePdfExportCallback constructor(private val pdfDelegate: CompilePdfDelegate) : ExportCallback {
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String,
    ) {
        pdfDelegate.mShareBottomSheet?.dismiss()
        // An empty errorMessage falls back to the generic share-error resource string, and any
        // other message is toasted verbatim.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        pdfDelegate.hideLoading()
    }

    override fun generateProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int,
    ) {
        // Generation progress is forwarded unchanged, group index included, whatever the platform.
        pdfDelegate.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    override fun generateSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int,
    ) {
        // After the generation loading is hidden, the platform picks the send-stage loading: PC
        // export shows none, and platforms not listed get the save label.
        pdfDelegate.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL,
            ExportToType.EXPORT_TO_ALBUM,
            -> {
                pdfDelegate.showLoading(false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
            }
            ExportToType.EXPORT_TO_EMAIL,
            ExportToType.EXPORT_TO_WECHAT,
            ExportToType.EXPORT_TO_EMAIL,
            -> {
                pdfDelegate.showLoading(false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing))
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // Peripheral sends get a progress loading seeded with the current process and page
                // counts, with an empty second text.
                pdfDelegate.showProgressLoading(false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing) + "：",
                    "",
                    currentProcess,
                    currentPageCount,
                    totalPageCount)
            }
            ExportToType.EXPORT_TO_PC -> {
                // No loading dialog is shown for PC export
            }
            ExportToType.EXPORT_TO_PRINT -> pdfDelegate.showLoading(
                false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing))
            else -> pdfDelegate.showLoading(
                false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
        }
    }

    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String,
    ) {
        // Handled exactly like generateError: dismiss the sheet, toast the message or the
        // fallback, then hide the loading.
        pdfDelegate.mShareBottomSheet?.dismiss()
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        pdfDelegate.hideLoading()
    }

    override fun sendProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int,
    ) {
        // Each platform reports send progress differently: PC by pages, peripherals by
        // currentProcess, and the rest by page counts with -1 in place of a group index.
        when (platform) {
            ExportToType.EXPORT_TO_PC -> {
                // This is the percentage of pages sent. It is computed in float so it does not
                // truncate to 0, so 3 of 12 pages gives 0.25 × 100 = 25, and the last two
                // arguments are fixed at 1.
                pdfDelegate.setPro(
                    ((currentPageCount * 1f / totalPageCount) * 100).toInt(), 1, 1)
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // currentProcess is passed straight through as the progress value.
                pdfDelegate.setPro(currentProcess, 1, 1)
            }
            else -> pdfDelegate.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
    ) {
        // An empty result string shows no toast, and any other string becomes the toast text.
        if ((result as String) != "") {
            ToastInstanceUtils.showToast(result)
        }
        // The sheet and the loading are cleared after every send success, whether or not a toast
        // was shown.
        pdfDelegate.mShareBottomSheet?.dismiss()
        pdfDelegate.hideLoading()
    }
}
