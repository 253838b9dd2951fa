/*
 * Clips a ConstraintLayout's drawing to a rounded rectangle whose corner radii come from XML. The
 * init block reads one shared radius and four per-corner radii, then builds the eight-value radii
 * array once. onDraw turns that array into a path and clips the canvas with it. Because children
 * are drawn after onDraw, they stay inside the rounded shape.
 */
package com.lornera.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.lornera.common.R

class CornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var radii = FloatArray(8)

    companion object {
        const val UNSET_RADIUS = -1f
    }

    init {
        // 加载属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.CornerConstraintLayout)
        // An attribute left out of the XML reads as UNSET_RADIUS, which the checks below treat as
        // absent.
        radius = a.getDimension(R.styleable.CornerConstraintLayout_android_radius, UNSET_RADIUS)
        topLeftRadius = a.getDimension(R.styleable.CornerConstraintLayout_android_topLeftRadius, UNSET_RADIUS)
        topRightRadius = a.getDimension(R.styleable.CornerConstraintLayout_android_topRightRadius, UNSET_RADIUS)
        bottomLeftRadius = a.getDimension(R.styleable.CornerConstraintLayout_android_bottomLeftRadius, UNSET_RADIUS)
        bottomRightRadius = a.getDimension(R.styleable.CornerConstraintLayout_android_bottomRightRadius, UNSET_RADIUS)
        a.recycle()

        // 设置画笔
        paint.isAntiAlias = true
        // A view group without a background skips onDraw, and with it the clip.
        setWillNotDraw(false)

        // 初始化圆角数组
        if (radius <= UNSET_RADIUS) radius = 0f
        // Holds pairs of x and y radii in the order top-left, top-right, bottom-right,
        // bottom-left, as Path.addRoundRect expects.
        radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        // A corner value overrides the shared radius, and zero counts as set. For example,
        // radius=8 with topLeftRadius=0 gives a square top-left corner and radius 8 on the other
        // three.
        if (topLeftRadius > UNSET_RADIUS) {
            radii[0] = topLeftRadius
            radii[1] = topLeftRadius
        }
        if (topRightRadius > UNSET_RADIUS) {
            radii[2] = topRightRadius
            radii[3] = topRightRadius
        }
        if (bottomRightRadius > UNSET_RADIUS) {
            radii[4] = bottomRightRadius
            radii[5] = bottomRightRadius
        }
        if (bottomLeftRadius > UNSET_RADIUS) {
            radii[6] = bottomLeftRadius
            radii[7] = bottomLeftRadius
        }
    }

    /**
     * Builds a new path each frame from the current size. radii is written only in init, so the
     * corners are fixed after inflation.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // 创建圆角矩形路径
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path().apply {
            addRoundRect(rect, radii, Path.Direction.CW)
        }
        // 将路径应用到画布上
        canvas.clipPath(path)
    }
}
