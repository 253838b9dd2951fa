package com.lornera.app.views.doodle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * The mosaic layer of the brush labels: the picture in square cells, each filled with the colour of
 * its centre.
 */
object MosaicUtil {

    /** The cells are this part of the picture's shorter side (at least 1 pixel). */
    private const val CELLS_ON_SHORT_SIDE = 48

    /** A mosaic copy of [bitmap], the same size; null when there is no picture. */
    fun getMosaic(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return null
        val cell = (minOf(width, height) / CELLS_ON_SHORT_SIDE).coerceAtLeast(1)
        val mosaic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mosaic)
        val paint = Paint()
        val rect = Rect()
        var top = 0
        while (top < height) {
            var left = 0
            val bottom = minOf(top + cell, height)
            while (left < width) {
                val right = minOf(left + cell, width)
                paint.color = bitmap.getPixel((left + right) / 2, (top + bottom) / 2)
                rect.set(left, top, right, bottom)
                canvas.drawRect(rect, paint)
                left = right
            }
            top = bottom
        }
        return mosaic
    }
}
