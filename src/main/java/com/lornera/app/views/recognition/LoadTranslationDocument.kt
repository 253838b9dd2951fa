/*
 * Loads the document by id into mDoc; if none is found, mDoc keeps its old value.
 */
package com.lornera.app.views.recognition

internal suspend fun RecognitionTxtActivity.loadTranslationDocument() {
    mDoc = mDocRepo.queryDocument(mDocId) ?: return
}
