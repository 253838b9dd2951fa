/*
 * Queries the document for the view model's id and stores it in the delegate's mDoc.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

suspend fun RecognitionInvoiceDelegate.loadDocument(viewModel: DocumentDetailsViewModel) {
    mDoc = viewModel.mDocRepo.queryDocument(viewModel.mDocId.get().toLong())
}
