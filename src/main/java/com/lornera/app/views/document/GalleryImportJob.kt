/*
 * Turns a list of gallery image paths into one image-processing task, shows a cancellable progress
 * dialog sized to the list, then starts the task with a file downloader. The task's callbacks
 * update the dialog's page counter and, on success, store the detection results in the shared
 * tempImgBoxDetectionArray holder. The task sits in a Ref holder so the callbacks and the cancel
 * listener see the same instance; cancelling clears it, after which later callbacks are ignored.
 */
package com.lornera.app.views.document

import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.loading.OverallLoading
import app.network.DetectionCallback
import app.download.FileDownloader
import image.ImageEntry
import kotlin.jvm.internal.Ref

class GalleryImportJob(private val results:ArrayList<String>,
                       private val activity: DocFolderActivity,
                       private val type: Ref.ObjectRef<ImageHandleType>,
                       private val isOss: Boolean,
                       private val tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>>) {
    suspend fun run() {
        val mImageEntryList: ArrayList<ImageEntry> = ArrayList()
        // One entry per path, each built from the handling type currently held in the shared type
        // holder and the isOss flag; the remaining arguments are identical for every entry.
        for (url in results) {
            mImageEntryList.add(
                ImageEntry(
                    type.element,
                    url,
                    null,
                    "",
                    isOss,
                    4006,
                    0,
                    0f,
                    0f
                )
            )
        }

        val imageControllerFactory = ImageControllerFactory()
        val baseImageTask = Ref.ObjectRef<BaseImageTask>()
        baseImageTask.element = imageControllerFactory.createTask(mImageEntryList,
            object : DetectionCallback {
                /**
                 * 错误信息
                 *
                 * @param errorCode 错误code
                 * @param msg       错误信息
                 */
                override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                }

                /**
                 * 图片处理进度
                 *
                 * @param currentPage   当前页码
                 * @param totalPageNum 总页码
                 */
                override fun onProgress(tag: Long, currentPage: Int, totalPageNum: Int) {
                    // Progress is forwarded only while the task still exists and its getDuration
                    // value equals the callback tag, so reports arriving after cancel are dropped.
                    if (baseImageTask.element != null && (baseImageTask.element as BaseImageTask?)!!
                            .getDuration() == tag
                    ) {
                        activity.setCurrent(-1, currentPage, totalPageNum)
                    }
                }

                /**
                 * 图片处理完成
                 *
                 * @param imgBoxDetectionArray  检测数据
                 */
                override fun onSuccess(tag: Long, imgBoxDetectionArray: List<ImgBoxDetection>) {
                    if (baseImageTask.element != null && (baseImageTask.element as BaseImageTask?)!!
                            .getDuration() == tag
                    ) {
                        // Copied into a new ArrayList so the holder keeps its own list rather than
                        // the callback's.
                        tempImgBoxDetectionArray.element = ArrayList(imgBoxDetectionArray)
                    }
                }
            })
        val titleLabel = activity.getString(R.string.doc_folder_cancel_process)
        activity.showScaleLoading(
            false, "", titleLabel, -1, 1,
            results.size,
            object : OverallLoading.OnCancelListener {
                override fun onCancel() {
                    activity.hideLoading()
                    baseImageTask.element?.cancel()
                    baseImageTask.element = null
                }
            }
        )
        // If the user cancelled first, the holder is already null and the null-aware call skips
        // execution.
        baseImageTask.element?.execute(FileDownloader())
    }
}
