package com.lornera.app.utils

import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.finalImage.FinalImageService

/**
 * Renders again, with their effects, the final images of the pages of card document [docId]
 * (-1 = the temporary document), telling [progress] how many pages are done.
 */
suspend fun OcrCardUtils.processCards(docId: Long, isAppend: Boolean, progress: (Int) -> Unit) {
    val pages = if (docId == -1L) TemporarilyService.getPages() else DBPageRepo.fetchPagesByDocId(docId)
    pages.forEachIndexed { index, page ->
        FinalImageService.run { page.getFinalImageOcrPageUpdateAndSaveDatabase() }
        progress(index + 1)
    }
}

/**
 * Moves the temporary document's pages into card document [docId] ([isAppend]: after its own
 * pages) and renders the card pages again.
 */
suspend fun OcrCardUtils.refreshCards(docId: Long, isAppend: Boolean) {
    val temp = TemporarilyService.getTemporaryDocument() ?: return
    TemporarilyService.syncDocument(docId, temp.getPageIdsView(), isAppend)
    processCards(docId, isAppend) {}
}
