package com.gardanex.scanner.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lornera.common.bean.BoxDetectionResult

/**
 * Overlay of the camera preview that outlines the document found in the last analysed frame.
 * The frame's corner coordinates (eight values: x and y of four corners) are drawn scaled onto
 * the preview this view covers; a frame analysed sideways (wider than high while the preview is
 * upright) is turned a quarter clockwise first, as the camera turns it for display.
 */
class BoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#3E7BFA")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#333E7BFA")
    }
    private val outline = Path()
    private var hasOutline = false

    /**
     * Keeps each corner coordinate of [coords] (x, y, x, y ...) inside the [width] x [height]
     * frame it was found in.
     */
    fun adjustCoords(width: Int, height: Int, coords: MutableList<Int>) {
        for (i in coords.indices) {
            val limit = if (i % 2 == 0) width else height
            coords[i] = coords[i].coerceIn(0, limit)
        }
    }

    /**
     * Outlines the first document border of [result], found in a [width] x [height] frame; no
     * border clears the outline.
     */
    fun showDetection(width: Int, height: Int, result: BoxDetectionResult?) {
        val coords = result?.docBorders?.firstOrNull()?.coords
        outline.reset()
        hasOutline = false
        if (coords != null && coords.size >= 8 && width > 0 && height > 0 && this.width > 0 && this.height > 0) {
            val sideways = (width > height) != (this.width > this.height)
            val frameW = if (sideways) height else width
            val frameH = if (sideways) width else height
            val sx = this.width.toFloat() / frameW
            val sy = this.height.toFloat() / frameH
            for (i in 0 until 4) {
                var x = coords[i * 2].toFloat()
                var y = coords[i * 2 + 1].toFloat()
                if (sideways) {
                    val turnedX = height - y
                    y = x
                    x = turnedX
                }
                if (i == 0) outline.moveTo(x * sx, y * sy) else outline.lineTo(x * sx, y * sy)
            }
            outline.close()
            hasOutline = true
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasOutline) return
        canvas.drawPath(outline, fillPaint)
        canvas.drawPath(outline, borderPaint)
    }
}
