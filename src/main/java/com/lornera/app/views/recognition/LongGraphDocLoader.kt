/*
 * Loads the document for mDocId from mDocRepo into mDoc; a null result leaves mDoc unchanged.
 */
package com.lornera.app.views.recognition

internal suspend fun RecognitionTxtActivity.loadLongGraphDocument() {
    val doc = mDocRepo.queryDocument(mDocId)
    if (doc != null) {
        mDoc = doc
    }
}
