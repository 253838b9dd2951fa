/*
 * Re-reads the delegate's document from the repository by mDocId, then refreshes the view model on
 * the main thread.
 */
package com.lornera.app.views.recognition.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecognitionInvoiceDelegate.reloadPdfVipWater() {
    // A null query result leaves the existing mDoc unchanged.
    this@reloadPdfVipWater.mDocRepo.queryDocument(this@reloadPdfVipWater.mDocId)?.let { this@reloadPdfVipWater.mDoc = it }
    withContext(Dispatchers.Main) {
        this@reloadPdfVipWater.mViewModel.refreshDoc()
    }
}
