/*
 * Draws a small rounded badge with a diagonal gradient background, a share icon near the left edge
 * and a count centred on the view. The setters only store colours, count and text settings, and
 * onDraw reads them on every pass, so a caller invalidates the view after changing them. Every
 * position and size in onDraw scales with the view's width and height, so the icon and padding
 * keep their proportions at any size.
 */
package com.lornera.app.vip.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * shareCountTag.setCount(59)
 * shareCountTag.setColors("#333353", "#ab34cd")
 */
class ShareCountTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =  null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These are the dp sizes the badge is laid out at, and the ratios in onDraw use the same
     * numbers. A host can size the view from DEFAULT_WIDTH and DEFAULT_HEIGHT.
     */
    companion object {
        const val DEFAULT_TEXT_SIZE       = 11F
        const val DEFAULT_ICON_SIZE       = 11F
        const val DEFAULT_CORNER_RADIUS   = 4F
        const val DEFAULT_STROKE_WIDTH    = 2.5F
        const val DEFAULT_WIDTH           = 34F
        const val DEFAULT_HEIGHT          = 17F
        const val DEFAULT_PADDING         = 4F
    }

    /**
     * The bitmap is decoded once, on the first draw, and reused on every later pass.
     */
    private val mIconBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.icon_share_count)
    }

    private val fillPaint = Paint()
    private val textPaint = Paint()
    /**
     * These hex strings go to Color.parseColor on each draw, and a string it cannot parse makes
     * onDraw throw IllegalArgumentException.
     */
    private var startColor = "#9c28b1"
    private var endColor = "#353535"
    private var count = 0
    private var textColorRes = R.color.white
    private var textSize = 12F

    init {
        fillPaint.color = ColorUtils.getColor(R.color.white)
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.textSize = textSize
        textPaint.color = ColorUtils.getColor(R.color.white)
        textPaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
    }

    /**
     * 设置颜色
     * @param colorStart  渐变色
     * @param colorEnd  渐变色
     */
    fun setColors(colorStart: String?, colorEnd: String?) {
        // A null argument keeps the current colour, so one end can be changed on its own.
        colorStart?.let {this.startColor = it}
        colorEnd?.let {this.endColor = it}
    }

    /**
     * 设置分享个数
     * @param count  分享个数(默认0)
     */
    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * 设置文本颜色
     * @param color  颜色资源id
     */
    fun setTextColor(color: Int) {
        textColorRes = color
        textPaint.color = ColorUtils.getColor(color)
    }

    /**
     * 设置文本大小
     * @param size  文本大小
     */
    fun setTextSize(size: Float) {
        textSize = size
        textPaint.textSize = size
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 设置背景颜色
        val gradient = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor)),
            null,Shader.TileMode.CLAMP
        )
        fillPaint.shader = gradient
        var radius = AutoSizeUtils.dp2px(context, DEFAULT_CORNER_RADIUS).toFloat()

        // 设置圆角背景
        canvas.drawRoundRect(
            /* left = */ 0f,
            /* top = */ 0f,
            /* right = */ width.toFloat(),
            /* bottom = */ height.toFloat(),
            /* rx = */ radius,
            /* ry = */ radius,
            /* paint = */ fillPaint
        )

        val matrix = Matrix()
        // Example: height 34 and a 44-pixel bitmap give 22 / 44 = 0.5 on both axes.
        val scaleX =  (height * (11F / 17F)) / mIconBitmap.height
        val scaleY = scaleX
        // The left offset is 4/34 of the width and the top offset is 2.5/17 of the height, so at
        // 68 by 34 pixels the icon starts at x 8, y 5.
        val translationX = width * (4F / 34F)
        val translationY = height * (2.5F / 17F)
        matrix.postScale(scaleX, scaleY)
        matrix.postTranslate(translationX, translationY)

        // 设置图标
        canvas.drawBitmap(mIconBitmap, matrix, fillPaint)

        // 设置文本
        val textContent = count.toString()
        val fontMetrics = textPaint.fontMetrics
        // This centres the text's ascent-to-descent box vertically. With height 34, ascent -10 and
        // descent 3, baseY is 17 + 3.5 = 20.5.
        val baseY = height / 2F - (fontMetrics.ascent + fontMetrics.descent) / 2

        canvas.drawText(textContent, width / 2F, baseY, textPaint)
    }
}
