/*
 * Forwards export events to TranslationActivity's loading UI. The generate callbacks cover
 * building the output and the send callbacks cover delivering it. Progress callbacks update the
 * activity through setCurrent or setPro. When generation succeeds, a loading dialog chosen by
 * platform replaces the current one. When sending succeeds, the share sheet and loading are
 * closed. Every error closes the sheet, shows a toast and hides loading.
 */
package com.lornera.app.views.translation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslationExportCallback(private val mActivity: TranslationActivity) : ExportCallback {

    override fun generateProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int
    ) {
        // Only the group and page counts are forwarded; currentProcess is not used during
        // generation.
        mActivity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    /**
     * 完成生成文件
     */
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
        // Hides the generation dialog first, so that only the platform's send-phase dialog below
        // remains visible.
        mActivity.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                mActivity.showLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing)
                )
                // 保存本地
            }

            ExportToType.EXPORT_TO_WECHAT,
            ExportToType.EXPORT_TO_EMAIL -> {
                mActivity.showLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_share_ing)
                )
            }

            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // Only peripherals get a progress dialog, fed with currentProcess and page counts;
                // later updates arrive via setPro in sendProgress.
                mActivity.showProgressLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_send_ing) + "：",
                    "",
                    currentProcess,
                    currentPageCount,
                    totalPageCount
                )
            }

            // No dialog is shown, yet sendProgress still calls setPro for this platform.
            ExportToType.EXPORT_TO_PC -> {
                // 不显示加载框
            }

            ExportToType.EXPORT_TO_PRINT -> {
                val printIng = AppConfigs.applicationContext.getString(R.string.loading_dialog_print_ing)
                mActivity.showLoading(
                    false,
                    printIng
                )
            }

            else -> {
                // Platforms not listed above fall back to the same saving message as local and
                // album exports.
                mActivity.showLoading(
                    false,
                    AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing)
                )
            }
        }
    }

    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        // 取消分享
        mActivity.mShareBottomSheet?.dismiss()
        // An empty errorMessage is replaced by the generic share-error string, so a toast always
        // appears.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        // 关闭加载动画
        mActivity.hideLoading()
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // The cast makes result usable as a String below; a non-String result throws
        // ClassCastException here.
        result as String
        // 取消分享
        mActivity.mShareBottomSheet?.dismiss()
        // 结束保存
        mActivity.hideLoading()
        // For the REC_TRANSLATION source, the go-back-home layout is shown on the main thread
        // instead of a toast; otherwise only a non-empty result is toasted.
        if (mActivity.mActivitySource == "REC_TRANSLATION") {
            mActivity.lifecycleScope.launch(Dispatchers.Main) {
                mActivity.vb.goBackHomeLy.visibility = View.VISIBLE
            }
        } else if (result.isNotEmpty()) {
            ToastInstanceUtils.showToast(result)
        }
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
                // The raw currentProcess value is passed with fixed counts of 1 and 1.
                mActivity.setPro(currentProcess, 1, 1)
            }

            ExportToType.EXPORT_TO_PC -> {
                // Converts pages sent into a percentage, e.g. 3 of 12 gives 25. With
                // totalPageCount 0, the float division yields Infinity or NaN, which toInt turns
                // into Int.MAX_VALUE or 0.
                val pro = (currentPageCount * 1.0f / totalPageCount * 100).toInt()
                mActivity.setPro(pro, 1, 1)
            }

            else -> {
                // Passes -1 as the group, unlike generateProgress, which forwards currentGroup.
                mActivity.setCurrent(-1, currentPageCount, totalPageCount)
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
        // 取消分享
        mActivity.mShareBottomSheet?.dismiss()
        // Uses the same empty-message fallback as generateError.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(
                AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        // 关闭加载动画
        mActivity.hideLoading()
    }
}
