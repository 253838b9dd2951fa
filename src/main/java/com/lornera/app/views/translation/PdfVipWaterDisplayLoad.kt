/*
 * Refreshes mDoc by mDocId, but keeps the current document when the query returns null.
 */
package com.lornera.app.views.translation

private suspend fun TranslationActivity.loadPdfVipWaterDocument() {
    val doc = mDocRepo.queryDocument(mDocId)
    if (doc != null) {
        mDoc = doc
    }
}
