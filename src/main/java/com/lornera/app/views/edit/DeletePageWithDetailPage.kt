/*
 * Removes one page from a temporary document. It decrements the page count, stamps the
 * modification time, upserts the document, and drops the page from TemporarilyService.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.temp.TemporaryDocument

suspend fun deletePageWithDetailPage(
    doc: TemporaryDocument,
    activity: EditCardActivity,
    pageIndex: Int
) {

    val now = TimeUtils.now()
    doc.apply {
        ocrDocument.pageCount -= 1
        ocrDocument.lastModifiedTime = now
        activity.mDocRepo.upsertDocument(ocrDocument)
        TemporarilyService.removePage(pageIndex)
    }
    // Completion is reported on the main dispatcher after the document is saved.
    withContext(Dispatchers.Main) { activity.secondaryProcessingComplete() }
}
