package com.lornera.app.views.seal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import com.lornera.common.views.CropImageView
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Crop view of a seal or signature picture: the user drags the four corners of the border
 * ([CropImageView]), and [getCropBitmap] cuts the picture inside them out, straightened into a
 * rectangle.
 */
class CropImage4View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CropImageView(context, attrs, defStyleAttr) {

    /** Width of the picture shown, in the pixels the crop points are given in. */
    fun getDrawableWidth(): Float = drawable?.intrinsicWidth?.toFloat() ?: 0f

    fun getDrawableHeight(): Float = drawable?.intrinsicHeight?.toFloat() ?: 0f

    /**
     * The picture inside the border, its sides as long as the longer of each pair of opposite
     * border sides; null while no picture is shown.
     */
    fun getCropBitmap(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        val points = cropPoints
        // The crop points are in drawable pixels; the bitmap may differ from them in density.
        val sx = bitmap.width / getDrawableWidth().coerceAtLeast(1f)
        val sy = bitmap.height / getDrawableHeight().coerceAtLeast(1f)
        val src = FloatArray(8)
        for (i in 0 until 4) {
            src[i * 2] = points[i].x * sx
            src[i * 2 + 1] = points[i].y * sy
        }
        fun side(a: Int, b: Int) = hypot(src[a * 2] - src[b * 2], src[a * 2 + 1] - src[b * 2 + 1])
        val width = max(side(0, 1), side(3, 2)).roundToInt().coerceAtLeast(1)
        val height = max(side(0, 3), side(1, 2)).roundToInt().coerceAtLeast(1)
        val dst = floatArrayOf(
            0f, 0f,
            width.toFloat(), 0f,
            width.toFloat(), height.toFloat(),
            0f, height.toFloat()
        )
        val matrix = Matrix()
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) return null
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
