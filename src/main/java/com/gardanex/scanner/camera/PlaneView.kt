package com.gardanex.scanner.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The bubble of the camera's spirit level: the caller places the [bubble] picture at
 * ([bubbleX], [bubbleY]) (its top left, in this view) from the phone's tilt and redraws.
 */
class PlaneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** The bubble drawn: a filled circle with a light rim. */
    val bubble: Bitmap = run {
        val size = (BUBBLE_DP * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            val circle = Paint(Paint.ANTI_ALIAS_FLAG)
            val radius = size / 2f
            circle.color = Color.parseColor("#803E7BFA")
            canvas.drawCircle(radius, radius, radius, circle)
            circle.style = Paint.Style.STROKE
            circle.strokeWidth = size / 12f
            circle.color = Color.WHITE
            canvas.drawCircle(radius, radius, radius - circle.strokeWidth / 2, circle)
        }
    }

    var bubbleX = 0f
    var bubbleY = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bubble, bubbleX, bubbleY, paint)
    }

    private companion object {
        const val BUBBLE_DP = 24f
    }
}
