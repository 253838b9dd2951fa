/*
 * Handles detection results for the current image task. When a result arrives, it copies the first
 * detected image to a new seal path as a PNG and publishes it through a shared reference. Failures
 * and progress are ignored, so the reference keeps its old value unless a save succeeds.
 */
package com.lornera.app.views.seal

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.NameUtils
import kotlin.jvm.internal.Ref
import app.network.DetectionCallback

class MatisseDetectionCallback(
    private val controller: Ref.ObjectRef<BaseImageTask?>,
    private val imgBoxDetection: Ref.ObjectRef<ImgBoxDetection?>
) : DetectionCallback {

    override fun onFailed(tag: Long, errorCode: Int, msg: String) {
        // Not processing.
    }

    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
        // Not processing.
    }

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        // Only the first detected image is used.
        val c = controller.element ?: return
        // Results are dropped unless their tag equals the controller's duration value.
        if (c.duration != tag) return
        if (array.isNotEmpty() && ImageUtils.isImage(array[0].inPath)) {
            val sealPath = NameUtils.getSealPathName()
            if (ImageUtils.save(
                    ImageUtils.getBitmap(array[0].inPath),
                    sealPath, Bitmap.CompressFormat.PNG,
                    100
                )
            ) {
                // The element is set only after the PNG save reports success, and its inPath is
                // then changed to point at the saved copy.
                imgBoxDetection.element = array[0]
                imgBoxDetection.element!!.inPath = sealPath
            }
        }
    }
}
