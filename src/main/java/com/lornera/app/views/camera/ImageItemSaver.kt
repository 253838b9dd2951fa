/*
 * Saves one captured camera image. On the IO dispatcher it picks a handling type from the crop
 * settings, decodes the temp file, reads its focal length, runs a single-entry image task and
 * deletes the file. If the task's callback stored a box, that box is added to the view model as an
 * import. Loading is then hidden and takeFinish(false) is called.
 */
package com.lornera.app.views.camera

import app.network.DetectionCallback
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.global.AppSetting
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.common.bean.ImgBoxDetection
import app.download.FileDownloader
import image.ImageEntry
import app.image.exif.ExifUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OcrCameraActivity.saveImageItem(imageItem: ImageItem) {
    var imgBoxDetection: ImgBoxDetection? = null
    showLoading(false)
    withContext(Dispatchers.IO) {
        // With auto-crop off the type is always AUTO; with it on, only the A4 and AUTO keys map
        // directly and any other saved value gives NONE.
        val handleType: ImageHandleType =
            if (!AppSetting.isAutoCropEnabled()) {
                ImageHandleType.CAMERA_NORMAL_AUTO
            } else {
                // The saved crop type is read once and compared against each known key
                when (UserBehaviorSetting.cropType) {
                    ImageCropType.cropTypeKey(ImageCropType.CROP_A4) -> ImageHandleType.CAMERA_NORMAL_A4

                    ImageCropType.cropTypeKey(ImageCropType.CROP_AUTO) -> ImageHandleType.CAMERA_NORMAL_AUTO

                    else -> ImageHandleType.CAMERA_NORMAL_NONE
                }
            }

        var task: BaseImageTask? = null
        val controller = ImageControllerFactory()
        // The item must carry a temp path; a null path throws here.
        val path = imageItem.tempPath!!
        val bitmap = ImageUtils.getBitmap(path)

        val purpose = mViewModel.purposeDetailObservable.get()
        val focalLength = ExifUtils.readFocalLength(path)
        task = controller.createTask(
            arrayListOf(
                ImageEntry(
                    handleType,
                    "",
                    bitmap,
                    "",
                    false,
                    purpose,
                    0,
                    0f,
                    focalLength
                )
            ), object : DetectionCallback {
                override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                }

                override fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int) {
                }

                override fun onSuccess(tag: Long, array: List<ImgBoxDetection>) {
                    // Because task is cleared after the first accepted result, a later onSuccess
                    // compares its tag with null and returns, so at most one box is kept.
                    if (tag != task?.getDuration()) {
                        return
                    }
                    imgBoxDetection = array[0]
                    task = null
                }
            }
        )
        task?.execute(FileDownloader())
        // The temp file is deleted whether or not a box was found, since the bitmap was already
        // decoded from it.
        FileUtils.delete(path)
    }
    imgBoxDetection?.let {
        mViewModel.data.importType = 1
        mViewModel.addNewPictures(
            arrayListOf(it),
            2,
            false
        )
    }
    hideLoading()
    mViewModel.takeFinish(false)
}
