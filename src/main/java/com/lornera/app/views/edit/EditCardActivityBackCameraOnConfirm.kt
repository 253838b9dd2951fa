/*
 * Discards the OCR copy held by the temporary document through TemporarilyService by its id; the
 * body matches backCamera.
 */
package com.lornera.app.views.edit

import app.document.temp.TemporaryDocument
import com.lornera.app.document.service.TemporarilyService

internal suspend fun EditCardActivity.backCameraOnConfirm(temporaryDocument: TemporaryDocument) {
    val id = temporaryDocument.ocrDocumentCopy.id
    TemporarilyService.discardById(id)
}
