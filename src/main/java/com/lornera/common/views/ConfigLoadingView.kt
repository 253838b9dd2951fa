/*
 * Draws a placeholder that fills its bounds with a diagonal background gradient and sweeps a
 * narrow shimmer band across it in a loop. Each measure pass calls setupLayout, which builds the
 * background paint, outlines the view as a path and starts a fresh ValueAnimator. On every
 * animation frame updateShimmer moves the shimmer shader and invalidates, and onDraw then paints
 * the background rect and the shimmer path on top. The animator keeps repeating until the view is
 * detached.
 */
package com.lornera.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class ConfigLoadingView : View {
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )

    constructor(context: Context?, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    )

    /**
     * Runs before the property initializers below, but it only fills lateinit fields, which have
     * no initializer to overwrite them.
     */
    init {
        initPaints()
    }

    private lateinit var  bounds: RectF
    private var shimmerGradient: LinearGradient? = null
    private lateinit var path: Path
    private var animator: ValueAnimator?=null
    private lateinit var shimmerPaint:Paint
    // 添加背景相关的成员变量
    private lateinit var backgroundPaint: Paint
    private var backgroundGradient: LinearGradient? = null



    private fun initPaints(){
        shimmerPaint = Paint()
        path = Path()
    }

    private fun setupLayout(w: Int, h: Int)
    {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 添加抗锯齿标志
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // The background gradient runs from the top-left to the bottom-right corner, and CLAMP
        // holds the end colors beyond those points.
        backgroundGradient = LinearGradient(
            bounds.left, bounds.top, bounds.right, bounds.bottom,
            0x59E0E0E0.toInt(), 0x1AE0E0E0, Shader.TileMode.CLAMP
        )
        backgroundPaint.shader = backgroundGradient

        val p1 = Point(0, 0)
        val p2 = Point(w, 0)
        val p3 = Point(w, h)
        val p4 = Point(0,h)
        path.moveTo(p1.x.toFloat(),p1.y.toFloat())
        path.lineTo(p2.x.toFloat(),p2.y.toFloat())
        path.lineTo(p3.x.toFloat(),p3.y.toFloat())
        path.lineTo(p4.x.toFloat(),p4.y.toFloat())
        path.close()

        // For w=400 and h=200 this gives slope=0.5, gradientWidth=200 and movement=400, so the
        // animated offset runs from -400 to 800 and the band starts and ends fully outside the
        // view.
        val slope = h * 1f / w
        val gradientWidth = w * 1f / 2
        val movement = 2 * gradientWidth
        // 停止上一次测量创建的动画
        animator?.cancel()
        // Each 2000 ms cycle restarts from the left at constant speed, and the band's start point
        // travels along y = x * slope, which is the view's diagonal.
        animator = ValueAnimator.ofFloat(0f - movement, w + movement).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 2000
            addUpdateListener {
                updateShimmer(this@ConfigLoadingView,slope,gradientWidth, animation = it)
            }
        }
        animator?.start()
    }
    private fun updateShimmer(view: ConfigLoadingView, slope: Float, gradientWidth: Float, animation: ValueAnimator) {
        // The band spans from (offset, offset*slope) to (bandEnd, bandEnd*slope). At offset 100
        // with the numbers above, it runs from (100,50) to (300,150), and CLAMP extends the outer
        // stop colors past both ends.
        val offset = animation.animatedValue as Float
        val bandEnd = offset + gradientWidth
        val colors = intArrayOf(
            Color.parseColor("#00000000"),
            Color.parseColor("#1A000000"),
            Color.parseColor("#00000000")
        )
        shimmerGradient = LinearGradient(
            offset, offset * slope,
            bandEnd, bandEnd * slope,
            colors, null, Shader.TileMode.CLAMP
        )
        shimmerPaint.shader = shimmerGradient
        invalidate()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes rather than the measured size, and restarts the animation on every
        // measure pass.
        setupLayout(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the per-frame invalidation. The animation starts again only when a later measure
        // pass rebuilds it.
        animator?.cancel()
    }

    /**
     * Relies on setupLayout having run, because bounds and backgroundPaint are first assigned
     * there.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        canvas.drawRect(bounds,backgroundPaint)
        // 绘制路径和淡影效果
        canvas.drawPath(path,shimmerPaint)
    }
}
