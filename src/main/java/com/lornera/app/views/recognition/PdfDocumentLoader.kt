/*
 * Queries mDocId from mDocRepo; a null result leaves mOcrDocument unchanged.
 */
package com.lornera.app.views.recognition

suspend fun RecognitionCardKVActivity.loadPdfDocument() {
    val doc = mDocRepo.queryDocument(mDocId)
    if (doc != null) mOcrDocument = doc
}
