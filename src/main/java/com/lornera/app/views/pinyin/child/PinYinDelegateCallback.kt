/*
 * Turns export callbacks into UI updates on the held PinYinDelegate, driving its loading, progress
 * and share-sheet members. The callbacks come in two groups, generate and send, each with error,
 * progress and success handlers. Both error handlers dismiss the share sheet, show a toast and
 * hide loading. The progress handlers forward page counts to setCurrent or setPro. generateSuccess
 * swaps in a loading message for the export target, and sendSuccess closes everything and reveals
 * the back-home button.
 */
package com.lornera.app.views.pinyin.child

import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class PinYinDelegateCallback(private val pinYinDelegate: PinYinDelegate) : ExportCallback {
    override fun generateError(
        type: ShareType, platform: ExportToType,
        format: ExportFormatType, errorCode: String, errorMessage: String
    ) {
        pinYinDelegate.mShareBottomSheet?.dismiss()
        // An empty message falls back to the generic share-error string rather than showing a
        // blank toast.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        pinYinDelegate.hideLoading()
    }

    override fun generateProgress(
        type: ShareType, platform: ExportToType,
        format: ExportFormatType, currentGroup: Int,
        currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // Only the group and page counts are forwarded; currentProcess is ignored while
        // generating.
        pinYinDelegate.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    override fun generateSuccess(
        result: Any, type: ShareType, platform: ExportToType,
        format: ExportFormatType, currentGroup: Int,
        currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // The generation indicator is cleared first, so for EXPORT_TO_PC, where no branch shows
        // anything, this call ends with no loading indicator at all.
        pinYinDelegate.hideLoading()
        // Show the loading message that matches the export target
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                pinYinDelegate.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                )
            }

            ExportToType.EXPORT_TO_EMAIL, ExportToType.EXPORT_TO_WECHAT -> {
                pinYinDelegate.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing)
                )
            }

            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // Peripheral targets use the progress variant, seeded with the current process and
                // page counts; the send label gets a full-width colon appended and the second text
                // is left empty.
                pinYinDelegate.showProgressLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing) + "：",
                    "",
                    currentProcess,
                    currentPageCount,
                    totalPageCount
                )
            }

            // PC shows no indicator here; its progress arrives later through sendProgress as a
            // percentage.
            ExportToType.EXPORT_TO_PC -> {
            }

            ExportToType.EXPORT_TO_PRINT -> {
                pinYinDelegate.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing)
                )
            }

            else -> {
                // Any other target falls back to the saving message.
                pinYinDelegate.showLoading(
                    false,
                    AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing)
                )
            }
        }
    }

    override fun sendError(
        type: ShareType, platform: ExportToType,
        format: ExportFormatType, errorCode: String, errorMessage: String
    ) {
        pinYinDelegate.mShareBottomSheet?.dismiss()
        // This does the same as generateError: it dismisses the sheet, toasts the message or the
        // fallback string, then hides loading.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        pinYinDelegate.hideLoading()
    }

    override fun sendProgress(
        type: ShareType,
        platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        // For PC, 3 of 4 pages gives 3 * 1.0f / 4 * 100 = 75; the float multiply keeps the
        // division from truncating to 0. The last two arguments are fixed at 1 for both cases.
        when (platform) {
            // Progress in percent of the pages sent so far
            ExportToType.EXPORT_TO_PC -> pinYinDelegate.setPro(
                (currentPageCount * 1.0f / totalPageCount * 100).toInt(),
                1,
                1
            )

            // Peripheral targets pass currentProcess to setPro unchanged instead of deriving a
            // value from pages.
            ExportToType.EXPORT_TO_PERIPHERAL -> pinYinDelegate.setPro(
                currentProcess,
                1,
                1
            )

            else -> pinYinDelegate.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        val s = result as String
        // A non-empty result string is shown as a toast; an empty one shows nothing.
        if (s.isNotEmpty()) {
            ToastInstanceUtils.showToast(s)
        }
        pinYinDelegate.mShareBottomSheet?.dismiss()
        pinYinDelegate.hideLoading()
        // The button change goes through ThreadUtils.runOnUiThread because Android views may only
        // be changed on the main thread.
        ThreadUtils.runOnUiThread {
            pinYinDelegate.binding.goBackHome.visibility = View.VISIBLE
        }
    }
}
