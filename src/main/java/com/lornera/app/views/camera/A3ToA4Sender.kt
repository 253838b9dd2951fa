/*
 * Builds A3-to-A4 parameters from the camera data; if that succeeds, it starts the resulting
 * intent and finishes the camera activity. Any failure, including null data from the non-null
 * assertion, is only logged.
 */
package com.lornera.app.views.camera

import android.util.Log
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.model.OcrCameraDataImpl

class A3ToA4Sender(
    private val activity: OcrCameraActivity,
    private val impl: OcrCameraDataImpl?
) {
    suspend fun send() {
        kotlin.runCatching {
            A3ToA4ActivityResultContract.A3ToA4Param.fromCameraData(impl!!)
        }.onFailure {
            Log.e("Osprey", it.toString())
        }.getOrNull()?.let { tParam ->
            A3ToA4ActivityResultContract().createIntent(activity, tParam).also {
                activity.startActivity(it)
            }
            // Reached only when the parameters were built, so on failure the camera screen stays
            // open.
            activity.finish()
        }
    }
}
