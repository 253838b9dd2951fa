package com.lornera.app.views.cardfolder.presenter

import android.graphics.Bitmap

import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.entity.OcrPage

// Renders the page's final image, stores it as a temporary JPEG and returns that file's path.
suspend fun OcrPage.saveWatermarkImage(): String {
    val path = PathUtils.genTempImagePath("card_pack_watermark")
    val bitmap = FinalImageService.getOriginalFinalImageBitmap(this)
    // The bitmap is written as JPEG, so the stored file carries no alpha channel.
    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)
    return path
}
