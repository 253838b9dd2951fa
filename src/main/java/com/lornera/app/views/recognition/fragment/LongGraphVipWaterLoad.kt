/*
 * Re-reads the delegate's document by mDocId from the repository, then asks the view model to
 * refresh on the main thread.
 */
package com.lornera.app.views.recognition.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecognitionInvoiceDelegate.reloadLongGraphVipWater() {
    // When the query returns null, the previously held mDoc stays in place.
    this@reloadLongGraphVipWater.mDocRepo.queryDocument(this@reloadLongGraphVipWater.mDocId)?.let { this@reloadLongGraphVipWater.mDoc = it }
    withContext(Dispatchers.Main) {
        this@reloadLongGraphVipWater.mViewModel.refreshDoc()
    }
}
