/*
 * Builds watermark bitmaps from WaterMark settings. getMarkBitmap draws the text onto a
 * transparent square whose side is the diagonal of the longer page side. The text is drawn either
 * once at the page center or tiled in staggered rows, optionally rotated by ±45 degrees.
 * getWaterMakingBitmapInternal crops that square from its top-left corner to the target's aspect
 * ratio and scales it to fit the target. Both public entry points pass the same size as page and
 * target, so the crop is exactly the page size and the scale is 1. getMaskBitmap supplies the
 * opaque white bitmap used by the masking code.
 */
package com.lornera.app.views.watermaking.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.annotation.IntRange

import com.blankj.utilcode.util.ScreenUtils
import com.lornera.lib_database.doc.bean.WaterMark

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

object WaterMarkUtils {
    const val CLOCK_WISE_DEGREE = 45

    const val COUNTER_CLOCK_WISE_DEGREE = -45

    private fun getMarkBitmap(
        @IntRange(from = 1) pageW: Int,
        @IntRange(from = 1) pageH: Int,
        waterMark: WaterMark
    ): Bitmap {
        require(pageW > 0 && pageH > 0)
        val max = max(pageW, pageH)
        // The side is the longer page side times √2, truncated: a longer side of 1500 gives 2121.
        val length = sqrt(2.0 * max.toDouble().pow(2)).toInt()

        val lengthWithPadding = length.toFloat()
        // Both sizes run from minSize at 0 to 5× minSize at 100; length 2121 and fontSize 50
        // give about 42.5.
        val minSize = 0.0066799996f * lengthWithPadding
        val sizeRange = 4 * minSize
        val fontSize = minSize + sizeRange * (waterMark.fontSize / 100f)
        val density = minSize + sizeRange * (waterMark.density / 100f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = fontSize
        paint.color = waterMark.fontColor
        // Alpha 0 maps to 25 and alpha 100 maps to 76 out of 255, so the text is never fully
        // transparent.
        paint.alpha = ((0.1 + waterMark.alpha * 0.002).toFloat() * 255).toInt()
        paint.isDither = true
        paint.isFilterBitmap = true

        // Null text becomes empty, which still yields a bitmap, only without visible text.
        val text = waterMark.text ?: ""
        val textWidth = paint.measureText(text)
        val rotate = waterMark.rotate

        val bitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val restoreToCount = canvas.save()
        try {
            canvas.drawColor(Color.TRANSPARENT)
            // Style 0 draws a single label. Any other style tiles the text.
            when (waterMark.style) {
                0 -> {
                    val centerX = pageW / 2f
                    val centerY = pageH / 2f
                    canvas.rotate(rotate.toFloat(), centerX, centerY)
                    // The text is centered horizontally on the page center, and its baseline sits
                    // half a font size above that center.
                    canvas.drawText(text, centerX - textWidth / 2, centerY - fontSize / 2, paint)
                }
                else -> {
                    // The shift is length/(2√2), about 750 for length 2121. It moves the origin
                    // before a ±45 degree rotation; any other rotate value tiles without rotation.
                    val originShift = sqrt((length * length / 8f).toDouble()).toFloat()
                    // step requires positive values, so this branch needs text with nonzero
                    // measured width and a row step of at least 1. With a text width of 100,
                    // columns fall at x = 0, 200, 400, and odd rows start 100 further right.
                    val columnStep = (textWidth * 2).toInt()
                    val rowStep = (fontSize + density).toInt()
                    when (rotate) {
                        COUNTER_CLOCK_WISE_DEGREE -> {
                            canvas.translate(-originShift, originShift)
                            canvas.rotate(rotate.toFloat())
                        }
                        CLOCK_WISE_DEGREE -> {
                            canvas.translate(originShift, -originShift)
                            canvas.rotate(rotate.toFloat())
                        }
                    }
                    // Odd rows are shifted by one text width to stagger the tiles
                    (0..length step columnStep).forEach { x ->
                        (0..length step rowStep).forEach { y ->
                            canvas.drawText(text, x + if (y / rowStep % 2 == 1) textWidth else 0f, y.toFloat(), paint)
                        }
                    }
                }
            }
        } finally {
            canvas.restoreToCount(restoreToCount)
        }
        return bitmap
    }

    private fun getWaterMakingBitmapInternal(
        dstW: Int,
        dstH: Int,
        pageW: Int,
        pageH: Int,
        waterMark: WaterMark
    ): Bitmap? {
        // Any non-positive size returns null before getMarkBitmap's require could throw.
        return if (pageH > 0 && pageW > 0 && dstW > 0 && dstH > 0) {
            val markBitmap = getMarkBitmap(pageW, pageH, waterMark)
            // For a 1000×2000 page and a 500×500 target, the ratios are 2 and 4, so the crop is
            // 1000×1000. Both crop sides stay within the page size, and therefore within the
            // square.
            val dstRatio = pageW / dstW.toFloat()
            val pageRatio = pageH / dstH.toFloat()
            val cropSize = if (dstRatio > pageRatio) {
                Pair((pageRatio * dstW).toInt(), pageH)
            } else {
                Pair(pageW, (dstRatio * dstH).toInt())
            }
            val markZoomBitmap = Bitmap.createBitmap(
                markBitmap,
                0,
                0,
                cropSize.first,
                cropSize.second)
            zoomImgAutomatic(markZoomBitmap, dstW, dstH)
        } else {
            null
        }
    }

    /**
     * 按比例缩放图片以适应目标尺寸
     */
    private fun zoomImgAutomatic(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // The scale keeps the aspect ratio and fits inside the target: 1000×1000 into 500×800 uses
        // scale 0.5 and gives 500×500.
        val scale = min(newWidth.toFloat() / origin.width, newHeight.toFloat() / origin.height)
        return Bitmap.createScaledBitmap(
            origin,
            (origin.width * scale).toInt(),
            (origin.height * scale).toInt(),
            true
        )
    }

    /**
     * Each call allocates a new opaque white bitmap of the given size.
     */
    fun getMaskBitmap(width: Int, height: Int): Bitmap {
        val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        canvas.drawColor(Color.parseColor("#FFFFFF"))
        return createBitmap
    }

    /**
     * 生成水印图片
     */
    fun getWaterMakingBitmapToAddWater(
        width: Int,
        height: Int,
        waterMark: WaterMark
    ): Bitmap? {
        // The screen size only gates the call; it does not affect the bitmap's size.
        val screenH = ScreenUtils.getScreenHeight()
        val screenW = ScreenUtils.getScreenWidth()
        // Null unless both screen sizes and the size are positive.
        return if (screenH > 0 && screenW > 0 && width > 0 && height > 0) {
            getWaterMakingBitmapInternal(width, height, width, height, waterMark)
        } else {
            null
        }
    }

    /**
     * Same as getWaterMakingBitmapToAddWater but without the screen-size check.
     */
    fun getWaterMarkBitmap(
        width: Int,
        height: Int,
        waterMark: WaterMark
    ): Bitmap? {
        return getWaterMakingBitmapInternal(width, height, width, height, waterMark)
    }
}
