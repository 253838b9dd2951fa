/*
 * Turns export events into activity updates. Progress calls refresh the on-screen counters.
 * Generation success swaps the loading text to match the destination. Send success and both error
 * callbacks dismiss the bottom sheet, show a toast and hide loading. Both send outcomes clear
 * mExportBean, but a generation error leaves it set. Only send success records the format, marks
 * the activity exported and lowers the export counts.
 */
package com.lornera.app.views.export

import android.view.View

import androidx.lifecycle.lifecycleScope

import export.callback.ExportCallback
import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.views.export.bean.ExportFormat
import com.lornera.app.views.export.contract.ExportFormatUtils
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DocExportCallback(private val activity: DocExportActivity) : ExportCallback {
    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        // This is reported before any branching, so every successful send is logged whatever its
        // destination or format.
        DocExportServiceUtils.reportProcessEvent(type, format)
        when (format) {
            ExportFormatType.EXPORT_FORMAT_PIC,
            ExportFormatType.EXPORT_FORMAT_LONG_PIC -> {
                // The gallery shortcut is shown on the main dispatcher, and only for picture or
                // long-picture output sent to the album.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    if (platform == ExportToType.EXPORT_TO_ALBUM) {
                        activity.vb.lyOpenGallery.visibility = View.VISIBLE
                    }
                }
            }
            else -> {}
        }
        // When recording is enabled, the current purpose and the used format are stored together
        // as one ExportFormat.
        if (AppSetting.isExportRecordEnabled()) {
            ExportFormatUtils.put(
                ExportFormat(
                    activity.mPurpose,
                    format
                )
            )
        }
        activity.mIsExport = true
        // result must be a String here, or this cast throws before the bottom sheet is dismissed
        // or loading is hidden.
        val msg = result as String

        // An empty message skips the toast, but the rest of the cleanup still runs.
        if (msg.isNotEmpty()) {
            ToastInstanceUtils.showToast(msg)
        }

        activity.mExportToBottomSheet?.dismiss()

        activity.mExportBean = null

        // The count drops for the current document, and again for mLastDocId only when the two ids
        // differ, so one id is never decremented twice.
        DocExportServiceUtils.decrementExportCount(activity.mDocId, format)
        if (activity.mDocId != activity.mLastDocId) {
            DocExportServiceUtils.decrementExportCount(activity.mLastDocId, format)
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
            ExportToType.EXPORT_TO_PC -> {
                // Page counts become a whole percentage: for example, 3 of 12 pages gives 3.0 / 12
                // * 100 = 25. The other two setPro arguments are fixed at 1.
                val percent = currentPageCount * 1.0f / totalPageCount * 100
                activity.setPro(percent.toInt(), 1, 1)
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                // Peripheral sends pass currentProcess directly to setPro instead of deriving a
                // value from the page counts.
                activity.setPro(currentProcess, 1, 1)
            }
            else -> {
                // Other destinations show page counts, with -1 in place of the group number.
                activity.setCurrent(-1, currentPageCount, totalPageCount)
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
        // Unlike sendSuccess, a failed send neither records the format, nor sets mIsExport, nor
        // decrements the counts.
        activity.mExportToBottomSheet?.dismiss()

        // An empty error message falls back to the generic export-error string.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(activity.getString(R.string.completion_export_error))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }

        activity.mExportBean = null

        activity.hideLoading()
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
        // The generation loading is hidden first and then replaced by a message for the send step
        // chosen by destination, while PC leaves nothing showing.
        activity.hideLoading()
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL,
            ExportToType.EXPORT_TO_ALBUM -> {
                val savingMsg = activity.getString(R.string.completion_saving)
                activity.showLoading(false, savingMsg)
            }
            ExportToType.EXPORT_TO_EMAIL,
            ExportToType.EXPORT_TO_WECHAT,
            ExportToType.EXPORT_TO_EMAIL -> {
                val sharingMsg = activity.getString(R.string.completion_sharing)
                activity.showLoading(false, sharingMsg)
            }
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                val sendingMsg = activity.getString(R.string.completion_sending)
                // Peripheral sends get a progress-style loading seeded with the current process
                // and page counts.
                activity.showProgressLoading(false, sendingMsg, "", currentProcess, currentPageCount, totalPageCount)
            }
            ExportToType.EXPORT_TO_PC -> {
                // PC export shows no loading here
            }
            ExportToType.EXPORT_TO_PRINT -> {
                val printingMsg = activity.getString(R.string.completion_printing)
                activity.showLoading(false, printingMsg)
            }
            else -> {
                val savingMsg = activity.getString(R.string.completion_saving)
                activity.showLoading(false, savingMsg)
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
        // Generation progress keeps the real group number, whereas send progress passes -1.
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        // This is the same cleanup as sendError, except that mExportBean is kept.
        activity.mExportToBottomSheet?.dismiss()

        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(activity.getString(R.string.completion_export_error))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }

        activity.hideLoading()
    }
}
