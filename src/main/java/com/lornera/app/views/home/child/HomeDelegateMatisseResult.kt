/*
 * Turns an image-picker result into a camera launch. The picker result is read from the intent and
 * its crop string is both posted as an event and mapped to a handling mode. Each picked image is
 * wrapped with that mode and run through a detection task on the default dispatcher, under a
 * cancellable progress dialog. Detections the task reports are kept for the PDF flow. The current
 * process name then picks the camera data, if any.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.loading.OverallLoading
import com.lornera.matisse.bean.MatisseResult
import org.greenrobot.eventbus.EventBus
import app.network.DetectionCallback
import app.download.FileDownloader
import app.netstate.SaveAlbumCropEvent
import image.ImageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeDelegate.handleCaptureResult(intent: Intent) {
    showLoading(false)
    // A missing result hides the loading shown just above and returns before anything else runs.
    val result = MatisseResult.getParam(intent) ?: kotlin.run {
        hideLoading()
        return
    }

    // 发送事件
    result.optionalString?.let {
        // Only a non-empty crop string is posted.
        if (!it.isNullOrEmpty()) EventBus.getDefault().post(SaveAlbumCropEvent(it))
    }

    val retAry = result.results
    val oss = result.isOss
    var cropMode = ImageHandleType.ALBUM_NORMAL_NONE
    // A null or unrecognised crop string falls through to ALBUM_NORMAL_NONE, the same as
    // CROP_NONE.
    when(result.optionalString) {
        ImageCropType.toValue(ImageCropType.CROP_AUTO) -> cropMode = ImageHandleType.ALBUM_NORMAL_AUTO
        ImageCropType.toValue(ImageCropType.CROP_A4) -> cropMode = ImageHandleType.ALBUM_NORMAL_A4
        ImageCropType.toValue(ImageCropType.CROP_NONE) -> cropMode = ImageHandleType.ALBUM_NORMAL_NONE
        else -> cropMode = ImageHandleType.ALBUM_NORMAL_NONE
    }

    // This is a var because the callback replaces it from inside the task; it is read after
    // withContext returns.
    var tempImgBoxDetectionArray = arrayListOf<ImgBoxDetection>()
    withContext(Dispatchers.Default) {
        //组装
        val beanArr = ArrayList<ImageEntry>()
        retAry.forEach { beanArr.add(ImageEntry(cropMode, it, null, "", oss, 4006, 0, 0f, 0f)) }
        var task: BaseImageTask? = null
        val factory = ImageControllerFactory()
        val callback = object : DetectionCallback {
            override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                // Callbacks whose tag differs from the current task's duration are ignored. After
                // a cancel nulls the task, the comparison is against null, so late results are
                // dropped.
                if (task?.duration != tag) return
                tempImgBoxDetectionArray = ArrayList(array)
            }

            override fun onFailed(tag: Long, errorCode: Int, msg: String) {
            }

            override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
                if (task?.duration != tag) return
                // The -1 matches the currentGroup passed when the dialog is opened.
                setCurrent(-1,currentPageNum,totalPageNum)
            }
        }
        task = factory.createTask(beanArr, callback)

        //展示加载窗口
        showScaleLoading(
            dimEnabled = false,
            description = "",
            cancel = getString(R.string.home_loading_cancel), currentGroup = -1, currentPageCount = 1,
            totalPageCount = retAry.size,
            listener = object : OverallLoading.OnCancelListener { override fun onCancel() {
            hideLoading()
            // Nulling the task after cancelling makes later callbacks fail their tag check.
            task?.cancel()
            task = null
        } })
        task?.execute(FileDownloader())
    }

    // Only these three process names produce camera data; any other leaves it null and skips
    // toCamera.
    val cd = when (mMatisseProcess) {
        "RM_WATER_TOOL" -> OcrCameraDataImpl.defaultMode(18000)
        "ADD_WATER_TOOL" -> OcrCameraDataImpl.defaultMode(14000)
        "PIC_TO_PDF" -> OcrCameraDataImpl.defaultMode(15000).apply {
            // An empty detection list keeps the default detections of the PDF mode.
            if (tempImgBoxDetectionArray.isNotEmpty()) {
                imgBoxDetections = tempImgBoxDetectionArray
            }
        }

        else -> null
    }
    cd?.apply {
        toCamera(this)
    }
    // Runs on every path past the early return, closing the dialog after toCamera.
    hideLoading()
}
