/*
 * Keeps one shared BoxDetection in the companion object and passes a bitmap and rotation to
 * continuous border detection on a lazily obtained RsalgorithmApi, returning its RsDripResult.
 */
package com.lornera.app.views.camera.contract

import android.graphics.Bitmap

import com.lornera.rsalgorithm.RsalgorithmApi
import com.ralrotra.rsaapi.RsDripResult

class BoxDetection {
    companion object {
        val boxDetection: BoxDetection = BoxDetection()
    }

    private val api: RsalgorithmApi by lazy { RsalgorithmApi.getInstance() }

    fun borderDetector(image: Bitmap, rotate: Int): RsDripResult {
        return api.detectBorderContinuous(image, rotate, false)
    }
}
