/*
 * Callbacks to which CameraCountDownTimer forwards its ticks and its completion.
 */
package com.lornera.app.views.camera.utils

interface ICameraCountDownTimer {

    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
