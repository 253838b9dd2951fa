/*
 * Keeps the first detected region box for the task in controller; progress and failure callbacks
 * do nothing, so imgBoxDetection keeps its last value.
 */
package com.lornera.app.views.home

import com.lornera.app.comp_image.BaseImageTask
import app.network.DetectionCallback
import com.lornera.common.bean.ImgBoxDetection

/**
 * 区域检测回调。
 * 当检测结果的 tag 与控制器一致且结果非空时，记录第一个检测结果。
 * @param controller  发起检测的图像任务，可在创建后设置
 */
class ImageDetectionCallback(
    var controller: BaseImageTask? = null
) : DetectionCallback {
    // 成员变量：图片识别的区域检测结果
    var imgBoxDetection: ImgBoxDetection? = null

    // 识别成功后的回调
    override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
        // Results are dropped when controller is null, getDuration() differs from tag, or the list
        // is empty.
        controller?.takeIf { it.getDuration() == tag }
            ?.takeIf { array.isNotEmpty() }
            ?.let { imgBoxDetection = array[0] }
    }

    // 进度变化的回调
    override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
    }

    // 识别失败的回调
    override fun onFailed(tag: Long, errorCode: Int, msg: String) {
    }
}
