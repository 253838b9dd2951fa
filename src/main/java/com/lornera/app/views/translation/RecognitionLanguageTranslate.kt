/*
 * Sends mSourceText to postTranslate with the flag false; a null mSourceText makes !! throw.
 */
package com.lornera.app.views.translation

private suspend fun TranslationActivity.translateRecognitionLanguage() {
    postTranslate(false, mSourceText!!)
}
