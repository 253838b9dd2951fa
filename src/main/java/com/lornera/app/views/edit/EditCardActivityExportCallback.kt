/*
 * Relays export events to EditCardActivity's loading UI, with one set of callbacks named generate
 * and another named send. Both error handlers open the document detail page with false, toast the
 * message or a generic share-error text, and hide loading. generateSuccess swaps the loading
 * dialog for one whose text depends on the export target. sendSuccess opens the detail page with
 * true and toasts the result text.
 */
package com.lornera.app.views.edit

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class EditCardActivityExportCallback(
    private val activity: EditCardActivity
) : ExportCallback {

    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        // Same order as sendError: navigate, toast, then hide loading; an empty message falls back
        // to the generic share-error string.
        activity.jumpToDocDetailPage(false)
        if (errorMessage.isNullOrEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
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
        // Group and page counts go to the activity unchanged.
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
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
        // Any current loading dialog is hidden first and a target-specific one is shown;
        // EXPORT_TO_PC shows none, so nothing stays on screen.
        activity.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL,
            ExportToType.EXPORT_TO_ALBUM -> {
                activity.showLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
            }
            ExportToType.EXPORT_TO_EMAIL,
            ExportToType.EXPORT_TO_WECHAT -> {
                activity.showLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing))
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // Only peripheral targets get a progress dialog, seeded with the current process
                // and page counts and a full-width colon appended to the label.
                activity.showProgressLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing) + "：", "", currentProcess, currentPageCount, totalPageCount)
            }
            ExportToType.EXPORT_TO_PC -> {
                // no loading dialog for PC export
            }
            ExportToType.EXPORT_TO_PRINT -> {
                activity.showLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing))
            }
            else -> {
                // Targets not listed above fall back to the save message.
                activity.showLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
            }
        }
    }

    override fun sendError(type: ShareType, platform: ExportToType, format: ExportFormatType, errorCode: String, errorMessage: String) {
        activity.jumpToDocDetailPage(false)
        if (errorMessage.isNullOrEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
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
        when (platform) {
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // For peripherals currentProcess is used directly as the value, with 1 and 1 as
                // the count arguments.
                activity.setPro(currentProcess, 1, 1)
            }
            ExportToType.EXPORT_TO_PC -> {
                // Page ratio as a percentage: 3 of 4 pages gives 0.75 * 100 = 75; the float
                // multiply keeps integer division from yielding 0.
                activity.setPro(((currentPageCount * 1.0f) / totalPageCount * 100).toInt(), 1, 1)
            }
            else -> {
                // Other targets pass -1 in place of a group index.
                activity.setCurrent(-1, currentPageCount, totalPageCount)
            }
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        activity.jumpToDocDetailPage(true)
        // result must be a String or the cast throws before hideLoading runs; an empty string
        // shows no toast.
        val msg = result as String
        if (msg.isNotEmpty()) {
            ToastInstanceUtils.showToast(msg)
        }
        activity.hideLoading()
    }
}
