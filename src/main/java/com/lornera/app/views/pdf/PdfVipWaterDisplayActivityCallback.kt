/*
 * Turns export generation and sending events into loading dialogs, progress updates and toasts on
 * the display activity. Generation progress and success update or replace the loading dialog
 * according to the destination. Send progress feeds either a percentage or page counts. Both error
 * paths dismiss the export sheet, show a toast and hide loading. On send success, the callback
 * marks the activity as exported, reports the event and decrements export counts; once the cached
 * count is used up, it refreshes the watermark state on the main thread.
 */
package com.lornera.app.views.pdf

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.global.DocAdCache
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.vip.VipManager
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfVipWaterDisplayActivityCallback(
    private val activity: PdfVipWaterDisplayActivity
) : ExportCallback {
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

    /**
     * Hides the generation loading, then shows a new loading dialog whose text depends on the
     * destination: saving for local, album and unlisted targets, sharing for email and similar
     * targets, sending with progress for peripherals, and printing for print.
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
        activity.hideLoading()
        if ((ExportToType.EXPORT_TO_LOCAL == platform)
            || (ExportToType.EXPORT_TO_ALBUM == platform)
        ) {
            val content = AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_save_ing)
            activity.showLoading(false, content)
        } else if ((ExportToType.EXPORT_TO_EMAIL == platform)
            || (ExportToType.EXPORT_TO_WECHAT == platform)
            || (ExportToType.EXPORT_TO_EMAIL == platform)
        ) {
            val content = AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_ing)
            activity.showLoading(false, content)
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == platform) {
            val content = AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_send_ing) + "："
            // The peripheral dialog starts at currentProcess with the page counts, and
            // sendProgress later advances it through setPro.
            activity.showProgressLoading(
                false, content, "", currentProcess, currentPageCount, totalPageCount
            )
        } else if (ExportToType.EXPORT_TO_PC == platform) {
            // PC export shows no loading dialog here
        } else if (ExportToType.EXPORT_TO_PRINT == platform) {
            val content = AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_print_ing)
            activity.showLoading(false, content)
        } else {
            val content = AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_save_ing)
            activity.showLoading(false, content)
        }
    }

    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        activity.mExportToBottomSheet?.dismiss()
        // An empty message falls back to the generic share-error string, so the toast is never
        // blank.
        if (0 == errorMessage.length) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_error_toast)
            )
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

    /**
     * Handles send failures in the same way as generation failures: the sheet is dismissed, a
     * toast is shown and loading is hidden.
     */
    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    ) {
        activity.mExportToBottomSheet?.dismiss()
        if (0 == errorMessage.length) {
            ToastInstanceUtils.showToast(
                AppConfigs.getApplicationContext2().getString(R.string.loading_dialog_share_error_toast)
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
        if (ExportToType.EXPORT_TO_PERIPHERAL == platform) {
            // Peripherals report their own progress value, which is passed on as is with fixed
            // counts of 1 and 1.
            activity.setPro(currentProcess, 1, 1)
        } else if (ExportToType.EXPORT_TO_PC == platform) {
            // Gives the percentage of pages sent. For example, 3 of 12 pages gives 0.25 * 100 =
            // 25.
            val progressText: Int = ((currentPageCount * 1.0f / totalPageCount) * 100).toInt()
            activity.setPro(progressText, 1, 1)
        } else {
            // Other targets report page counts, with -1 in place of a group.
            activity.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    ) {
        activity.mIsExport = true
        DocExportServiceUtils.reportProcessEvent(type, format)
        // The result must be a String here, because any other type throws ClassCastException. An
        // empty string shows no toast.
        val content = result as String
        if (0 != content.length) {
            ToastInstanceUtils.showToast(content)
        }
        activity.mExportToBottomSheet?.dismiss()

        activity.hideLoading()
        val docId: Long = activity.mDoc?.id ?: -999L
        // Decrements the count for the current document id. When there is no current document, the
        // fixed fallback id is used instead.
        DocExportServiceUtils.decrementExportCount(docId, format)
        val document = activity.mDoc
        // The last document id is decremented only when there is no current document or its id
        // differs, so a shared id is never decremented twice.
        if ((null == document) || (document.id != activity.mLastDocId)) {
            DocExportServiceUtils.decrementExportCount(activity.mLastDocId, format)
        }
        val entry = DocAdCache.getDocAdEntry(activity.mLastDocId)
        // When the last document has no cache entry, or its export count is zero or below, the
        // watermark state is refreshed from the current VIP status. The watermark is removed, the
        // adapter's show flag is cleared and the banner is hidden only for VIP users.
        if (null == entry || entry.exportCount <= 0) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.mRemoveWaterMarker = VipManager.isVip()
                activity.mAdapter?.setShow(!VipManager.isVip())
                activity.vb.waterVipLy.visibility = if(VipManager.isVip()) View.GONE else View.VISIBLE
            }
        }
    }
}
