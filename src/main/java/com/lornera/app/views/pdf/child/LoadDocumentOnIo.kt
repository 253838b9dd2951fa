/*
 * Queries the document whose id the view model holds, converted to Long, and stores it in mDoc.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

internal suspend fun CompilePdfDelegate.loadDocumentOnIo(model: DocumentDetailsViewModel) {
    mDoc = model.mDocRepo.queryDocument(model.mDocId.get().toLong())
}
