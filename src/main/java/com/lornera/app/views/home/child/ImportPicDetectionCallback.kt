/*
 * Takes detection progress and results for an image import. It accepts each one only when its tag
 * equals the duration of the task now held in the shared controller. After a cancel the holder is
 * null, so the check never matches and late callbacks are ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import app.network.DetectionCallback
import com.lornera.common.bean.ImgBoxDetection
import kotlin.jvm.internal.Ref

class ImportPicDetectionCallback(
    private val controller: Ref.ObjectRef<BaseImageTask>,
    private val tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>>,
    private val delegate: DocDelegate,
) : DetectionCallback {

    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
        if (controller.element?.duration == tag) {
            delegate.setCurrent(-1, currentPageNum, totalPageNum)
        }
    }

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        if (controller.element?.duration == tag) {
            // Stores a copy of the list in the shared holder.
            tempImgBoxDetectionArray.element = ArrayList(array)
        }
    }

    override fun onFailed(tag: Long, errorCode: Int, msg: String) {}
}
