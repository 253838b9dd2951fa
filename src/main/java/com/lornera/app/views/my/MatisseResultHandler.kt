/*
 * Takes the first image picked in a Matisse result, runs it through a HEAD image task on the IO
 * dispatcher, and passes the detected input path to the view model as the new avatar. A loading
 * indicator is shown at the start and hidden on every return path. The callback writes into a
 * local result that is read only after the IO block finishes, so an avatar update happens only if
 * onSuccess runs before execute returns.
 */
package com.lornera.app.views.my

import android.content.Intent
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.comp_image.BaseImageTask
import image.ImageEntry
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import app.download.FileDownloader
import app.network.DetectionCallback
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.matisse.bean.MatisseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleMatisseResult(activity: AccountActivity, data: Intent) {
    activity.showLoading(false)

    val param = MatisseResult.getParam(data)
    // A missing or empty result ends the flow at once, hiding the loading indicator it showed.
    if (param == null) {
        activity.hideLoading()
        return
    }
    val resultList = param.results
    if (resultList.isEmpty()) {
        activity.hideLoading()
        return
    }
    var result: ImgBoxDetection? = null
    withContext(Dispatchers.IO) {
        val list = ArrayList<ImageEntry>()
        list.add(
            ImageEntry(
                ImageHandleType.HEAD,
                resultList[0],
                null,
                "",
                false,
                4006,
                0,
                0f,
                0f,
            )
        )
        var task: BaseImageTask? = null
        task = ImageControllerFactory().createTask(
            list,
            object : DetectionCallback {
                override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                    // Ignore results that belong to another task
                    if (task?.duration != tag) {
                        return
                    }
                    if (array.isEmpty()) return
                    result = array[0]
                }

                override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                }

                override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
                }
            }
        )
        // If no task is created, the block ends with result still null, so no avatar update
        // follows.
        if (null == task) return@withContext
        task.execute(FileDownloader())
    }
    val detection = result
    // Only a path that ImageUtils recognises as an image becomes the avatar.
    if (null != detection && ImageUtils.isImage(detection.inPath)) {
        val path = detection.inPath
        activity.mViewModel.updateAvatar(path)
    }
    activity.hideLoading()
}
