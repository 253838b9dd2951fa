/*
 * Runs camera detection on one bitmap and passes the first detected box out through a shared Ref
 * holder. picTaskDetect creates the empty holder, and runPicTask builds and executes a
 * single-entry task whose success callback fills it. picTaskDetect then hands the holder's
 * content, possibly null, to onResult.
 */
package com.lornera.app.views.camera

import android.graphics.Bitmap
import app.network.DetectionCallback
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.ImgBoxDetection
import app.download.FileDownloader
import image.ImageEntry
import kotlin.jvm.internal.Ref

private suspend fun OcrCameraActivity.runPicTask(
    type: ImageHandleType,
    bit: Bitmap?,
    focalLength: Float,
    focalLength35MM: Float,
    imgBoxDetection: Ref.ObjectRef<ImgBoxDetection>
) {
    val factory = ImageControllerFactory()
    var controller: BaseImageTask? = null
    val purpose = mViewModel.purposeDetailObservable.get()
    // The orientation must already be set; a null value throws here before the entry is built.
    val oritention = mViewModel.orientationObservable.value
    controller = factory.createTask(
        arrayListOf(
            ImageEntry(
                type,
                "",
                bit,
                "",
                false, purpose, oritention!!, focalLength,
                focalLength35MM
            )
        ), object : DetectionCallback {
            override fun onFailed(tag: Long, errorCode: Int, msg: String) {
            }

            override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
            }

            override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                // Results tagged for another task are ignored, and an empty result list leaves the
                // holder null.
                if (tag != controller?.getDuration()) {
                    return
                }
                if (array.isNotEmpty()) {
                    imgBoxDetection.element = array[0]
                }
            }
        }
    )
    controller!!.execute(FileDownloader())
}

/**
 * Runs the detection for one camera picture and hands the first detected box (or null) to
 * [onResult] once the task has finished.
 */
internal suspend fun picTaskDetect(
    type: ImageHandleType,
    bit: Bitmap?,
    activity: OcrCameraActivity,
    focalLength: Float,
    focalLength35MM: Float,
    onResult: (ImgBoxDetection?) -> Unit
) {
    // The Ref gives the callback object a mutable slot that the caller can read after runPicTask
    // returns.
    val imgBoxDetection = Ref.ObjectRef<ImgBoxDetection>()
    activity.runPicTask(type, bit, focalLength, focalLength35MM, imgBoxDetection)
    onResult(imgBoxDetection.element)
}
