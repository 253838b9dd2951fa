/*
 * Runs box detection over image paths and returns the boxes found. Each path becomes an
 * ImageEntry. The task's callback and cancel listener share two Ref holders with this function. A
 * cancellable loading dialog sized to the path count is shown before the task executes.
 */
package com.lornera.app.views.home.child.toolbox

import app.download.FileDownloader
import image.ImageEntry
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.matisse.bean.MatisseResult
import kotlin.jvm.internal.Ref

suspend fun ToolBoxFragment.loadImgBoxDetections(
    path: ArrayList<String>,
    imageHandleType: ImageHandleType,
    matisseResult: MatisseResult
): ArrayList<ImgBoxDetection>? {
    val imageFactory = path.map { item ->
        ImageEntry(
            type = imageHandleType,
            path = item,
            bitmap = null,
            outputPath = "",
            isOss = matisseResult.isOss,
            purpose = 4006,
            rotation = 0,
            focalLength = 0f,
            focalLength35MM = 0f
        )
    }.toCollection(ArrayList())

    // Created empty first, so the callback and cancel listener can reach the task once it is
    // assigned.
    val controller = Ref.ObjectRef<BaseImageTask?>()
    val tempImgBoxDetectionArray = Ref.ObjectRef<ArrayList<ImgBoxDetection>?>()

    val factory = ImageControllerFactory()
    // If onSuccess never runs, as on failure or cancel, this empty list is the result returned.
    tempImgBoxDetectionArray.element = arrayListOf()
    controller.element = factory.createTask(
        array = imageFactory,
        listener = ImgBoxDetectionCallback(controller, tempImgBoxDetectionArray, this)
    )

    val content = getString(R.string.tool_loading_cancel)
    showScaleLoading(
        false,
        "",
        content,
        -1,
        1,
        path.size,
        ImgBoxDetectionCancelListener(this, controller)
    )

    controller.element?.execute(FileDownloader())
    return tempImgBoxDetectionArray.element
}
