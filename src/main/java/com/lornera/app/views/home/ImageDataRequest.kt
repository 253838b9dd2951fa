package com.lornera.app.views.home

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.type.OcrProcessType
import app.download.FileDownloader
import image.ImageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the latest picture of the home screen's bubble in the crop editor, as an album import: its
 * edges are found as an imported picture's are, and the editor gets the found box.
 */
object ImageDataRequest {

    /**
     * Runs the detection on the picture's temp copy, hides the caller's loading view, and opens
     * EditCardActivity into [rootDirectory] when a box was found; without one nothing opens. The
     * caller has checked that the temp copy is a picture.
     * [array] is the caller's list of entries; the picture goes to the editor, not into it.
     */
    suspend fun load(array: ArrayList<PdfEntry>, activity: HomeActivity, item: ImageItem, rootDirectory: OcrDirectory?) {
        val callback = ImageDetectionCallback()
        withContext(Dispatchers.IO) {
            val entries = arrayListOf(ImageEntry(ImageHandleType.ALBUM_NORMAL_AUTO, item.tempPath!!, null))
            callback.controller = ImageControllerFactory().createTask(entries, callback)
            callback.controller?.execute(FileDownloader())
        }
        activity.hideLoading()
        val detection = callback.imgBoxDetection ?: return
        val intent = Intent(activity, EditCardActivity::class.java)
        intent.putExtra("entry", "IMPORT")
        intent.putExtra("docProcessType", OcrProcessType.AlbumImport.value)
        // The editor reads the detections from a temp file whose path goes under "data".
        val filePath = FileUtils.saveToFile(
            "import" + TimeUtils.getNowString(),
            FileUtils.getTransferTempFilePath("image_process"),
            GsonUtils.toJson(arrayListOf(detection))
        )
        intent.putExtra("data", filePath)
        rootDirectory?.let { intent.putExtra("dirId", it.id) }
        activity.startActivity(intent)
    }
}
