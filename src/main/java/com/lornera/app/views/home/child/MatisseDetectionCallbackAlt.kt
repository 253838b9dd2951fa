/*
 * A callback that acts only on reports whose tag equals the duration of the task currently in the
 * shared Ref, so reports that arrive after a cancel are ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.bean.ImgBoxDetection
import app.network.DetectionCallback
import kotlin.jvm.internal.Ref

class MatisseDetectionCallbackAlt(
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
                // The list is replaced with a fresh copy, and the caller checks whether it is
                // empty once the IO block returns.
                tempImgBoxDetectionArray.element = ArrayList(array)
            }
        }
    }

    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
        controller.element?.let {
            if (it.duration == tag) {
                // Page progress goes to the loading dialog, with -1 as the first argument, the
                // same as when the dialog was opened.
                delegate.setCurrent(-1, currentPageNum, totalPageNum)
            }
        }
    }
}
