/*
 * Reloads mDoc by querying the document repository with mDocId and storing whatever the query
 * returns.
 */
package com.lornera.app.views.translation

private suspend fun TranslationActivity.loadDocumentOnCreate() {
    mDoc = mDocRepo.queryDocument(mDocId)
}
