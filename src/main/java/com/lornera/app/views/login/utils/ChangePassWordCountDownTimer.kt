/*
 * Adapts CountDownTimer to IChangePassWordCountDownTimer, forwarding each tick's remaining
 * milliseconds and, on finish, the starting duration.
 */
package com.lornera.app.views.login.utils

import android.os.CountDownTimer

class ChangePassWordCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val iChangePassWordCountDownTimer: IChangePassWordCountDownTimer
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Only onFinish reads this; reassigning it changes the reported value, not the running
     * countdown.
     */
    var mMillisInFuture = millisInFuture

    override fun onFinish() {
        iChangePassWordCountDownTimer.onFinish(mMillisInFuture)
    }

    override fun onTick(millisUntilFinished: Long) {
        iChangePassWordCountDownTimer.onTick(millisUntilFinished)
    }
}
