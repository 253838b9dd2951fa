/*
 * Sets up the seal panel: reads the first page's bitmap, signatures and seals on the IO
 * dispatcher, scales and shows the bitmap, then adds each item to the sticker panel before hiding
 * the loading indicator.
 */
package com.lornera.app.views.seal

import android.graphics.Bitmap

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.utils.BitmapEngine
import com.lornera.lib_database.doc.bean.Seal

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SealActivity.initSealPanel(bitmap: Ref.ObjectRef<Bitmap?>) {
    val signatures: ArrayList<Seal> = ArrayList<Seal>()
    val seals: ArrayList<Seal> = ArrayList<Seal>()

    withContext(Dispatchers.IO) {
        collectPageSeals(bitmap, signatures, seals)
    }

    // Fit bounds are the screen size minus 68 dp of width and 200 dp of height, e.g. 1080 − 204 =
    // 876 px wide at density 3.
    bitmap.element = BitmapEngine.zoomImgAutomatic(
        bitmap.element,
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(68f),
        ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(200f)
    )
    bitmap.element?.let { vb.img.setImageBitmap(it) }

    vb.stickerPanel.setImgPadding(vb.img.contentXPadding, vb.img.contentYPadding)

    signatures.forEach {
        vb.stickerPanel.addBitImage(it, SealType.SEAL.name)
    }
    seals.forEach {
        vb.stickerPanel.addBitImage(it, SealType.SEAL.name)
    }

    hideLoading()
}
