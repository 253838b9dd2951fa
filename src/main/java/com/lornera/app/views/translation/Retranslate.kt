/*
 * Sends mSourceText to postTranslate with the flag true; a null mSourceText makes !! throw.
 */
package com.lornera.app.views.translation

private suspend fun TranslationActivity.retranslate() {
    postTranslate(true, mSourceText!!)
}
