/*
 * Receives detection progress and results, and applies them only when the tag equals getDuration()
 * of the task held in the shared controller box.
 */
package com.lornera.app.views.camera

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.bean.ImgBoxDetection
import app.network.DetectionCallback
import kotlin.jvm.internal.Ref

/**
 * Both boxes are shared with the activity, so once the box is cleared or holds another task, as
 * MatisseLoadingCancelListener does by setting it to null, callbacks carrying the old tag change
 * nothing. Results are copied into a new list.
 */
class MatisseDetectionCallback (private val
controller: Ref.ObjectRef<BaseImageTask?>,private val
tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>?>,private val activity: OcrCameraActivity) : DetectionCallback {
    override fun onFailed(tag: Long, errorCode: Int, msg: String) {
    }

    override fun onProgress(tag: Long, current: Int, total: Int) {
        if (controller.element?.getDuration() == tag) {
            activity.setCurrent(-1, current, total)
        }
    }

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        if (controller.element?.getDuration() == tag) {
            tempImgBoxDetectionArray.element = ArrayList<ImgBoxDetection>(array)
        }
    }
}
