/*
 * Receives box detection results and keeps only the first item of each list in a shared reference.
 * It does this only when the tag equals the current controller's getDuration(); progress and
 * failure callbacks do nothing.
 */
package com.lornera.app.views.camera

import com.lornera.app.comp_image.comp_Image_mainland.ImageController
import com.lornera.common.bean.ImgBoxDetection
import kotlin.jvm.internal.Ref
import app.network.DetectionCallback

class DetectionResultCallback(
    private val controller: Ref.ObjectRef<ImageController>,
    private val imgBoxDetection: Ref.ObjectRef<ImgBoxDetection>
) : DetectionCallback {
    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
    }

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        // Only accept results belonging to the current controller's task
        if (controller.element?.getDuration() == tag && !array.isEmpty()) {
            // An empty list, a null controller or a different tag leaves the reference unchanged.
            // A later match overwrites the earlier one.
            imgBoxDetection.element = array[0]
        }
    }

    override fun onFailed(tag: Long, errorCode: Int, msg: String) {
    }
}
