package com.lornera.app.views.recognition.fragment

import app.event.MessageEvent

internal suspend fun RecognitionInvoiceDelegate.selectMessageEvent(event: MessageEvent) {
    // A null event message throws NullPointerException before setCurrent runs.
    setCurrent(-1, event.message!!.toInt(), this@selectMessageEvent.mRecognizeResults.size)
}
