/*
 * Export callback that turns generation and sending events into the activity's loading dialogs,
 * toasts and share-sheet state. A generation success replaces the loader with a message for the
 * target platform. Progress events update counters or a percentage. Both error paths and a send
 * success dismiss the sheet, toast a message and hide loading.
 */
package com.lornera.app.views.recognition

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

internal class RecognitionTxtCallback(private val activity: RecognitionTxtActivity) :
    ExportCallback {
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
        // The generation loader is hidden first, so the next-stage message replaces it rather than
        // stacking.
        activity.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                )
            }

            ExportToType.EXPORT_TO_WECHAT, ExportToType.EXPORT_TO_EMAIL, ExportToType.EXPORT_TO_WECHAT -> {
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
                )
            }

            // Peripheral sends use the progress loader, seeded with the current process value and
            // page counts, with a colon appended to the label.
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                activity.showProgressLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing) + "：",
                    "",
                    currentProcess,
                    currentPageCount,
                    totalPageCount
                )
            }

            // PC export shows nothing here after hiding the loader; its progress arrives through
            // sendProgress as a percentage.
            ExportToType.EXPORT_TO_PC -> {}
            ExportToType.EXPORT_TO_PRINT -> {
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing)
                )
            }

            else -> {
                // Any platform not matched above falls back to the save message.
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                )
            }
        }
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
        // Passes group and page counts through unchanged, whatever the platform.
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        // The sheet may be null, so it is dismissed only when present.
        if (activity.mShareBottomSheet != null) {
            activity.mShareBottomSheet!!.dismiss()
        }
        // An empty message falls back to the generic share-error string.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext()
                    .getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // The result is cast to String, so any other type throws; an empty string skips the toast
        // but still dismisses and hides loading.
        if ((result as String).isNotEmpty()) {
            ToastInstanceUtils.showToast(result)
        }
        if (activity.mShareBottomSheet != null) {
            activity.mShareBottomSheet!!.dismiss()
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
                // Peripheral progress passes currentProcess straight through with fixed counts of
                // 1 and 1.
                activity.setPro(currentProcess, 1, 1)
            }

            ExportToType.EXPORT_TO_PC -> {
                // PC progress becomes a page percentage: 3 of 12 pages gives 3 / 12 * 100 = 25.
                activity.setPro(
                    (currentPageCount * 1f / totalPageCount * 100).toInt(),
                    1, 1
                )
            }

            else -> {
                // Other platforms pass -1 as the group together with the raw page counts.
                activity.setCurrent(-1, currentPageCount, totalPageCount)
            }
        }
    }

    /**
     * Handled the same way as generateError: the sheet is dismissed if present, the error or a
     * fallback is toasted, and loading is hidden.
     */
    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        if (activity.mShareBottomSheet != null) {
            activity.mShareBottomSheet!!.dismiss()
        }
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext()
                    .getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

}
