package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import app.document.temp.TemporaryDocument

internal class EditCardOnBackTask(private val temporaryDocument: TemporaryDocument) {
    suspend fun execute() {
        // Only the copy's id is passed on, not the document itself.
        val documentId = temporaryDocument.ocrDocumentCopy.id
        // The caller suspends until the discard by id returns.
        TemporarilyService.discardById(documentId)
    }
}
