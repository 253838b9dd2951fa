/*
 * Receives timer ticks; onFinish is given the starting duration, not a remaining time.
 */
package com.lornera.app.views.login.utils

interface IChangePassWordCountDownTimer {

    fun onTick(millisUntilFinished: Long)

    fun onFinish(millisUntilFinished: Long)
}
