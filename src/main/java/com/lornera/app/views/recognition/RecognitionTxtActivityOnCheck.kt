/*
 * Persists the activity's current document through the repository; mDoc must be non-null.
 */
package com.lornera.app.views.recognition

internal suspend fun RecognitionTxtActivity.updateDocumentOnCheck() {
    mDocRepo.updateDocument(mDoc!!)
}
