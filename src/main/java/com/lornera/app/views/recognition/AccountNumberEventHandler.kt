package com.lornera.app.views.recognition

/**
 * Intentionally empty. Callers can invoke it without any effect.
 */
suspend fun RecognitionCardKVActivity.onAccountNumberEvent() {
    // This coroutine does no work.
}
