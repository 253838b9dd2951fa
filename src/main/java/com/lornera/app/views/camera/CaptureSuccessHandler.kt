package com.lornera.app.views.camera

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.lornera.app.views.camera.log.CameraTakeUtils
import com.lornera.common.utils.BitmapEngine
import app.image.flipHorizontal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a captured [image]: decodes it off the main thread, scales it to the HD size,
 * flips it in camera mode 0, then calls [OcrCameraActivity.takePic].
 */
internal suspend fun OcrCameraActivity.handleCaptureSuccess(
    stepStart: Ref.LongRef,
    image: ImageProxy,
) {
    CameraTakeUtils.setTime("CameraTakePicture", ((System.nanoTime() - stepStart.element) / 1000000.0).toString() + "ms")
    stepStart.element = System.nanoTime()
    val focalLength = Ref.FloatRef()
    val focalLength35MM = Ref.FloatRef()
    val bitmap = Ref.ObjectRef<Bitmap?>()
    // Decoding runs on IO; results come back through the Ref holders.
    withContext(Dispatchers.IO) {
        image.decodeCaptureFrame(stepStart, bitmap, focalLength, focalLength35MM)
    }
    if (bitmap.element != null) {
        val w = bitmap.element!!.width
        // Scale only when the size differs from the HD size; hdW and hdH must be non-null here.
        if (w != mViewModel.hdW.value || bitmap.element!!.height != mViewModel.hdH.value) {
            bitmap.element = BitmapEngine.zoomImgWithWidthAndHeight(
                bitmap.element!!, mViewModel.hdW.value!!, mViewModel.hdH.value!!
            )
        }
        val mode = mViewModel.cameraMode.value
        // Only camera mode 0 is flipped horizontally.
        if (mode != null && mode == 0) {
            bitmap.element = bitmap.element!!.flipHorizontal(true)
        }
    }
    // bitmap may be null here, and focal lengths are 0 when not read.
    takePic(bitmap.element, focalLength.element, focalLength35MM.element) {
    }
}
