package com.lornera.app.views.document.viewmodel

import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.lib_database.doc.entity.OcrPage

internal suspend fun splitA3ToA4ImagePaths(pages: MutableList<OcrPage>): List<String> {
    val result = mutableListOf<String>()
    for (page in pages) {
        // Build the final image when it is not usable yet; otherwise fall back to the thumbnail.
        if (!FinalImageService.isFinalImageValid(page)) {
            // The returned path is discarded. The result list reads page.finalImage after this
            // call.
            FinalImageService.getFinalImagePathSync(page)
        }
        // A page with no final image and no thumbnail adds nothing to the list.
        page.finalImage?.path?.let { result.add(it) }
                ?: page.thumbPath?.let { result.add(it) }
    }
    return result
}
