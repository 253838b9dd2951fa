/*
 * Checks the media-read permission, then registers an ImageDataSource callback. For the item it
 * delivers, the callback compares it with the record stored under "imageData". A recent external
 * image is then copied or resized into a new in-path file, and the item is saved with that
 * tempPath. An item equal to the stored record is not taken again. On an OcrCameraActivity, the
 * callback then queues and starts an ImageDataActivateActivity dialog.
 */
package com.lornera.app.views.camera.contract

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.app.views.dialog.constant.ActivateActivity
import com.lornera.app.views.dialog.constant.ImageDataActivateActivity
import com.lornera.app.views.dialog.manager.StartDialogManagement
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.NameUtils
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy

import app.imageprocess.ImageEngine2

import java.util.LinkedList
import java.util.Queue

object ImageDataSourceManager {

    /**
     * Returns false on the first missing permission. API 33 and later need only READ_MEDIA_IMAGES,
     * and older versions need both external-storage read and write.
     */
    private fun checkPermission(context: Context): Boolean {
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf("android.permission.READ_MEDIA_IMAGES")
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        list.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun refreshImageData(fragmentActivity: FragmentActivity) {
        // Without the permission no callback is registered, so neither the copy step nor the
        // dialog step runs.
        if (!checkPermission(fragmentActivity)) {
            return
        }
        ImageDataSource(fragmentActivity, null) { item ->
            val json = MmkvSingle.decode("imageData", "") as String
            // If no record parses, itemRecord is null and the item is handled as new.
            val itemRecord = GsonUtils.fromJson(json, ImageItem::class.java)
            // A target path is taken before any check, but it is written only when a copy or save
            // succeeds.
            val imgInPathName = NameUtils.getImgInPathName()
            if (itemRecord == null || !(itemRecord.equal(item))) {
                // only images added within the last 30 seconds are taken over
                val timeSpan = TimeUtils.getTimeSpan(System.currentTimeMillis(), item.addTime, TimeConstants.SEC)
                // Besides the age limit, the path must be non-null and lie outside both
                // getGardanexLocalPicPath() and the AIecg folder on external storage. The image
                // also must not have an extreme aspect ratio.
                if (timeSpan <= 30 && item.path != null && !item.path!!.startsWith(FileUtils.getGardanexLocalPicPath()) && !item.path!!.startsWith(Environment.getExternalStorageDirectory().path + "/AIecg") && !ImageEngine2.isExtremeAspectRatio(BitmapEngine.getWidthHeight(item.path!!))) {
                    val limiter = ImageLimiter(ImageSrc(item.path!!), InputStrategy.EXTERNAL)
                    // canProcess() chooses between a plain byte copy of the file and letting the
                    // limiter write its own output through save().
                    if (limiter.canProcess()) {
                        // The record and tempPath are updated only when the copy succeeds, so a
                        // failed copy leaves the previous record in place.
                        if (BlankjFileUtils.copy(item.path, imgInPathName)) {
                            item.tempPath = imgInPathName
                            MmkvSingle.encode("imageData", GsonUtils.toJson(item))
                        }
                    } else {
                        // A null result from save counts as failure, and the stored record is left
                        // unchanged.
                        if (limiter.save(imgInPathName) != null) {
                            item.tempPath = imgInPathName
                            MmkvSingle.encode("imageData", GsonUtils.toJson(item))
                        }
                    }
                }
            }

            // The dialog step runs for every callback on an OcrCameraActivity, whether or not an
            // image was stored.
            if (fragmentActivity is OcrCameraActivity) {
                val queue: Queue<ActivateActivity> = LinkedList()
                queue.add(ImageDataActivateActivity(fragmentActivity))
                StartDialogManagement.addPop(queue)
                StartDialogManagement.start()
            }
        }
    }
}
