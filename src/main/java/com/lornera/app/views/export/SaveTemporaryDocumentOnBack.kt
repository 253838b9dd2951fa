/*
 * Saves the temporary document's OCR copy through the repository service, and throws when no
 * temporary document exists.
 */
package com.lornera.app.views.export

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService

internal suspend fun DocExportActivity.saveTemporaryDocumentOnBack() {
        val ocrDocument = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
        DBRepoOperationService.saveDocument(ocrDocument)
}
