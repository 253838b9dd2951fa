/*
 * Declares a private TranslationActivity extension whose body is empty, so calling it does
 * nothing.
 */
package com.lornera.app.views.translation

private fun TranslationActivity.handleAccountNumberEvent() {
}
