/*
 * Turns the images produced by an import into an edit session. After keep-screen-on is turned off,
 * the remaining work runs on the UI thread. Loading is hidden, and each image path is wrapped in
 * an ImgBoxDetection. The list is serialized to JSON and written to a temp file. EditCardActivity
 * then starts with that file result as its data extra, plus entry, process-type, purpose and
 * root-directory extras.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import app.ext.keepScreenOn
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.type.OcrProcessType

internal class FileImportImagesCallback(
    private val delegate: ToolBoxDelegate
) : MainLandPdfOperation.ImagesCallback {
    override fun onFailed(errorCode: Int, msg: String) {
        delegate.keepScreenOn(false)
        ToastInstanceUtils.showToast(msg)
        delegate.hideLoading()
    }

    override fun onSuccess(imageArray: List<String>) {
        delegate.keepScreenOn(false)
        // Hiding loading and starting the activity are UI work, so both are posted through
        // runOnUiThread.
        ThreadUtils.runOnUiThread {
            delegate.hideLoading()
            // Loading is already hidden at this point, so an empty list simply opens nothing.
            if (imageArray.isEmpty()) return@runOnUiThread
            val imgBoxDetections = ArrayList<ImgBoxDetection>()
            imageArray.forEach {
                val imgBoxDetection = ImgBoxDetection()
                imgBoxDetection.inPath = it
                imgBoxDetections.add(imgBoxDetection)
            }
            val intent = Intent(delegate.context, EditCardActivity::class.java)
            intent.putExtra(
                "entry",
                "IMPORT"
            )
            intent.putExtra(
                "docProcessType",
                OcrProcessType.AddWaterMarker.value
            )
            // The detections travel through a file, not inside the Intent itself, and the file
            // name carries the current time string.
            intent.putExtra(
                "data",
                FileUtils.saveToFile(
                    "import${TimeUtils.getNowString()}",
                    FileUtils.getTransferTempFilePath("image_process"),
                    GsonUtils.toJson(imgBoxDetections)
                )
            )
            intent.putExtra("purpose", 14000)
            // New edits go into the root directory held by the delegate's data view model.
            intent.putExtra("dirId", delegate.mDataVM.rootDir.id)
            delegate.startActivity(intent)
        }

    }

}
