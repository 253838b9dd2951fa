package com.lornera.app.views.document

import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import export.callback.ExportCallback

/**
 * Routes export-service generate and send events to the DocumentDetailsActivity loading dialogs, progress
 * display and toasts.
 */
class DocumentDetailsExportCallback(private val activity: DocumentDetailsActivity) : ExportCallback {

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
        // The generation dialog is closed first so that each platform below can open its own
        // send-stage dialog in its place.
        activity.hideLoading()
        when(platform){
            ExportToType.EXPORT_TO_LOCAL,ExportToType.EXPORT_TO_ALBUM -> activity.showLoading(false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
            ExportToType.EXPORT_TO_EMAIL,ExportToType.EXPORT_TO_WECHAT,ExportToType.EXPORT_TO_WECHAT -> activity.showLoading(false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_ing))
            // Peripheral sends get a progress dialog seeded with the current counts, which
            // sendProgress then updates through setPro.
            ExportToType.EXPORT_TO_PERIPHERAL -> activity.showProgressLoading(false,
                "${AppConfigs.getApplicationContext().getString(R.string.loading_dialog_send_ing)}：","",currentProcess, currentPageCount, totalPageCount)
            // No dialog is opened for PC, and sendProgress reports its progress as a percentage.
            ExportToType.EXPORT_TO_PC -> {}
            ExportToType.EXPORT_TO_PRINT -> activity.showLoading(false, AppConfigs.getApplicationContext().getString(R.string.loading_dialog_print_ing))
            else -> activity.showLoading(false,
                AppConfigs.getApplicationContext().getString(R.string.loading_dialog_save_ing))
        }
    }

    /**
     * Both error paths close the share sheet and the loading dialog and show one toast.
     */
    override fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String,
    ) {
        activity.mShareBottomSheet?.dismiss()
        // An empty message falls back to the generic share error text.
        if(errorMessage.isEmpty()){
            ToastInstanceUtils.showToast(AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast))
        }else{
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }

    override fun sendSuccess(result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType) {
        DocExportServiceUtils.reportProcessEvent(type, format)
        // A non-String result throws ClassCastException here, and an empty name shows no toast.
        val name = result as String
        if(name.isNotEmpty())
            ToastInstanceUtils.showToast(name)
        activity.mShareBottomSheet?.dismiss()
        activity.hideLoading()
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
        when(platform){
            // Peripheral progress is passed through as currentProcess, with both counts fixed at
            // 1.
            ExportToType.EXPORT_TO_PERIPHERAL-> activity.setPro(currentProcess, 1, 1)
            ExportToType.EXPORT_TO_PC -> {
                // 计算发送总进度
                val progress = (currentPageCount * 1.0f / totalPageCount * 100).toInt()
                // For example, 3 of 12 pages sent gives 25.
                activity.setPro(progress, 1, 1)
            }
            else -> activity.setCurrent(-1, currentPageCount, totalPageCount)
        }
    }

    override fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String,
    ) {
        activity.mShareBottomSheet?.dismiss()
        if(errorMessage.isEmpty()){
            ToastInstanceUtils.showToast(AppConfigs.getApplicationContext().getString(R.string.loading_dialog_share_error_toast))
        }else{
            ToastInstanceUtils.showToast(errorMessage)
        }
        activity.hideLoading()
    }
}
