/*
 * Turns a MessageEvent into a call to the activity's setCurrent with -1, the message parsed as an
 * Int, and the count of recognize results.
 */
package com.lornera.app.views.recognition

import app.event.MessageEvent

/**
 * **********************************************************************
 * 消息事件处理器
 * ***********************************************************************
 */
internal class MessageEventHandler(private val event: MessageEvent, private val activity: RecognitionTranslationActivity) {
    suspend operator fun invoke() {
        val type = event.message
        // The message must be a non-null numeric string. A null message throws on the !!, and
        // non-numeric text throws NumberFormatException from toInt.
        activity.setCurrent(-1, type!!.toInt(), activity.mRecognizeResults.size)
    }
}
