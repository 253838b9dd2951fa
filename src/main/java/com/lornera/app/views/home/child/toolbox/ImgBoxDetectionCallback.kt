/*
 * Receives progress and results from an image detection task, and acts only while the shared
 * controller reference still holds a task whose duration equals the event tag. Once the cancel
 * listener clears that reference, every event is ignored.
 */
package com.lornera.app.views.home.child.toolbox

import app.network.DetectionCallback
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.bean.ImgBoxDetection
import kotlin.jvm.internal.Ref

class ImgBoxDetectionCallback(
    private val controller: Ref.ObjectRef<BaseImageTask?>,
    private val tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>?>,
    private val fragment: ToolBoxFragment
) : DetectionCallback {

    override fun onFailed(tag: Long, errorCode: Int, msg: String) {
        // Failures are ignored.
    }

    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
        val task = controller.element
        if (task != null && task.duration == tag) {
            fragment.updateLoading(
                group = -1,
                cur = currentPageNum,
                max = totalPageNum
            )
        }
    }

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        val task = controller.element
        if (task != null && task.duration == tag) {
            // Copies the delivered list into the shared holder that loadImgBoxDetections reads and
            // returns after execution.
            tempImgBoxDetectionArray.element = ArrayList(array)
        }
    }
}
