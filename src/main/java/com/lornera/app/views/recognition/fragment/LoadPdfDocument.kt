/*
 * Re-queries the document by mDocId into mDoc, then switches to Dispatchers.Main so the view model
 * refresh runs there.
 */
package com.lornera.app.views.recognition.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecognitionDisplayDelegate.loadPdfDocument() {
    // If the query returns null, mDoc stays as it was.
    mDocRepo.queryDocument(mDocId)?.let { mDoc = it }
    withContext(Dispatchers.Main) {
        if (isDetail) {
            mViewModel.refreshDoc()
        }
    }
}
