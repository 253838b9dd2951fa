/*
 * Persists the current temporary document's edited copy through the repository update call.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService

internal class SignatureNextStepTask {
    suspend fun execute() {
        val tempDocument = TemporarilyService.getTemporaryDocument()
        // The !! fails with NullPointerException when no temporary document is present.
        val document = tempDocument!!.ocrDocumentCopy
        DBRepoOperationService.updateDocument(document)
    }
}
