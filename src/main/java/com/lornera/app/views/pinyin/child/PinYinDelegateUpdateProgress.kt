/*
 * Reports the message's data as the current page against mSourceTextArray's size, with group -1.
 */
package com.lornera.app.views.pinyin.child

import app.event.MessageEvent

suspend fun PinYinDelegate.updateProgressFromMessage(messageEvent: MessageEvent) {
    val num = messageEvent.data
    setCurrent(-1, num!!.toInt(), mSourceTextArray.size)
}
