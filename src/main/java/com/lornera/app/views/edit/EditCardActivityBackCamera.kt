/*
 * Discards the temporary document's OCR copy through TemporarilyService, using the copy's id as
 * the key.
 */
package com.lornera.app.views.edit

import app.document.temp.TemporaryDocument
import com.lornera.app.document.service.TemporarilyService

internal suspend fun EditCardActivity.backCamera(temporaryDocument: TemporaryDocument) {
    val id = temporaryDocument.ocrDocumentCopy.id
    TemporarilyService.discardById(id)
}
