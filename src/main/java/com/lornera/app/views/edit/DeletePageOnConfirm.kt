/*
 * Discards the temporary document from TemporarilyService, using the id of its OCR document.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import app.document.temp.TemporaryDocument

suspend fun deletePageOnConfirm(
    doc: TemporaryDocument,
    )
{
    val id = doc.ocrDocument.id
    TemporarilyService.discardById(id)
}
