/*
 * Empty suspend extension on RecognitionInvoiceDelegate; calling it has no effect.
 */
package com.lornera.app.views.recognition.fragment

internal suspend fun RecognitionInvoiceDelegate.onAccountNumberEventNoop() {
}
