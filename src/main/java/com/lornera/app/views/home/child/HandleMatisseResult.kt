/*
 * Processes the images returned from the Matisse picker. It maps the chosen crop option to an
 * ImageHandleType, wraps each path in an ImageEntry, and runs a task from ImageControllerFactory
 * on the IO dispatcher. MatisseDetectionCallback stores the task's ImgBoxDetection results in a
 * shared Ref, and MatisseCancelListener can stop the task from the loading dialog. If results
 * exist afterwards, they are written as JSON to a temp file, and EditCardActivity is opened with a
 * type chosen by mMatisseProcess.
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
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.matisse.bean.MatisseResult
import app.download.FileDownloader
import app.netstate.SaveAlbumCropEvent
import image.ImageEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ToolBoxDelegate.handleMatisseResult(intent: Intent?) {
        // The loading indicator shown here is closed by hideLoading at the end, whether the intent
        // is null, the path list is empty or the images were processed.
        showLoading(false)
        // A null intent or a null param from getParam skips the whole block.
        intent?.let { MatisseResult.getParam(it) }?.let { it ->
            if (it.optionalString.length > 0) {
                org.greenrobot.eventbus.EventBus.getDefault().post(SaveAlbumCropEvent(it.optionalString))
            }

            val paths = it.results
            val needSave = it.isOss
            // This returns from let only, so hideLoading below still runs.
            if (paths.isEmpty()) return@let

            val optionalString = it.optionalString
            // Any option string other than the auto or A4 values falls through to
            // ALBUM_NORMAL_NONE.
            val type: ImageHandleType = if (optionalString == ImageCropType.toValue(ImageCropType.CROP_AUTO)) {
                ImageHandleType.ALBUM_NORMAL_AUTO
            } else if (optionalString == ImageCropType.toValue(ImageCropType.CROP_A4)) {
                ImageHandleType.ALBUM_NORMAL_A4
            } else if (optionalString == ImageCropType.toValue(ImageCropType.CROP_NONE)) {
                ImageHandleType.ALBUM_NORMAL_NONE
            } else {
                ImageHandleType.ALBUM_NORMAL_NONE
            }

            // The Ref lets the callback replace the whole list while this function keeps reading
            // the same holder. It starts empty, so no activity opens unless onSuccess delivers a
            // non-empty list.
            val tempImgBoxDetectionArray = Ref.ObjectRef<ArrayList<ImgBoxDetection>>()
            tempImgBoxDetectionArray.element = ArrayList()

            Dispatchers.IO.let { d1 ->
                withContext(d1) {
                    val imageEntries = ArrayList<ImageEntry>()
                    for (path in paths) {
                        // Each path gets one entry, and every entry shares the same handle type
                        // and the isOss save flag.
                        val imageEntry = ImageEntry(type, path, null, "", needSave, 4006, 0, 0.0f, 0.0f)
                        imageEntries.add(imageEntry)
                    }
                    // The task is kept in a Ref so the callback can match tags against it and the
                    // cancel listener can cancel and clear it.
                    val controller = Ref.ObjectRef<BaseImageTask?>()
                    controller.element = ImageControllerFactory().createTask(imageEntries, MatisseDetectionCallback(controller, tempImgBoxDetectionArray, this@handleMatisseResult))
                    val loadStr = getString(R.string.tool_loading_cancel)
                    // The progress dialog counts up to paths.size and is updated later by the
                    // callback through setCurrent.
                    showScaleLoading(false, "", loadStr, -1, 1, paths.size, MatisseCancelListener(this@handleMatisseResult, controller))
                    // This is skipped when the Ref is already null.
                    controller.element?.execute(FileDownloader())
                }
            }
            // The results are read only after the IO block returns. Each branch saves them as JSON
            // in a time-named temp file and passes that path as data, with the root directory id
            // as dirId.
            if (!tempImgBoxDetectionArray.element.isEmpty()) {
                tempImgBoxDetectionArray.element
                // mMatisseProcess selects the docProcessType and purpose code, and the else branch
                // for album import sends no purpose.
                when (mMatisseProcess) {
                    "ADD_WATER_TOOL" -> {
                        val intent3 = Intent(context, EditCardActivity::class.java)
                        intent3.putExtra("entry", "IMPORT")
                        intent3.putExtra("docProcessType", OcrProcessType.AddWaterMarker.value)
                        intent3.putExtra("purpose", 14000)
                        val filePath: String = FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(
                            tempImgBoxDetectionArray.element
                        ))
                        intent3.putExtra("data", filePath)
                        intent3.putExtra("dirId", mDataVM.rootDir.id)
                        startActivity(intent3)
                    }
                    "PIC_TO_PDF" -> {
                        val intent4 = Intent(context, EditCardActivity::class.java)
                        intent4.putExtra("entry", "IMPORT")
                        intent4.putExtra("docProcessType", OcrProcessType.ImageToPDF.value)
                        val filePath2: String = FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(
                            tempImgBoxDetectionArray.element
                        ))
                        intent4.putExtra("data", filePath2)
                        intent4.putExtra("purpose", 15000)
                        intent4.putExtra("dirId", mDataVM.rootDir.id)
                        startActivity(intent4)
                    }
                    "RM_WATER_TOOL" -> {
                        val intent5 = Intent(context, EditCardActivity::class.java)
                        intent5.putExtra("entry", "IMPORT")
                        intent5.putExtra("docProcessType", OcrProcessType.RemoveWaterMarker.value)
                        intent5.putExtra("purpose", 18000)
                        val filePath3: String = FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(
                            tempImgBoxDetectionArray.element
                        ))
                        intent5.putExtra("data", filePath3)
                        intent5.putExtra("dirId", mDataVM.rootDir.id)
                        startActivity(intent5)
                    }
                    else -> {
                        val intent6 = Intent(context, EditCardActivity::class.java)
                        intent6.putExtra("entry", "IMPORT")
                        intent6.putExtra("docProcessType", OcrProcessType.AlbumImport.value)
                        val filePath4: String = FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(
                            tempImgBoxDetectionArray.element
                        ))
                        intent6.putExtra("data", filePath4)
                        intent6.putExtra("dirId", mDataVM.rootDir.id)
                        startActivity(intent6)
                    }
                }
            } else Unit
        }
        hideLoading()
    }
