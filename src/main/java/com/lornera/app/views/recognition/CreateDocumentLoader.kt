/*
 * Overwrites mOcrDocument with the repository's result for mDocId, even when null.
 */
package com.lornera.app.views.recognition

suspend fun RecognitionCardKVActivity.loadOcrDocumentOnCreate() {
    mOcrDocument = mDocRepo.queryDocument(mDocId)
}
