/*
 * Runs a list of image entries through detection as a cancellable task. execute() stamps a task id
 * and prepares each entry that needs it with an output path and, for camera types, a bitmap. It
 * then passes usable entries to the ImageController in com.lornera.app.comp_image, collects the
 * non-null detections and reports progress through callBack. cancel() sets the flag the loop
 * checks between steps, so remaining work is skipped and no success callback fires.
 */
package com.lornera.app.comp_image.comp_Image_mainland

import app.network.DetectionCallback
import app.network.HttpCallback
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.FileNameGenerator
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.UuidUtils
import app.imageprocess.ImageEngine2
import image.ImageEntry

class ImageController(val listener: DetectionCallback, val array: ArrayList<ImageEntry>) :
    BaseImageTask(listener) {
    var cancelled: Boolean = false
    var taskId: Long = 0L
    /**
     * Once execute starts, this is the same list object the constructor received, so clear() also
     * empties the caller's list.
     */
    var pendingEntries: ArrayList<ImageEntry> = arrayListOf()
    var detections: ArrayList<ImgBoxDetection> = arrayListOf()

    /**
     * Deletes only paths that ImageEngine2 accepts as valid image files: each pending entry's
     * source and each detection's input and output files.
     */
    private fun delete() {
        pendingEntries.forEach {
            if (ImageEngine2.isValidImageFile(it.path())) {
                FileUtils.delete(it.path())
            }
        }
        detections.forEach {
            if (ImageEngine2.isValidImageFile(it.inPath)) {
                FileUtils.delete(it.inPath)
            }
            if (ImageEngine2.isValidImageFile(it.outPath)) {
                FileUtils.delete(it.outPath)
            }
        }
    }

    override fun cancel() {
        cancelled = true
        clear()
        delete()
    }

    override fun getDuration(): Long = taskId
    override fun onProgress4(t: Long) {
        this.taskId = t
    }


    override suspend fun execute(delegate: FileNameGenerator) {
        // The hash from UuidUtils becomes taskId, which tags every progress and success callback
        // for this run.
        onProgress4(UuidUtils.getUuidHashCode())
        cancelled = false
        pendingEntries = array
        detections = arrayListOf()
        // The count is taken once; cancel() may clear the list while this loop runs.
        val size = pendingEntries.size
        for (index in 0 until size) {
            if (cancelled) {
                continue
            }
            val entry = pendingEntries[index]
            entry?.takeIf { it.needsProcessing() }?.apply {
                setOutputPath(
                    delegate.buildOutputPath(this.path(), outputName(), NoopListener())
                )
                if (!cancelled) {
                    // Both camera groups load the bitmap the same way. Any other type gets no
                    // bitmap here, so it is generated only if its path is a valid image file.
                    when (this.type) {
                        ImageHandleType.CAMERA_NORMAL_NONE,
                        ImageHandleType.CAMERA_NORMAL_AUTO,
                        ImageHandleType.CAMERA_NORMAL_A4 -> {
                            setBitmap(ImageUtils.getBitmap(path()))
                        }

                        ImageHandleType.CAMERA_CARD_0,
                        ImageHandleType.CAMERA_SPLICE_CARD_0 -> {
                            setBitmap(ImageUtils.getBitmap(path()))
                        }

                        else -> {
                        }
                    }
                }
            }
            if (cancelled) {
                continue
            }
            if (entry != null && (ImageEngine2.isValidImageFile(entry.path()) || entry.bitmap() != null)) {
                // A null result is dropped, so detections can hold fewer items than there were
                // entries.
                com.lornera.app.comp_image.ImageController.generate(entry)
                    ?.also {
                        detections.add(it)
                    }
            }

            if (cancelled) {
                continue
            }
            // Progress is one-based: with 3 entries the calls report 1/3, 2/3 and 3/3.
            callBack.onProgress(taskId, index + 1, pendingEntries.size)
        }
        if (!cancelled) {
            callBack.onSuccess(taskId, detections)
        }
        // Runs whether or not the task was cancelled, so both lists are empty after every execute.
        clear()
    }

    fun clear() {
        pendingEntries.clear()
        detections.clear()
    }

    private class NoopListener : HttpCallback {
        override fun onRequestStart() = Unit
        override fun onProgress(p: Int) = Unit
        override fun onError(code: Int, msg: String) = Unit
        override fun onSuccess(response: String) = Unit
        override fun onFailure(code: Int, msg: String) = Unit
        override fun onRequestEnd() = Unit
    }
}
