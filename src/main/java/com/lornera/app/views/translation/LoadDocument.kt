/*
 * Loads mDoc by mDocId; a null result leaves mDoc unchanged.
 */
package com.lornera.app.views.translation

internal suspend fun TranslationActivity.loadDocument() {
    var doc = mDocRepo.queryDocument(mDocId)
    if (doc != null) {
        mDoc = doc
    }
}
