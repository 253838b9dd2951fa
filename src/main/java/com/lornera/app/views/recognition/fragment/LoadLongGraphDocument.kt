/*
 * Reloads mDoc through mDocRepo using mDocId, then on the main thread refreshes the view model in
 * detail mode.
 */
package com.lornera.app.views.recognition.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecognitionDisplayDelegate.loadLongGraphDocument() {
    // A null query result keeps the previous mDoc.
    mDocRepo.queryDocument(mDocId)?.let { mDoc = it }
    withContext(Dispatchers.Main) {
        if (isDetail) mViewModel.refreshDoc()
    }
}
