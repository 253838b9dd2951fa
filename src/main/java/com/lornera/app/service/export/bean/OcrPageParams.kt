/*
 * Builds one PptData per OCR page when asked by index: it looks up the page's final image path and
 * keeps it only if the image engine accepts the file. Width and height are passed through
 * unchanged.
 */
package com.lornera.app.service.export.bean

import app.callback.ParamProvider
import app.document.model.PptData
import app.imageprocess.ImageEngine2
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import finalimage.FinalImageParam
import com.lornera.lib_database.doc.entity.OcrPage

class OcrPageParams(val pages: List<OcrPage>, val width: Int, val height: Int) : ParamProvider<PptData> {
    override fun getParam(index: Int): PptData {
        // An index outside the list yields an empty path instead of throwing; with 3 pages, index
        // -1 or 3 takes this branch.
        val path = if (index < 0 || index >= size) {
            ""
        } else {
            // This asks for a share path with no zoom and without saving it as the final path; a
            // null result becomes an empty path.
            FinalImageService.getFinalImagePathSync(pages[index], FinalImageParam(
                finalImageZoomType = FinalImageZoomType.none,
                isSaveFinalPath = false,
                isGenerateSharePath = true
            )) ?: ""
        }
        // Any path the image engine rejects is replaced by an empty path, so the returned data
        // keeps the size but carries no image.
        return if (ImageEngine2.isValidImageFile(path)) {
            PptData(path, width, height)
        } else {
            PptData("", width, height)
        }
    }

    override val size: Int
        get() = pages.size
}
