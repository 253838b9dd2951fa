/*
 * Fetches the document with mDocId from the repository into mOcrDocument.
 */
package com.lornera.app.views.cardfolder

suspend fun CardDetailActivity.loadOcrDocument() {
    mOcrDocument = mDocRepo.queryDocument(mDocId)
}
