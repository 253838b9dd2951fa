/*
 * Relays export events to the larger-image activity's UI. Generation and send errors close the
 * share sheet, show a toast and hide the loader. Generation success swaps the loader for one
 * worded for the target. Progress events update the activity's counters. Send success shows the
 * result text, decrements the document's export count and closes the sheet.
 */
package com.lornera.app.views.largerimage

import export.callback.ExportCallback
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils

/** LargerImageActivity 文档分享回调 */
class LargerImageExportCallback(private val activity: LargerImageActivity) : ExportCallback {

    override fun generateError(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        errorCode: String, errorMessage: String
    ) {
        activity.mShareBottomSheet?.dismiss()
        // An empty error message falls back to the generic export-error string.
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(activity.getString(R.string.largerimage_export_error))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

    override fun generateProgress(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
    }

    override fun generateSuccess(
        result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        activity.hideLoading()
        // The plain loader is replaced by one describing the coming send step; PC gets no loader.
        when (platform) {
            ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM ->
                activity.showLoading(false, activity.getString(R.string.largerimage_saving))
            ExportToType.EXPORT_TO_EMAIL, ExportToType.EXPORT_TO_WECHAT ->
                activity.showLoading(false, activity.getString(R.string.largerimage_sharing))
            ExportToType.EXPORT_TO_PERIPHERAL -> {
                val title = activity.getString(R.string.largerimage_sending_colon)
                // Peripheral sends get a progress loader seeded with the current process and page
                // counts.
                activity.showProgressLoading(false, title, "", currentProcess, currentPageCount, totalPageCount)
            }
            ExportToType.EXPORT_TO_PC -> { /* Nothing */ }
            ExportToType.EXPORT_TO_PRINT ->
                activity.showLoading(false, activity.getString(R.string.largerimage_printing))
            else ->
                activity.showLoading(false, activity.getString(R.string.largerimage_saving))
        }
    }

    override fun sendError(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        errorCode: String, errorMessage: String
    ) {
        activity.mShareBottomSheet?.dismiss()
        if (errorMessage.isEmpty()) {
            ToastInstanceUtils.showToast(activity.getString(R.string.largerimage_export_error))
        } else {
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

    override fun sendProgress(
        type: ShareType, platform: ExportToType, format: ExportFormatType,
        currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int
    ) {
        when (platform) {
            ExportToType.EXPORT_TO_PC ->
                activity.setPro((100 * (1.0f * currentPageCount / totalPageCount)).toInt(), 1, 1)
            ExportToType.EXPORT_TO_PERIPHERAL ->
                activity.setPro(currentProcess, 1, 1)
            else ->
                activity.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendSuccess(result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType) {
        // Saving to the album marks the activity as altered.
        if (platform == ExportToType.EXPORT_TO_ALBUM) {
            activity.isAlter = true
        }
        // A result that is not a String throws ClassCastException here.
        val message = result as String
        if (message.isNotEmpty()) {
            ToastInstanceUtils.showToast(message)
        }
        // With no loaded document, the count is decremented for id -999.
        val docId = activity.mDoc?.id ?: -999L
        DocExportServiceUtils.decrementExportCount(docId, format)
        activity.mShareBottomSheet?.dismiss()
        activity.hideLoading()
    }
}
