/*
 * Takes the first image from a picker result and runs it through a seal image task on the IO
 * dispatcher. It saves the first detection as a PNG and then opens the crop screen with that saved
 * path. A loading indicator stays up for the whole flow.
 */
package com.lornera.app.views.seal

import android.content.Intent
import android.graphics.Bitmap

import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.NameUtils
import com.lornera.matisse.bean.MatisseResult

import app.network.DetectionCallback
import app.download.FileDownloader
import image.ImageEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loading is shown first, and every early return below hides it again before leaving.
 */
suspend fun SealActivity.handleMatisseResult(data: Intent) {
    showLoading(false)

    val result = MatisseResult.getParam(data)
    if (result == null) {
        hideLoading()
        return
    }

    val results = result.results
    if (results.isEmpty()) {
        hideLoading()
        return
    }

    var imgBoxDetection: ImgBoxDetection? = null
    withContext(Dispatchers.IO) {
        // Only results[0] is processed; any other picked images are ignored.
        val images = arrayListOf(
            ImageEntry(ImageHandleType.SEAL, results[0], null, "", false, 4006, 0, 0.0f, 0.0f)
        )
        // Captured by the callback, which only accepts results for this task
        var controller: BaseImageTask? = null
        val factory = ImageControllerFactory()
        controller = factory.createTask(images, object : DetectionCallback {
            override fun onSuccess(
                tag: Long,
                array: List<ImgBoxDetection>
            ) {
                // Ignores callbacks whose tag differs from this controller's duration, so results
                // from another task are not taken.
                if (controller?.duration != tag) return
                if (array.isNotEmpty() && ImageUtils.isImage(array[0].inPath)) {
                    val path = NameUtils.getSealPathName()
                    // Copies the detected image to a new seal path as a PNG at quality 100. The
                    // detection is kept only if this save succeeds, with inPath changed to point
                    // at the copy.
                    if (ImageUtils.save(
                            ImageUtils.getBitmap(array[0].inPath),
                            path,
                            Bitmap.CompressFormat.PNG,
                            100
                        )
                    ) {
                        imgBoxDetection = array[0]
                        imgBoxDetection!!.inPath = path
                    }
                }
            }

            override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {}

            override fun onFailed(tag: Long, errorCode: Int, msg: String) {}
        })
        controller?.execute(FileDownloader())
    }


    // This is read after the IO block returns, so the crop screen opens only if onSuccess had
    // stored a detection by then.
    if (imgBoxDetection != null) {
        Intent(this, CropSealActivity::class.java).also {
            cropSealActivity.launch(
                CropSealActivityResultContract.Companion.Param(
                    mSource,
                    imgBoxDetection!!.inPath
                )
            )
        }
    }

    hideLoading()
}
