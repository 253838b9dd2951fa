/*
 * Detection reports from the image task are handled here. A report is used only when its tag
 * equals the duration of the task held in the shared Ref. Once a cancel nulls that Ref, late
 * results and progress are dropped.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.bean.ImgBoxDetection
import app.network.DetectionCallback
import kotlin.jvm.internal.Ref

class MatisseDetectionCallback(
        /**
     * 当前正在处理的任务
     */
        private val controller: Ref.ObjectRef<BaseImageTask?>,
        /**
     * 裁切好坐标的文件列表
     */
        private val tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>>,
        private val delegate: ToolBoxDelegate
) : DetectionCallback {
    override fun onFailed(tag: Long, errorCode: Int, msg: String ) {}

    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        controller.element?.let {
            if (it.duration == tag) {
                // Copying into a new ArrayList means the caller serializes its own list and not
                // the one the task passed in.
                tempImgBoxDetectionArray.element = ArrayList(array)
            }
        }
    }

    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
        controller.element?.let {
            if (it.duration == tag) {
                // The -1 matches the first argument that handleMatisseResult gives to
                // showScaleLoading.
                delegate.setCurrent(-1, currentPageNum, totalPageNum)
            }
        }
    }
}
