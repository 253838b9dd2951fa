/*
 * Wraps eventResult in a suspend lambda, deferring the call until it is invoked.
 */
package com.lornera.app.views.pinyin.child

fun PinYinDelegate.createRunEventResult(): suspend () -> Unit {
    return {
        eventResult()
    }
}
