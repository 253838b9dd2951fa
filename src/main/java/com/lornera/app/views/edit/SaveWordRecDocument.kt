/*
 * Persists ocrDocumentCopy of the temporary document through the repository service, and throws
 * NullPointerException if none exists.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService

suspend fun EditCardActivity.saveWordRecDocument() {
    DBRepoOperationService.instance.saveDocument(TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy)
}
