/*
 * Draws a horizontal progress bar as a rounded track with a rounded, gradient-filled bar over it,
 * whose width follows a 0 to 100 progress value. Initial colors, radius and progress come from XML
 * attributes, with built-in defaults. The setters update the fields and invalidate, and onDraw
 * rebuilds the gradient from the current width and progress on each pass.
 */
package com.lornera.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.lornera.common.R

class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A percentage; setProgress keeps it within 0 to 100.
     */
    private var progress: Float = 0f // 当前进度
    private var progressColorStart: Int = Color.BLUE // 渐变色起始颜色
    private var progressColorEnd: Int = Color.CYAN // 渐变色结束颜色
    /**
     * The track color, which is separate from the View's own background (see setBackgroundColor).
     */
    private var backgroundColor: Int = Color.LTGRAY // 底条背景颜色
    private var cornerRadius: Float = 20f // 圆角
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 底条画笔
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 进度画笔

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomProgressBar,
            0,
            0
        )
        try {
            progress = attributes.getFloat(R.styleable.CustomProgressBar_progress, 0f)
            progressColorStart = attributes.getColor(R.styleable.CustomProgressBar_progressColorStart, Color.BLUE)
            progressColorEnd = attributes.getColor(R.styleable.CustomProgressBar_progressColorEnd, Color.CYAN)
            backgroundColor = attributes.getColor(R.styleable.CustomProgressBar_backgroundColor, Color.LTGRAY)
            cornerRadius = attributes.getDimension(R.styleable.CustomProgressBar_cornerRadius, 20f)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * 设置渐变色
     */
    fun setProgressColors(startColor: Int, endColor: Int) {
        progressColorStart = startColor
        progressColorEnd = endColor
        invalidate() // 重新绘制
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制灰色底条
        trackPaint.color = backgroundColor
        canvas.drawRoundRect(
            0f, 0f, width, height,
            cornerRadius, cornerRadius, trackPaint
        )

        // 计算渐变宽度并绘制
        val progressWidth = width * (progress / 100)
        // The gradient ends at the bar's right edge rather than the view's, so the full
        // start-to-end color range shows at any progress.
        val gradient = LinearGradient(
            0f, 0f, progressWidth, 0f,
            progressColorStart, progressColorEnd, Shader.TileMode.CLAMP
        )
        progressPaint.shader = gradient
        canvas.drawRoundRect(
            0f, 0f, progressWidth, height,
            cornerRadius, cornerRadius, progressPaint
        )
    }

    /**
     * Recolors only the track and does not call super, so the View's background drawable stays
     * unchanged.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }
    fun setProgress(value: Float) {
        // Values outside the range are clamped: 130 becomes 100 and -5 becomes 0.
        progress = value.coerceIn(0f, 100f)
        invalidate() // 触发onDraw重绘
    }
}
