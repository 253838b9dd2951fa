/*
 * Turns export pipeline events into activity state and UI for the long-graph screen. Generation
 * events forward progress and swap in a loading dialog suited to the destination. Send events
 * report progress per destination and, on success, adjust export counts and may refresh watermark
 * visibility from VIP status. Both error paths close the sheet, toast a message and hide loading.
 */
package com.lornera.app.views.longGraph

import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.lornera.app.databinding.ActivityLongGraphWipWaterDisplayBinding
import export.callback.ExportCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaterDisplayExportCallback(
  private val activity: LongGraphVipWaterDisplayActivity,
) : ExportCallback {
  override fun sendSuccess(
    result: Any,
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
  ) {
    activity.mIsExport = true
    DocExportServiceUtils.reportProcessEvent(type, format)
    // result must be a String, or this cast throws.
    val message = result as String
    if (message.isNotEmpty()) {
      ToastInstanceUtils.showToast(message)
    }
    activity.mExportToBottomSheet?.dismiss()
    activity.hideLoading()
    // -999 stands for "no current document"
    DocExportServiceUtils.decrementExportCount(activity.mDoc?.id ?: -999L, format)
    // When there is no current document or its id differs from mLastDocId, the last document is
    // decremented too: ids 5 and 7 decrement both, while ids 7 and 7 decrement only once.
    if (activity.mDoc == null || activity.mDoc!!.id != activity.mLastDocId) {
      DocExportServiceUtils.decrementExportCount(activity.mLastDocId, format)
    }
    var docAdEntry = DocAdCache.getDocAdEntry(activity.mLastDocId)
    // Watermark UI is refreshed only when mLastDocId has no cached entry or its exportCount is
    // zero or less.
    if (docAdEntry == null || docAdEntry.exportCount <= 0) {
      // Dispatchers.Main keeps the view and adapter updates on the UI thread.
      activity.lifecycleScope.launch(Dispatchers.Main) {
        // VIP users lose the watermark, the adapter's show flag and the waterVipLy banner, while
        // others keep all three.
        activity.mRemoveWaterMarker = VipManager.isVip()
        activity.mAdapter?.setShow(!VipManager.isVip())
        (activity.vb as ActivityLongGraphWipWaterDisplayBinding).waterVipLy.visibility =
          if (VipManager.isVip()) GONE else VISIBLE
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
    totalPageCount: Int,
  ) {
    activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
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
    // PC turns pages into a percentage, so 3 of 12 gives 25. Peripheral passes currentProcess as
    // is, and other destinations pass -1 as the group along with the page counts.
    when (platform) {
      ExportToType.EXPORT_TO_PC -> activity.setPro((1f * currentPageCount / totalPageCount * 100).toInt(), 1, 1)
      ExportToType.EXPORT_TO_PERIPHERAL -> activity.setPro(currentProcess, 1, 1)
      else -> activity.setCurrent(-1, currentPageCount, totalPageCount)
    }
  }

  /**
   * Shows errorMessage, or a generic share-error string when it is empty, after closing the sheet
   * and before hiding loading.
   */
  override fun sendError(
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    errorCode: String,
    errorMessage: String,
  ) {
    activity.mExportToBottomSheet?.dismiss()
    if (errorMessage.isEmpty()) {
      ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast))
    } else {
      ToastInstanceUtils.showToast(errorMessage)
    }
    activity.hideLoading()
  }

  /**
   * Replaces the generation dialog with one for the next step by destination: saving, sharing,
   * sending with progress, printing, or none for PC. Unknown destinations get the saving text.
   */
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
    activity.hideLoading()
    if (ExportToType.EXPORT_TO_LOCAL == platform || ExportToType.EXPORT_TO_ALBUM == platform) {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing))
    } else if (ExportToType.EXPORT_TO_EMAIL == platform) {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_share_ing))
    } else if (ExportToType.EXPORT_TO_WECHAT == platform) {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_share_ing))
    } else if (ExportToType.EXPORT_TO_EMAIL == platform) {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_share_ing))
    } else if (ExportToType.EXPORT_TO_PERIPHERAL == platform) {
      // Peripheral sends get a progress dialog primed with the current process and page counts.
      activity.showProgressLoading(
        false,
        AppConfigs.applicationContext.getString(R.string.loading_dialog_send_ing) + "：",
        "",
        currentProcess,
        currentPageCount,
        totalPageCount,
      )
    } else if (ExportToType.EXPORT_TO_PC == platform) {
      // no loading dialog for PC export
    } else if (ExportToType.EXPORT_TO_PRINT == platform) {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_print_ing))
    } else {
      activity.showLoading(false, AppConfigs.applicationContext.getString(R.string.loading_dialog_save_ing))
    }
  }

  /**
   * Handles a generation failure the same way sendError handles a send failure.
   */
  override fun generateError(
    type: ShareType,
    platform: ExportToType,
    format: ExportFormatType,
    errorCode: String,
    errorMessage: String,
  ) {
    activity.mExportToBottomSheet?.dismiss()
    if (errorMessage.isEmpty()) {
      ToastInstanceUtils.showToast(AppConfigs.applicationContext.getString(R.string.loading_dialog_share_error_toast))
    } else {
      ToastInstanceUtils.showToast(errorMessage)
    }
    activity.hideLoading()
  }
}
