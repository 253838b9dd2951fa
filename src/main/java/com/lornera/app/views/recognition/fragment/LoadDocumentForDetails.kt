/*
 * Loads the document matching the view model's id from its repository and stores it on the
 * delegate.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

internal suspend fun loadDocumentForDetails(
    delegate: RecognitionDisplayDelegate,
    model: DocumentDetailsViewModel,
) {
    delegate.mDoc = model.mDocRepo.queryDocument(model.mDocId.get().toLong())
}
