/*
 * Delegates straight to eventResult; the second and third handlers make the same call.
 */
package com.lornera.app.views.recognition

internal fun RecognitionTxtActivity.onMessageEventFirst() {
    eventResult()
}
