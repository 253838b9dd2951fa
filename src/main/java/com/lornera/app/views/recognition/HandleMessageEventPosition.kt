/*
 * Passes the event message, parsed as an integer, to setCurrent with the result count.
 */
package com.lornera.app.views.recognition

import app.event.MessageEvent

internal fun RecognitionTxtActivity.handleMessageEventPosition(messageEvent:  MessageEvent) {
    val s = messageEvent.message
    val i = s!!.toInt()
    setCurrent(-1, i, mRecognizeResults.size)
}
