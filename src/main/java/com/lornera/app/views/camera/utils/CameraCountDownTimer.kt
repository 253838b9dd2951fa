/*
 * Adapts Android's CountDownTimer to an ICameraCountDownTimer, passing each tick's remaining
 * milliseconds and the final finish on to the supplied listener.
 */
package com.lornera.app.views.camera.utils

import android.os.CountDownTimer

class CameraCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val iCameraCountDownTimer: ICameraCountDownTimer
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        iCameraCountDownTimer.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        iCameraCountDownTimer.onFinish()
    }
}
