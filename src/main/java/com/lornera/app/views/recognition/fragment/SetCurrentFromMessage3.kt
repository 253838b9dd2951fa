/*
 * Passes -1, the message parsed as an Int, and the mRecognizeResults count to setCurrent.
 */
package com.lornera.app.views.recognition.fragment

import app.event.MessageEvent

fun RecognitionDisplayDelegate.setCurrentFromMessage3(event: MessageEvent) {
    // !! throws on a null message, and toInt throws NumberFormatException on non-numeric text.
    setCurrent(-1, event.message!!.toInt(), mRecognizeResults.size)
}
