/*
 * Receives the export generation and sending callbacks for a RecognitionDisplayDelegate and turns
 * them into the owner's loading dialogs, progress values, toasts and share sheet dismissal. A
 * successful generation replaces the loading dialog with one whose text matches the export target.
 * Progress calls forward their counts to setPro or setCurrent. Send success and both error
 * callbacks dismiss the share sheet and hide loading. All state lives in the owner, and this class
 * only calls its methods and fields.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

class RecognitionDisplayDelegateCallback(private val owner: RecognitionDisplayDelegate) :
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
        // The current loading dialog is hidden first so each target can show its own stage text;
        // the PC target shows nothing, and any target not listed falls back to the save text.
        owner. hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL,
            ExportToType.EXPORT_TO_ALBUM -> {
                val loadingText = AppConfigs.getApplicationContext2()
                    .getString(R.string.loading_dialog_save_ing)

                owner. showLoading(false, loadingText)
            }

            ExportToType.EXPORT_TO_EMAIL,
            ExportToType.EXPORT_TO_WECHAT -> {
                val loadingText = AppConfigs.getApplicationContext2()
                    .getString(R.string.loading_dialog_share_ing)

                owner. showLoading(false, loadingText)
            }

            ExportToType.EXPORT_TO_PERIPHERAL -> {
                val loadingText =
                    AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_send_ing)
                // Peripheral sends get a progress dialog whose label ends in a full-width colon,
                // filled with the current process and the page counts.
                owner. showProgressLoading(false, "$loadingText：", "", currentProcess, currentPageCount, totalPageCount)
            }

            ExportToType.EXPORT_TO_PC -> {
                // 发送到PC时不显示加载框
            }

            ExportToType.EXPORT_TO_PRINT -> {
                val loadingText = AppConfigs.getApplicationContext2()
                    .getString(R.string.loading_dialog_print_ing)

                owner. showLoading(false, loadingText)
            }

            else -> {
                val loadingText = AppConfigs.getApplicationContext2()
                    .getString(R.string.loading_dialog_save_ing)

                owner. showLoading(false, loadingText)
            }
        }
    }

    /**
     * Dismisses the share sheet, then toasts the given message, or the generic share error text
     * when the message is empty, then hides loading.
     */
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        owner.mShareBottomSheet?.dismiss()
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }

        owner. hideLoading()
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // 保存到相册后标记为已修改
        if (platform == ExportToType.EXPORT_TO_ALBUM) {
            owner. mViewModel.mIsAlter.set(true)
        }

        // The cast requires result to be a String; an empty string shows no toast.
        val message = result as String
        if (message.isNotEmpty()) {
            ToastInstanceUtils.showToast(message)
        }

        owner.mShareBottomSheet?.dismiss()

        owner. hideLoading()
    }

    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        owner.mShareBottomSheet?.dismiss()
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }

        owner.hideLoading()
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
            ExportToType.EXPORT_TO_PC -> {
                // Page counts become a whole percent, so 3 of 8 gives 37.5 and toInt gives 37;
                // when totalPageCount is 0 the float division gives Infinity or NaN, which toInt
                // turns into Int.MAX_VALUE or 0.
                val pro = (currentPageCount * 1.0f / totalPageCount * 100).toInt()
                owner. setPro(pro, 1, 1)
            }

            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // For peripherals, currentProcess is passed on unchanged as the progress value.
                owner. setPro(currentProcess, 1, 1)
            }

            else -> {
                // Other targets report page counts with group -1, while generateProgress passes
                // the real currentGroup.
                owner. setCurrent(-1, currentPageCount, totalPageCount)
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
        owner. setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

}
