/*
 * Turns the result Intent of the Matisse picker into an editor launch. It reads the pick
 * parameters, maps the crop option to an image handle type, builds one ImageEntry per picked path,
 * and runs a detection task on the IO dispatcher while a cancellable progress loader is shown. The
 * task's callbacks keep boxes and forward progress only when their tag matches the controller's
 * duration. After the task returns, a non-empty result is written as JSON to a temp file and
 * EditCardActivity is opened, with the process type chosen from mMatisseProcess. Each return path
 * hides the loader.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import app.download.FileDownloader
import app.netstate.SaveAlbumCropEvent
import app.network.DetectionCallback
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.loading.OverallLoading
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.matisse.bean.MatisseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import image.ImageEntry

/**
 * Runs detection on the images picked in Matisse and opens the editor with the result.
 */
internal suspend fun HomeDelegate.handleMatisseResult(data: Intent) {
    // The loader goes up before parsing so it covers the whole flow, which means each early return
    // below must hide it again.
    showLoading(false)
    // A null param means there is no usable picker result, so nothing else runs.
    val param = MatisseResult.getParam(data) ?: run {
        hideLoading()
        return
    }
    // Only a non-null, non-empty crop option is broadcast as a SaveAlbumCropEvent.
    if (param.optionalString?.isNotEmpty() == true) {
        EventBus.getDefault().post(SaveAlbumCropEvent(param.optionalString))
    }

    val isOss = param.isOss
    val ossPath = param.results
    // With no picked paths there is nothing to detect.
    if (ossPath.isEmpty()) {
        hideLoading()
        return
    }

    val imageHandleType: ImageHandleType
    // Any crop string that matches none of the three known values, including null, falls back to
    // ALBUM_NORMAL_NONE.
    when {
        param.optionalString == ImageCropType.cropValue(ImageCropType.CROP_AUTO) ->
            imageHandleType = ImageHandleType.ALBUM_NORMAL_AUTO
        param.optionalString == ImageCropType.cropValue(ImageCropType.CROP_A4) ->
            imageHandleType = ImageHandleType.ALBUM_NORMAL_A4
        param.optionalString == ImageCropType.cropValue(ImageCropType.CROP_NONE) ->
            imageHandleType = ImageHandleType.ALBUM_NORMAL_NONE
        else -> imageHandleType = ImageHandleType.ALBUM_NORMAL_NONE
    }

    // The callbacks and the cancel listener capture and reassign both vars. The array stays empty
    // unless onSuccess runs with a matching tag.
    var controller: BaseImageTask? = null
    var tempImgBoxDetectionArray: ArrayList<ImgBoxDetection>? = arrayListOf()
    withContext(Dispatchers.IO) {
        val list = ArrayList<ImageEntry>()
        for (path in ossPath) {
            // Every entry gets the same handle type and isOss flag, and the remaining arguments
            // are fixed for all entries.
            list.add(ImageEntry(imageHandleType, path, null, "", isOss, 4006, 0, 0.0f, 0.0f))
        }
        controller = ImageControllerFactory().createTask(list, object : DetectionCallback {
            override fun onFailed(tag: Long, errorCode: Int, msg: String) {

            }

            override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                // After cancel sets controller to null, this comparison is false, so results
                // arriving afterwards are dropped.
                if (controller?.duration == tag) {
                    tempImgBoxDetectionArray = ArrayList<ImgBoxDetection>(array)
                }
            }

            override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
                if (controller?.duration == tag) {
                    // Forwards page progress to the loader created below.
                    setCurrent(-1, currentPageNum, totalPageNum)
                }
            }

        })
        // The loader starts at page 1 of ossPath.size, for example 1 of 3 for three picks. Its
        // cancel button aborts the task.
        showScaleLoading(
            false,
            "",
            getString(R.string.home_loading_cancel),
            -1,
            1,
            ossPath.size,
            object : OverallLoading.OnCancelListener {
                override fun onCancel() {
                    hideLoading()
                    // Nulling controller makes the tag checks in the callbacks fail from then on.
                    controller?.cancel()
                    controller = null
                }

            }
        )
        // The array is checked right after this block returns, so only boxes delivered by the time
        // execute returns are used.
        controller?.execute(FileDownloader())
    }
    // An empty result skips the editor and only hides the loader.
    if (tempImgBoxDetectionArray?.isNotEmpty() == true) {
        // Three tool modes return after launching. Any other value falls through to the
        // album-import launch below.
        when (mMatisseProcess) {
            "PIC_TO_PDF" -> {
                val intent = Intent(context, EditCardActivity::class.java)
                intent.putExtra("entry", "IMPORT")
                intent.putExtra("docProcessType", OcrProcessType.ImageToPDF.value)
                // The detected boxes are written as JSON to a timestamped file under the
                // image_process temp path, and saveToFile's return value becomes the data extra.
                intent.putExtra(
                    "data", FileUtils.saveToFile(
                        "import" + TimeUtils.getNowString(),
                        FileUtils.getTransferTempFilePath("image_process"),
                        GsonUtils.toJson(tempImgBoxDetectionArray)
                    )
                )
                // The purpose extra differs per branch: 15000 here, 14000 and 18000 for the
                // watermark tools, and none for album import.
                intent.putExtra("purpose", 15000)
                intent.putExtra("dirId", mDataVM.getRootDir().id)
                startActivity(intent)
                hideLoading()
                return
            }
            "ADD_WATER_TOOL" -> {
                val intent = Intent(context, EditCardActivity::class.java)
                intent.putExtra("entry", "IMPORT")
                intent.putExtra("docProcessType", OcrProcessType.AddWaterMarker.value)
                intent.putExtra("purpose", 14000)
                intent.putExtra(
                    "data", FileUtils.saveToFile(
                        "import" + TimeUtils.getNowString(),
                        FileUtils.getTransferTempFilePath("image_process"),
                        GsonUtils.toJson(tempImgBoxDetectionArray)
                    )
                )
                intent.putExtra("dirId", mDataVM.getRootDir().id)
                startActivity(intent)
                hideLoading()
                return
            }
            "RM_WATER_TOOL" -> {
                val intent = Intent(context, EditCardActivity::class.java)
                intent.putExtra("entry", "IMPORT")
                intent.putExtra("docProcessType", OcrProcessType.RemoveWaterMarker.value)
                intent.putExtra("purpose", 18000)
                intent.putExtra(
                    "data", FileUtils.saveToFile(
                        "import" + TimeUtils.getNowString(),
                        FileUtils.getTransferTempFilePath("image_process"),
                        GsonUtils.toJson(tempImgBoxDetectionArray)
                    )
                )
                intent.putExtra("dirId", mDataVM.getRootDir().id)
                startActivity(intent)
                hideLoading()
                return
            }
        }

        // This is the default launch for any other mMatisseProcess value.
        val intent = Intent(context, EditCardActivity::class.java)
        intent.putExtra("entry", "IMPORT")
        intent.putExtra("docProcessType", OcrProcessType.AlbumImport.value)
        intent.putExtra(
            "data", FileUtils.saveToFile(
                "import" + TimeUtils.getNowString(),
                FileUtils.getTransferTempFilePath("image_process"),
                GsonUtils.toJson(tempImgBoxDetectionArray)
            )
        )
        intent.putExtra("dirId", mDataVM.getRootDir().id)
        startActivity(intent)
    }
    // Reached after the default launch or when no boxes were detected.
    hideLoading()
}
