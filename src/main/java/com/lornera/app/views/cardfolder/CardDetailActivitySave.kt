/*
 * Saves a card document's pages to the album. Each page in mOcrPages is turned into a sampled,
 * share-ready image path and added to the caller's list. Each collected file is then run through
 * the image optimizer for the document's sub type. The list is finally handed to DocExportService
 * as a picture export to the album. The user learns the outcome from the export callback, which
 * shows a toast and hides the loading indicator. mOcrDocument must be non-null here.
 */
package com.lornera.app.views.cardfolder

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.type.OcrSubType
import export.callback.ExportCallback
import finalimage.FinalImageParam

/**
 * temporaryPaths is appended to and never cleared, so any paths already in it are also optimized
 * and exported.
 */
suspend fun CardDetailActivity.saveCardPaths(temporaryPaths: ArrayList<String>) {
    mOcrPages.forEach {
        // A page that yields no path is skipped, so the list can end up shorter than mOcrPages.
        FinalImageService.getFinalImagePathAsync(it, FinalImageParam(
            finalImageZoomType = FinalImageZoomType.isBySampleSize,
            isGenerateSharePath = true
        ))?.let { path ->
            temporaryPaths.add(path)
        }
    }

    // 遍历，使用优化算法进行优化
    val subType = OcrSubType.fromOcrSubType(OcrSubType.valueOf(mOcrDocument!!.subType))
    temporaryPaths.forEach {
        // Input and output are the same path, so each file is overwritten in place with its
        // optimized version.
        ImageAlgorithmService.optimizeImage(it, it, subType)
    }

    // 进行拷贝
    DocExportService.copyAndShareLocalAsync(
        context = this,
        shareType = ShareType.CARD_GENERATE_SCAN,
        platform = ExportToType.EXPORT_TO_ALBUM,
        format = ExportFormatType.EXPORT_FORMAT_PIC,
        docName = mOcrDocument!!.name,
        files = temporaryPaths,
        callback = object : ExportCallback {
            // The progress and generate-success hooks do nothing, so the loading indicator stays
            // up until an error or the send stage finishes.
            override fun generateProgress(type: ShareType, platform: ExportToType, format: ExportFormatType, currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int) {

            }

            override fun generateSuccess(result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType, currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int) {

            }

            // Both error hooks show the same save-error toast and end loading.
            override fun generateError(type: ShareType, platform: ExportToType, format: ExportFormatType, errorCode: String, errorMessage: String) {
                ToastInstanceUtils.showToast(AppConfigs.getAppContext().getString(R.string.loading_dialog_save_error_toast))
                hideLoading()
            }

            override fun sendProgress(type: ShareType, platform: ExportToType, format: ExportFormatType, currentGroup: Int, currentProcess: Int, currentPageCount: Int, totalPageCount: Int) {

            }

            // Only a successful send ends loading with the success toast.
            override fun sendSuccess(result: Any, type: ShareType, platform: ExportToType, format: ExportFormatType) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.loading_dialog_save_success_toast))
                hideLoading()
            }

            override fun sendError(type: ShareType, platform: ExportToType, format: ExportFormatType, errorCode: String, errorMessage: String) {
                ToastInstanceUtils.showToast(AppConfigs.getAppContext().getString(R.string.loading_dialog_save_error_toast))
                hideLoading()
            }
        }
    )
}
