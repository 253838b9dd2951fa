package com.lornera.app.views.document.viewmodel

import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.lib_database.doc.entity.OcrPage

internal suspend fun assembleImagePaths(pages: MutableList<OcrPage>): List<String> {
    val result = mutableListOf<String>()
    for (page in pages) {
        // Build the final image when it is not usable yet; otherwise fall back to the thumbnail.
        if (!FinalImageService.isFinalImageValid(page)) {
            // The returned path is not used. The path is read back from page.finalImage below.
            FinalImageService.getFinalImagePathSync(page)
        }
        // Pages with neither path are skipped, so the result can be shorter than pages.
        page.finalImage?.path?.let { result.add(it) }
                ?: page.thumbPath?.let { result.add(it) }
    }
    return result
}
