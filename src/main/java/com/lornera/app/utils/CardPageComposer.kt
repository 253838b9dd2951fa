/*
 * Composes card photos onto a white A4 or A3 page bitmap and saves it through BitmapSaver.
 * exportCardPage chooses the layout list, then routes to exportA3 or exportA4. Each export checks
 * its inputs and sizes the page from the smallest image dimensions via CardDpiConverter. It then
 * decodes each image, stretches it with scaleBitmap into its layout rectangle, masks its corners
 * with roundCorners, and draws it. A layout entry holds left, top, right, bottom and corner radius
 * in millimetres on a 210 by 297 page. Every failure path returns -1.
 */
package com.lornera.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.LayoutOrientation
import com.lornera.lib_database.type.OcrSubType
import com.lornera.rsalgorithm.CardDpiConverter

import bitmap.BitmapSaver

import java.io.FileInputStream

object CardPageComposer {
    fun exportCardPage(savePath: String, images: List<String>, cardInfo: CardInfoBean): Int {
        val layouts = cardInfo.layouts
        // With one image, several layouts and a type other than singleCard, the page gets a single
        // centered slot sized from width(0), height(0) and radius(0); for example one image with
        // three layouts gives one slot instead of three.
        val list: List<List<Double>> = if (images.size == 1 && images.size < layouts.size && cardInfo.type != OcrSubType.singleCard) {
            val width = cardInfo.width(0)
            val height = cardInfo.height(0)
            val radius = cardInfo.radius(0)
            makeDefaultLayout(width, height, radius)
        } else {
            layouts
        }
        // Only businessLicenseA3 gets the A3 page. The type's toFeature value becomes the cardType
        // that the export methods range-check, and a null type throws at the !! here.
        return if (cardInfo.type === OcrSubType.businessLicenseA3) {
            exportA3(savePath, images, list, cardInfo.type!!.toFeature(), cardInfo.orientation)
        } else {
            exportA4(savePath, images, list, cardInfo.type!!.toFeature(), cardInfo.orientation)
        }
    }

    /**
     * Always uses the default vertical orientation.
     */
    fun exportA4Default(savePath: String, images: List<String>, layouts: List<List<Double>>, cardType: Int): Int {
        return exportA4(savePath, images, layouts, cardType)
    }

