/*
 * Processes the result returned from the album picker. It reads the picked paths and chooses an
 * image handling type from the crop option and the collect purpose. It then runs an image task on
 * the IO dispatcher while a cancellable progress loader is shown. The task's callback fills a
 * shared detection list. Once the IO block returns, any detections are reported and added to the
 * view model, and the last picked image becomes the preview.
 */
package com.lornera.app.views.camera

import android.content.Intent
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.databinding.ActivityOcrCameraBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.matisse.bean.MatisseResult
import app.download.FileDownloader
import image.ImageEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.netstate.SaveAlbumCropEvent

internal class MatisseResultHandler(
    private val activity: OcrCameraActivity,
    private val intent: Intent
) {

    suspend fun handle() {
        activity.showLoading(false)
        val matisseResult = MatisseResult.getParam(intent)
        // A missing result means there is nothing to import, so the loading shown above is hidden
        // before returning.
        if (matisseResult == null) {
            activity.hideLoading()
            return
        }

        // The crop option is posted only when present, and this happens before the picked list is
        // checked for emptiness.
        if (!matisseResult.optionalString.isNullOrEmpty()) {
            EventBus.getDefault().post(
                SaveAlbumCropEvent(matisseResult.optionalString)
            )
        }

        val resultArr = matisseResult.results
        if (resultArr.isEmpty()) {
            activity.hideLoading()
            return
        }

        var importType = ImageHandleType.ALBUM_NORMAL_NONE
        val oss = matisseResult.isOss
        // Unknown or missing crop options keep ALBUM_NORMAL_NONE.
        when (matisseResult.optionalString) {
            ImageCropType.toValue(ImageCropType.CROP_AUTO) -> {
                importType = ImageHandleType.ALBUM_NORMAL_AUTO
            }
            ImageCropType.toValue(ImageCropType.CROP_A4) -> {
                importType = ImageHandleType.ALBUM_NORMAL_A4
            }
            ImageCropType.toValue(ImageCropType.CROP_NONE) -> {
                importType = ImageHandleType.ALBUM_NORMAL_NONE
            }
            else -> {}
        }

        // Purpose 4000 replaces the crop-based type with the card type, and details 4007, 4004 or
        // 4003 use the splice card variant instead.
        if (activity.mViewModel.purposeCollectMode.get() == 4000) {
            importType = ImageHandleType.ALBUM_CARD_0
            if (activity.mViewModel.purposeDetailObservable.get() == 4007
                || activity.mViewModel.purposeDetailObservable.get() == 4004
                || activity.mViewModel.purposeDetailObservable.get() == 4003
            ) {
                importType = ImageHandleType.ALBUM_SPLICE_CARD_0
            }
        }

        // Shared with the task callback, which fills in the detections of the imported pictures
        val bufImgBoxDetections = Ref.ObjectRef<ArrayList<ImgBoxDetection>?>()
        bufImgBoxDetections.element = ArrayList()
        withContext(Dispatchers.IO) {
            val list = arrayListOf<ImageEntry>().also {
                resultArr.forEach { path ->
                    it.add(
                        ImageEntry(
                            importType, path, null, "", oss,
                            activity.mViewModel.purposeDetailObservable.get(), 0, 0f, 0f
                        )
                    )
                }
            }

            // Shared with the callback and the cancel action, which need the created task
            val task = Ref.ObjectRef<BaseImageTask?>()
            // The Ref is handed to the callback before the task is created, so the callback can
            // only see the task through it after this assignment.
            task.element = ImageControllerFactory().createTask(
                list,
                MatisseDetectionCallback(
                    task,
                    bufImgBoxDetections,
                    activity
                )
            )
            // The loader receives the number of picked files and cancels through the same task
            // reference.
            activity.showScaleLoading(
                false, "",
                activity.getString(R.string.camera_loading_cancel), -1, 1, resultArr.size,
                MatisseLoadingCancelListener(activity, task)
            )
            task.element?.execute(FileDownloader())
        }
        val detections = bufImgBoxDetections.element
        // A null or empty list skips reporting, adding and the preview, leaving only the
        // hideLoading call below.
        if (!detections.isNullOrEmpty()) {
            activity.mViewModel.data.importType = 1
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "system_album",
                    action = "done",
                    position = "bottom_bar",
                    sessionId = EventReportAllUtils.sessionId,
                    extra = mapOf("count" to detections.size)
                )
            )
            // Passes 4 when the result is OSS and 2 otherwise.
            activity.mViewModel.addNewPictures(
                detections,
                if (oss) 4 else 2,
                false
            )

            // Glide rejects loads for a destroyed activity, so the preview is skipped if the
            // screen closed during the import.
            if (!activity.isDestroyed) {
                Glide.with(activity)
                    .load(resultArr.last())
                    .transform(RoundedCorners(20), CenterCrop())
                    .into((activity.vb as ActivityOcrCameraBinding).imgPreview)
            }

            activity.mViewModel.takeFinish(false)
        }

        // Reached on every path that passes the early returns, which hide loading themselves.
        activity.hideLoading()
    }
}
