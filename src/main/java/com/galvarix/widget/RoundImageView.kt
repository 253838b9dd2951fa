/*
 * Draws an image clipped to a circle or to a rectangle with separately sized corners, with an
 * optional stroked border on top. Init reads the radii, border and circle settings from XML
 * attributes, and the two setters overwrite them and refresh the border paint. onDraw rebuilds the
 * clip and border paths from the measured size and padding on every pass. It clips the canvas,
 * lets the superclass draw the image, then strokes the border. In circle mode onMeasure squares
 * the view, and onSizeChanged supplies a radius when none was set.
 */
package com.galvarix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import app.ranges.LongUtils

/**
 * 自定义 ImageView，支持两种圆角模式：单一圆角（统一半径）和四角独立圆角，以及可选的描边效果。
 * RoundImageView 继承自 AppCompatImageView，扩展了圆角和边框的功能，允许通过 XML 或代码动态设置。
 *
 * 构造函数 RoundImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)：
 *  - context：上下文，提供资源访问和布局参数
 *  - attrs：XML 属性集，定义自定义属性（如圆角、描边）
 *  - defStyleAttr：默认样式属性，应用默认主题样式，默认为 0
 * @param context Context类型，视图所在的上下文环境
 * @param attrs AttributeSet类型，视图的自定义属性集
 * @param defStyleAttr Int类型，定义视图样式的默认参照资源
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Android Path 类：
     * 表示图形路径，用于定义 2D 图形的轮廓。这里用于定义圆角矩形的裁剪路径和边框路径
     *  - clipPath：内容裁剪区域
     */
    private val clipPath = Path()

    /**
     * Android RectF 类：
     * 表示浮点型矩形区域，用于定义绘制上下文（例如 Canvas）中的矩形区域
     *  - contentRect：内容矩形区域
     *  - borderPath：边框路径
     *  - borderRect：边框矩形区域，用于创建圆角矩形路径
     */
    private val contentRect = RectF()
    /**
     * Border outline for corner mode only; in circle mode it is reset and left empty, and the
     * border is drawn as a circle instead.
     */
    private val borderPath = Path()
    private val borderRect = RectF()

    /**
     * 是否显示为圆形
     */
    private var roundAsCircle = false

    /**
     * 边框颜色
     */
    @ColorInt
    private var borderColor: Int = 0

    /**
     * 边框宽度
     */
    private var borderWidth = 0f

    /**
     * 统一圆角半径，圆形模式下为圆的半径
     */
    private var radius = 0f

    /**
     * 四角圆角半径
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    /**
     * 边框画笔
     */
    private val borderPaint: Paint?

    init {
        // Attributes missing from XML default to 0 or false, so with none set nothing is clipped
        // and no border is drawn.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        roundAsCircle = typedArray.getBoolean(R.styleable.RoundImageView_riv_roundAsCircle, false)
        borderColor = typedArray.getColor(R.styleable.RoundImageView_riv_borderColor, 0)
        borderWidth = typedArray.getDimension(R.styleable.RoundImageView_riv_borderWidth, 0f)
        radius = typedArray.getDimension(R.styleable.RoundImageView_riv_radius, 0f)
        topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_bottomRight_radius, 0f)
        typedArray.recycle()

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        updateBorderPaint()
    }

    /**
     *  设置单个圆角半径
     */
    fun setRadii(
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0
    ) {
        // Leaves radius and circle mode unchanged; a corner passed as 0 later takes the uniform
        // radius in onDraw, and omitting the border arguments removes the border.
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
        this.borderWidth = borderWidth
        this.borderColor = borderColor
        updateBorderPaint()
    }

    /**
     *  设置圆形模式下的半径和边框
     */
    fun setCircleBorder(
        radius: Float,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0,
        asCircle: Boolean = false
    ) {
        this.radius = radius
        this.borderWidth = borderWidth
        this.borderColor = borderColor
        // asCircle defaults to false, so a call without it switches to corner mode, with radius
        // used for every unset corner.
        this.roundAsCircle = asCircle
        updateBorderPaint()
    }

    /**
     * 更新边框画笔,不支持单个圆角的描边效果
     */
    private fun updateBorderPaint() {
        borderPaint?.apply {
            color = borderColor
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on its path, so shapes are inset by half its width to keep the
        // whole line inside the padded area; borderWidth 4 gives 2.
        val halfStroke: Float = borderWidth / 2

        // With every radius zero no clip is applied and the image draws as a plain rectangle.
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            borderPath.reset()

            // The circle is centred at (radius, radius) from the view's top-left and ignores
            // padding, so it fills the view only when the view is square with side 2 × radius.
            if (roundAsCircle) {
                // 圆形模式
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW)
            } else {
                // 四角独立圆角
                val defaultRadius = radius
                // The fields themselves are overwritten, so a corner filled from radius keeps that
                // value even if radius changes later.
                if (topLeftRadius == 0f) topLeftRadius = defaultRadius
                if (topRightRadius == 0f) topRightRadius = defaultRadius
                if (bottomLeftRadius == 0f) bottomLeftRadius = defaultRadius
                if (bottomRightRadius == 0f) bottomRightRadius = defaultRadius
                // addRoundRect takes x/y pairs clockwise from top-left, which is why bottom-right
                // comes before bottom-left.
                val radii = floatArrayOf(
                    topLeftRadius, topLeftRadius,    // top-left
                    topRightRadius, topRightRadius,  // top-right
                    bottomRightRadius, bottomRightRadius, // bottom-right
                    bottomLeftRadius, bottomLeftRadius     // bottom-left
                )
                // 边框矩形和路径,调整路径以补偿stroke
                // paddingLeft 左侧边界, paddingRight 右侧边界, paddingTop 顶部边界, paddingBottom 底部边界
                borderRect.set(
                    paddingLeft + halfStroke,
                    paddingTop + halfStroke,
                    (measuredWidth - paddingRight - halfStroke),
                    (measuredHeight - paddingBottom - halfStroke)
                )
                borderPath.addRoundRect(borderRect, radii, Path.Direction.CW)
                // 调整 radii 以补偿描边路径,路径的点移动halfStroke后，路径的圆弧半径应该相应增加或减少halfStroke，以保持圆弧的曲率一致。
                if (halfStroke > 0) {
                    // Radius 10 with borderWidth 4 gives a border arc of 10 on a rectangle inset
                    // by 2 and a clip arc of 12 on the full rectangle, both centred 12 in from the
                    // edges, so the image corner and the border stay concentric.
                    for (i in radii.indices) {
                        if (radii[i] > 0) {
                            radii[i] += halfStroke // 补偿描边半径
                        }
                    }
                }
                // 内容矩形和路径
                contentRect.set(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    (measuredWidth - paddingRight).toFloat(),
                    (measuredHeight - paddingBottom).toFloat()
                )
                clipPath.addRoundRect(contentRect, radii, Path.Direction.CW)
            }
            // 裁剪Canvas，将绘制内容限制在内容矩形
            canvas.clipPath(clipPath)
        }

        // 绘制ImageView内容
        super.onDraw(canvas)

        // 绘制边框
        if (borderWidth > 0 && borderPaint != null) {
            if (roundAsCircle) {
                // Shrinking by halfStroke makes the stroke's outer edge meet the clip circle.
                canvas.drawCircle(radius, radius, radius - halfStroke, borderPaint)
            } else {
                canvas.drawPath(borderPath, borderPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Only circle mode with two different positive sizes forces a square; equal or zero sizes
        // go through normal image measuring.
        if (roundAsCircle && width > 0 && height > 0 && width != height) {
            val size = LongUtils.min(width, height)
            setMeasuredDimension(size, size)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fills only an unset radius, so the first value stays even if the view later resizes; w
        // and h include padding.
        if (roundAsCircle && radius <= 0) {
            radius = LongUtils.min(w, h) / 2f
        }
    }
}
