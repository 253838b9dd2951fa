/*
 * Turns export callbacks into updates of the recognition activity's loading UI, and holds only the
 * activity reference. The generate methods drive a first loading phase: progress goes to
 * setCurrent, and success replaces the loading with one for the destination platform, or with none
 * for PC. The send methods then report progress for each platform and, on success, toast the
 * result text. Errors from either phase, like send success, dismiss the share bottom sheet if it
 * is shown and hide the loading.
 */
package com.lornera.app.views.recognition

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class RecognitionExportCallback(private val activity: RecognitionCardKVActivity) : ExportCallback {
    /**
     * Closes the share sheet if one is open, then shows errorMessage, or a generic share-error
     * string when it is empty, then hides the loading; sendError does the same.
     */
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        activity.mShareBottomSheet?.dismiss()
        if (errorMessage.isNotEmpty()) {
            ToastInstanceUtils.showToast(errorMessage)
        } else {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
        }
        activity.hideLoading()
    }

    /**
     * Reports generation progress through setCurrent with the group and the page counts;
     * currentProcess is not passed on.
     */
    override fun generateProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int
    ) {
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
        // Hides the generation loading, then shows a new one chosen by destination: local or album
        // get the saving text, email and WeChat the sharing text, peripheral a progress loading,
        // print the printing text, PC nothing, and any other platform the saving text.
        activity.hideLoading()
        if ( // EXPORT_TO_ALBUM -> 保存到相册
            ExportToType.EXPORT_TO_LOCAL == platform || ExportToType.EXPORT_TO_ALBUM == platform
        ) {
            activity.showLoading(
                false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
            )
        } else if (ExportToType.EXPORT_TO_EMAIL == platform) {
            activity.showLoading(
                false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
            )
        } else if (ExportToType.EXPORT_TO_WECHAT == platform) {
            activity.showLoading(
                false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
            )
        } else if (ExportToType.EXPORT_TO_EMAIL == platform) {
            activity.showLoading(
                false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
            )
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == platform) {
            // The label gets a full-width colon appended, and the progress starts from
            // currentProcess with the page counts.
            activity.showProgressLoading(
                false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing) + "：",
                "",
                currentProcess,
                currentPageCount,
                totalPageCount
            )
        } else if (ExportToType.EXPORT_TO_PC != platform) {
            if (ExportToType.EXPORT_TO_PRINT == platform) {
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing)
                )
            } else {
                activity.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                )
            }
        }
    }

    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        activity.mShareBottomSheet?.dismiss()
        if (errorMessage.isNotEmpty()) {
            ToastInstanceUtils.showToast(errorMessage)
        } else {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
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
        if (ExportToType.EXPORT_TO_PC == platform) {
            // For PC, progress is a whole percentage of pages: 3 of 4 pages gives 3/4*100 = 75.
            activity.setPro(
                (currentPageCount.toFloat() * 1.0f / totalPageCount.toFloat() * 100f)
                    .toInt(), 1, 1
            )
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == platform) {
            // Peripheral progress passes currentProcess through unchanged.
            activity.setPro(currentProcess, 1, 1)
        } else {
            // Other destinations report the page counts, with -1 in place of a group.
            activity.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // result must be a String; otherwise the cast throws ClassCastException before the sheet
        // is dismissed or the loading hidden.
        result as String
        // An empty result shows no toast but still closes the sheet and the loading.
        if (result.isNotEmpty()) {
            ToastInstanceUtils.showToast(result)
        }
        activity.mShareBottomSheet?.dismiss()
        activity.hideLoading()
    }
}
