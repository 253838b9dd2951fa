package com.lornera.app.service.export.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.service.finalImage.entity.CompositeImageParam
import com.lornera.app.views.doodle.utils.BrushLabelUtils
import com.lornera.app.views.doodle.utils.SwipRenderer
import com.lornera.app.views.doodle.utils.TextLabelUtils
import com.lornera.app.views.watermaking.utils.WaterMarkUtils
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import bitmap.BitmapSaver
import com.lornera.common.utils.NameUtils
import kotlin.math.sqrt

/**
 * A page's picture with what was put on it: the wipe, the brush and text labels, then (as the
 * param asks) the seals, the signatures and the watermark.
 */
object CompositeImageUtils {

    /** The page's picture (its thumbPath) with its covers drawn on; null when it can't be read. */
    fun getCompositeBitmap(param: CompositeImageParam): Bitmap? {
        val page = param.page
        val source = ImageUtils.getBitmap(page.thumbPath) ?: return null
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(bitmap)
        page.swipResult?.let { SwipRenderer(it).draw(canvas) }
        page.brushLabelResult?.let { BrushLabelUtils.getBitmap(bitmap, it) }
        page.textLabelResult?.let { TextLabelUtils.drawTextLabel(canvas, bitmap.width, it) }
        if (param.isDrawSeal) page.seal?.forEach { drawSeal(canvas, it) }
        if (param.isDrawSignature) page.signature?.forEach { drawSeal(canvas, it) }
        if (param.isDrawWater) {
            page.waterMark?.let { waterMark ->
                WaterMarkUtils.getWaterMarkBitmap(bitmap.width, bitmap.height, waterMark)?.let {
                    canvas.drawBitmap(it, 0f, 0f, null)
                }
            }
        }
        return bitmap
    }

    fun createCompositeBitmap(param: CompositeImageParam): Bitmap? = getCompositeBitmap(param)

    /** The most pixels a page keeps when it is not exported at full size (the free users' 8 MP). */
    private const val CAPPED_PIXELS = 8_000_000

    /**
     * Page [index] of [count] of [doc] as a JPEG in the share cache (a new file each time), for a
     * PDF or picture export:
     * with its seals and signatures when [drawSeal], with its own watermark and the document's
     * PDF watermark when [drawWater], and at most [CAPPED_PIXELS] unless [fullSize]. Null when the
     * page's picture can't be read or the file can't be written.
     */
    fun exportPageJpeg(
        doc: OcrDocument, page: OcrPage, index: Int, count: Int,
        fullSize: Boolean, drawSeal: Boolean, drawWater: Boolean
    ): String? {
        var bitmap = getCompositeBitmap(
            CompositeImageParam(page, false, drawWater, drawSeal, drawSeal, true)
        ) ?: return null
        if (drawWater) {
            doc.pdfWaterMark?.let { waterMark ->
                WaterMarkUtils.getWaterMarkBitmap(bitmap.width, bitmap.height, waterMark)?.let {
                    Canvas(bitmap).drawBitmap(it, 0f, 0f, null)
                }
            }
        }
        val pixels = bitmap.width.toLong() * bitmap.height
        if (!fullSize && pixels > CAPPED_PIXELS) {
            val scale = sqrt(CAPPED_PIXELS.toDouble() / pixels)
            bitmap = Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
            )
        }
        val path = NameUtils.getSharePathName()
        return if (BitmapSaver.saveBitmap(path, bitmap) == BitmapSaver.SUCCESS) path else null
    }

    /** The page as [exportPageJpeg] writes it (the PDF export's page picture). */
    fun exportPageImage(
        doc: OcrDocument, page: OcrPage, index: Int, count: Int,
        fullSize: Boolean, drawSeal: Boolean, drawWater: Boolean
    ): String? = exportPageJpeg(doc, page, index, count, fullSize, drawSeal, drawWater)

    /**
     * Draws a seal (or signature) picture into its rectangle ([Seal.rect]: left, top, right,
     * bottom on a page of [Seal.w] by [Seal.h]), scaled to the picture's width.
     */
    private fun drawSeal(canvas: Canvas, seal: Seal) {
        if (seal.rect.size < 4 || seal.w <= 0) return
        val image = ImageUtils.getBitmap(seal.path) ?: return
        val scale = canvas.width.toFloat() / seal.w
        val dst = RectF(seal.rect[0] * scale, seal.rect[1] * scale, seal.rect[2] * scale, seal.rect[3] * scale)
        canvas.save()
        canvas.rotate(seal.rotate, dst.centerX(), dst.centerY())
        canvas.drawBitmap(image, null, dst, null)
        canvas.restore()
    }
}
