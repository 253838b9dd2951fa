package com.lornera.app.views.recognition

/**
 * Does nothing.
 */
internal fun RecognitionTxtActivity.onAccountNumberEventWork() {
}
