/*
 * Wraps each picked URI in an ImageEntry with the same handle type and oss flag, then builds one
 * task from the factory. It shows a scaled loader with a cancel option, sized to the number of
 * images, and then starts the task. The task holder is created empty, so the callback and cancel
 * listener can reach the task once createTask sets it.
 */
package com.lornera.app.views.home.child

import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.ImgBoxDetection
import app.download.FileDownloader
import image.ImageEntry
import kotlin.jvm.internal.Ref

internal suspend fun importPicResults(
    delegate: DocDelegate,
    oss: Boolean,
    imageList: ArrayList<String>,
    imageHandleType: ImageHandleType,
    tempImgBoxDetectionArray: Ref.ObjectRef<ArrayList<ImgBoxDetection>>
) {
    val imageEntryList = ArrayList<ImageEntry>()
    for (uriStr in imageList) {
        imageEntryList.add(ImageEntry(imageHandleType, uriStr, null, "", oss))
    }

    val factory = ImageControllerFactory()
    val imageTask = Ref.ObjectRef<BaseImageTask>()
    // The task is stored in the holder only after createTask returns.
    imageTask.element = factory.createTask(imageEntryList, ImportPicDetectionCallback(imageTask, tempImgBoxDetectionArray, delegate))

    val cancelTxt = delegate.getString(R.string.document_cancel_process)
    delegate.showScaleLoading(false, "", cancelTxt, -1, 1, imageList.size, ImportPicCancelListener(delegate, imageTask))

    // A safe call is used, so nothing runs if the holder is still empty.
    imageTask.element?.execute(FileDownloader())
}
