/*
 * Handles the image picker result: it posts the chosen crop option, turns that option into an
 * image-handling type, and runs the import on the IO dispatcher. It then opens EditCardActivity
 * only if detections came back. The detection list is shared with importPicResults through a
 * Ref.ObjectRef that the import work fills in. The loader shown at the start is hidden on each of
 * the three return paths.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.matisse.bean.MatisseResult
import app.netstate.SaveAlbumCropEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal suspend fun handleImportPicIntent(delegate: DocDelegate, data: Intent) {
    delegate.showLoading(false)
    val result = MatisseResult.getParam(data)
    if (result == null) {
        delegate.hideLoading()
        return
    }
    //广播所选的裁剪参数
    if (null != result.optionalString && !result.optionalString
            .isEmpty()
    ) {
        EventBus.getDefault().post(SaveAlbumCropEvent(result.optionalString))
    }
    val imageList = result.results
    val oss = result.isOss
    if (imageList.isEmpty()) {
        delegate.hideLoading()
        return
    }
    // The crop string picks the type: CROP_AUTO gives ALBUM_NORMAL_AUTO and CROP_A4 gives
    // ALBUM_NORMAL_A4. CROP_NONE, null or any other string gives ALBUM_NORMAL_NONE.
    val type = if (result.optionalString == ImageCropType.getValue(ImageCropType.CROP_AUTO)) ImageHandleType.ALBUM_NORMAL_AUTO else if (result.optionalString == ImageCropType.getValue(
            ImageCropType.CROP_A4)) ImageHandleType.ALBUM_NORMAL_A4 else if (result.optionalString == ImageCropType.getValue(
            ImageCropType.CROP_NONE)) ImageHandleType.ALBUM_NORMAL_NONE else ImageHandleType.ALBUM_NORMAL_NONE
    // This is a mutable holder, so the detection callback can fill or replace the list that is
    // read after the IO block.
    val tempImgBoxDetectionArray = Ref.ObjectRef<ArrayList<ImgBoxDetection>>()
    tempImgBoxDetectionArray.element = ArrayList()
    withContext(Dispatchers.IO) {
        importPicResults(delegate = delegate, oss = oss, imageList = imageList, imageHandleType = type, tempImgBoxDetectionArray = tempImgBoxDetectionArray)
    }
    // If no detections were collected, the loader is hidden and no editor is opened.
    if (!tempImgBoxDetectionArray.element.isNullOrEmpty()) {
        val intent = Intent(delegate.requireActivity(), EditCardActivity::class.java)
        intent.putExtra("entry", "IMPORT")
        intent.putExtra("docProcessType", OcrProcessType.AlbumImport.value)
        // The detections go into the intent as JSON written to a temp file, and the extra holds
        // whatever saveToFile returns.
        intent.putExtra("data", FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(tempImgBoxDetectionArray.element)))
        intent.putExtra("dirId", delegate.mRootDir.id)
        delegate.startActivity(intent)
    }
    delegate.hideLoading()
}
