/*
 * Replaces mDoc with a fresh query of the view model's document id, converted to Long.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

internal suspend fun CompilePdfDelegate.reloadDocumentOnIo(model: DocumentDetailsViewModel) {
    mDoc = model.mDocRepo.queryDocument(model.mDocId.get().toLong())
}