    fun exportA4(savePath: String, images: List<String>, layouts: List<List<Double>>, cardType: Int, orientation: LayoutOrientation? = LayoutOrientation.Vertical): Int {
        // More images than layouts would index past the layout list. Fewer images are allowed and
        // simply leave the extra slots empty.
        if (images.size > layouts.size) {
            return -1
        }
        // card types outside 4001..4013 are not supported
        if (cardType < 4001 || cardType > 4013) {
            return -1
        }
        var serialWidth: Int
        var serialHeight = 0
        var minWidth = Int.MAX_VALUE
        var minHeight = Int.MAX_VALUE
        // Every image must report a nonzero width and height. The converter gets the smallest
        // width and smallest height, which may come from different images; with no images both
        // stay Int.MAX_VALUE.
        for (i in images.indices) {
            val rst = ImageUtils.getSize(images[i])
            if (rst[0] == 0 || rst[1] == 0) {
                return -1
            }
            minWidth = Math.min(minWidth, rst[0])
            minHeight = Math.min(minHeight, rst[1])
        }
        val converter = CardDpiConverter(minWidth, minHeight, cardType)
        // The page is 2100 by 2970 tenths of a millimetre times a4Scale, so a4Scale 1.5 gives 3150
        // by 4455 when vertical. Any other orientation, including null, swaps the two.
        if (orientation == LayoutOrientation.Vertical) {
            serialWidth = (2100 * converter.a4Scale).toInt()
            serialHeight = (2970 * converter.a4Scale).toInt()
        } else {
            serialWidth = (2970 * converter.a4Scale).toInt()
            serialHeight = (2100 * converter.a4Scale).toInt()
        }
        try {
            val mergedBitmap = Bitmap.createBitmap(serialWidth, serialHeight, Bitmap.Config.ARGB_8888)
            mergedBitmap.eraseColor(Color.parseColor("#FFFFFFFF"))
            val canvas = Canvas(mergedBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            canvas.drawBitmap(mergedBitmap, 0f, 0f, paint)

            for (i in images.indices) {
                val fs = FileInputStream(images[i])
                val tmp = BitmapFactory.decodeStream(fs)
                fs.close()
                val layout = layouts[i]
                // Millimetres are multiplied by ten and truncated, then scaled with rounding. For
                // example, a left of 20.5 becomes 205, and 205 * 1.5 + 0.5 = 308.
                val rect = Rect((layout[0] * 10).toInt(), (layout[1] * 10).toInt(), (layout[2] * 10).toInt(), (layout[3] * 10).toInt())
                rect.top = (rect.top * converter.a4Scale + 0.5).toInt()
                rect.bottom = (rect.bottom * converter.a4Scale + 0.5).toInt()
                rect.left = (rect.left * converter.a4Scale + 0.5).toInt()
                rect.right = (rect.right * converter.a4Scale + 0.5).toInt()
                // The radius uses the same conversion but is not truncated to an integer: 3.0 mm
                // at scale 1.5 gives 45.5.
                val radius = (layout[4].toDouble() * converter.a4Scale * 10 + 0.5).toFloat()
                val scaled = scaleBitmap(tmp, rect)
                val rounded = roundCorners(scaled, radius)
                // The rounded bitmap is already about the rect's size, so mapping its full bounds
                // onto rect only corrects rounding differences.
                canvas.drawBitmap(rounded, Rect(0, 0, rounded.width, rounded.height), rect, paint)
                // All three per-image bitmaps are freed on each pass, so only one image's copies
                // coexist with the page bitmap.
                tmp.recycle()
                scaled.recycle()
                rounded.recycle()
            }

            val rst = BitmapSaver.saveBitmap(savePath, mergedBitmap)
            mergedBitmap.recycle()
            return rst
        } catch (ignored: Exception) {}
        return -1
    }

    fun exportA3Default(savePath: String, images: List<String>, layouts: List<List<Double>>, cardType: Int): Int {
        return exportA3(savePath, images, layouts, cardType)
    }

    /**
     * Same steps as exportA4, but on an A3 page of 2970 by 4200 tenths of a millimetre scaled by
     * a3Scale, and with layout coordinates scaled by a3Scale.
     */
    fun exportA3(savePath: String, images: List<String>, layouts: List<List<Double>>, cardType: Int, orientation: LayoutOrientation? = LayoutOrientation.Vertical): Int {
        if (images.size > layouts.size) {
            return -1
        }
        // card types outside 4001..4013 are not supported
        if (cardType < 4001 || cardType > 4013) {
            return -1
        }
        var serialWidth: Int
        var serialHeight = 0
        var minWidth = Int.MAX_VALUE
        var minHeight = Int.MAX_VALUE
        for (i in images.indices) {
            val rst = ImageUtils.getSize(images[i])
            if (rst[0] == 0 || rst[1] == 0) {
                return -1
            }
            minWidth = Math.min(minWidth, rst[0])
            minHeight = Math.min(minHeight, rst[1])
        }
        val converter = CardDpiConverter(minWidth, minHeight, cardType)
        if (orientation == LayoutOrientation.Vertical) {
            serialWidth = (2970 * converter.a3Scale).toInt()
            serialHeight = (4200 * converter.a3Scale).toInt()
        } else {
            serialWidth = (4200 * converter.a3Scale).toInt()
            serialHeight = (2970 * converter.a3Scale).toInt()
        }
        try {
            val mergedBitmap = Bitmap.createBitmap(serialWidth, serialHeight, Bitmap.Config.ARGB_8888)
            mergedBitmap.eraseColor(Color.parseColor("#FFFFFFFF"))
            val canvas = Canvas(mergedBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            canvas.drawBitmap(mergedBitmap, 0f, 0f, paint)
            for (i in images.indices) {
                val fs = FileInputStream(images[i])
                val tmp = BitmapFactory.decodeStream(fs)
                fs.close()
                val layout = layouts[i]
                val rect = Rect((layout[0] * 10).toInt(), (layout[1] * 10).toInt(), (layout[2] * 10).toInt(), (layout[3] * 10).toInt())
                rect.top = (rect.top * converter.a3Scale + 0.5).toInt()
                rect.bottom = (rect.bottom * converter.a3Scale + 0.5).toInt()
                rect.left = (rect.left * converter.a3Scale + 0.5).toInt()
                rect.right = (rect.right * converter.a3Scale + 0.5).toInt()
                val radius = (layout[4] * converter.a3Scale * 10 + 0.5).toFloat()
                val scaled = scaleBitmap(tmp, rect)
                val rounded = roundCorners(scaled, radius)
                canvas.drawBitmap(rounded, Rect(0, 0, rounded.width, rounded.height), rect, paint)
                tmp.recycle()
                scaled.recycle()
                rounded.recycle()
            }
            val rst = BitmapSaver.saveBitmap(savePath, mergedBitmap)
            mergedBitmap.recycle()
            return rst
        } catch (ignored: Exception) {}
        return -1
    }

    /**
     * 圆角处理
     *
     * @param bitmap
     * 原图
     * @param roundPx
     * 圆角弧度
     * @return 圆角处理后的图片
     */
    fun roundCorners(bitmap: Bitmap, roundPx: Float): Bitmap {
        // Returns a new bitmap and leaves the input untouched; the caller recycles both.
        val roundConcerImage = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundConcerImage)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        // 抗锯齿
        paint.isAntiAlias = true
        paint.color = 0xff424242.toInt()
        // Paints an opaque rounded rectangle that acts as the mask. A radius of 0 gives a plain
        // rectangle.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps the photo only where the mask was painted, so the corners end up
        // transparent and the grey colour never shows.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return roundConcerImage
    }

    fun makeDefaultLayout(width: Double, height: Double, radius: Double): List<List<Double>> {
        // Centers one card on a 210 by 297 page. Width 85.6 and height 54 give left 62.2, top
        // 121.5, right 147.8 and bottom 175.5.
        val leftMargin = (210.0f - width) / 2.0f
        val topMargin = (297.0f - height) / 2.0f
        val list = ArrayList<Double>()
        list.add(leftMargin)
        list.add(topMargin)
        list.add(leftMargin + width)
        list.add(topMargin + height)
        list.add(radius)
        val ret = ArrayList<List<Double>>()
        ret.add(list)
        return ret
    }

    /**
     * 对图片进行缩放
     *
     * @param bitmap
     * 原图
     * @param rect
     * 要重组的部分
     * @return 要重组的部分，缩放到指定的大小
     */
    fun scaleBitmap(bitmap: Bitmap, rect: Rect): Bitmap {
        val height = bitmap.height
        val width = bitmap.width
        val dstWidth = rect.width()
        val dstHeight = rect.height()
        val matrix = Matrix()
        // Separate x and y factors stretch the image to fill the rect, ignoring aspect ratio. For
        // example, 1000x600 into 500x300 scales by 0.5 both ways, and 1000x600 into 500x500 scales
        // by 0.5 and about 0.83.
        val newWidth = dstWidth.toFloat() / width
        val newHeight = dstHeight.toFloat() / height
        matrix.postScale(newWidth, newHeight)
        // Passing true enables filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}
