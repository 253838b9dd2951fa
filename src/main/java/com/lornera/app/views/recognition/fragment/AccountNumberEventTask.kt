/*
 * Declares a suspend extension on RecognitionDisplayDelegate whose body runs no code.
 */
package com.lornera.app.views.recognition.fragment

suspend fun RecognitionDisplayDelegate.onAccountNumberEventTask() {
}
