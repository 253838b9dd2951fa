package com.lornera.app.views.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Camera cover: dims the preview everywhere but a rounded square window in the middle, framed
 * in white, where the thing to shoot (e.g. a seal) is to be placed.
 */
class RoundRectCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0x80, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val window = RectF()
    private val cover = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The window's side is 70 % of the shorter side of the view.
        val side = minOf(w, h) * WINDOW_RATIO
        window.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        val radius = CORNER_RADIUS_DP * density
        cover.reset()
        cover.fillType = Path.FillType.EVEN_ODD
        cover.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        cover.addRoundRect(window, radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = CORNER_RADIUS_DP * density
        canvas.drawPath(cover, dimPaint)
        canvas.drawRoundRect(window, radius, radius, framePaint)
    }

    private companion object {
        const val WINDOW_RATIO = 0.7f
        const val CORNER_RADIUS_DP = 12f
    }
}
