/*
 * Draws a rounded color swatch: a filled rounded rectangle inside a rounded outline, configured
 * from XML attributes or setters. Unchecked, the fill reaches the outline's inner edge and the
 * outline uses strokeColor; checked, the fill is pulled in 2dp further, the outline switches to
 * checkStrokeColor and an optional icon is drawn on top. Setters store values and request a
 * redraw, and onDraw reads them every pass.
 */
package com.lornera.app.views.idphoto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import me.jessyan.autosize.utils.AutoSizeUtils

class ColorBgView : View {

    /**
     * This constructor has no attributes, so paint and strokePaint are set up from the field
     * defaults.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var paintColor: Int = Color.WHITE
    private var strokeColor: Int = ColorUtils.getColor(R.color.color_c9cbdf)
    private var checkStrokeColor: Int = ColorUtils.getColor(R.color.color_3F66F2)
    private var paintStrokeWidth: Float = AutoSizeUtils.dp2px(context, 1f).toFloat()
    private var inCorner: Float = 0f
    private var outCorner: Float = 0f

    private var isCheck = false
    private var checkedIcon: Int = 0

    /**
     * Runs from each constructor after the property initializers, so attributes override the field
     * defaults and the paints are built from whichever values remain.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.color_bg_view, 0, 0)
            paintColor = ta.getColor(R.styleable.color_bg_view_color, Color.WHITE)
            strokeColor = ta.getColor(R.styleable.color_bg_view_strokeColor, ColorUtils.getColor(R.color.color_c9cbdf))
            checkStrokeColor = ta.getColor(R.styleable.color_bg_view_checkStrokeColor, ColorUtils.getColor(R.color.color_3F66F2))
            paintStrokeWidth = ta.getDimension(R.styleable.color_bg_view_strokeWidth, AutoSizeUtils.dp2px(context, 1f).toFloat())
            inCorner = ta.getDimension(R.styleable.color_bg_view_in_corner, 0f)
            outCorner = ta.getDimension(R.styleable.color_bg_view_out_corner, 0f)
            isCheck = ta.getBoolean(R.styleable.color_bg_view_check, false)
            // The TypedArray must be recycled after reading; values already copied into fields
            // stay valid.
            ta.recycle()
        }
        strokePaint.run {
            isAntiAlias = true
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = paintStrokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        paint.run {
            isAntiAlias = true
            color = paintColor
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (isCheck) {
            // Example at density 3 with a 3px stroke on a 100px-wide view: inPadding is 6, so the
            // fill spans 9 to 91, leaving a 6px gap inside the outline.
            val inPadding = AutoSizeUtils.dp2px(context, 2f)
            val left = paintStrokeWidth + inPadding
            val top = paintStrokeWidth + inPadding
            val right = width.toFloat() - paintStrokeWidth - inPadding
            val bottom = height.toFloat() - paintStrokeWidth - inPadding
            canvas.drawRoundRect(left, top, right, bottom, inCorner, inCorner, paint)
            // A stroke is centred on its path, so insetting by half the stroke width keeps it
            // inside the view: with a 3px stroke the path runs at 1.5 and the stroke covers 0 to
            // 3.
            val outStrokeLeft = paintStrokeWidth / 2f
            val outStrokeTop = paintStrokeWidth / 2f
            val outStrokeRight = width.toFloat() - paintStrokeWidth / 2f
            val outStrokeBottom = height.toFloat() - paintStrokeWidth / 2f
            // The outline color is assigned on every draw, so setStrokeColor and
            // setCheckStrokeColor only need to invalidate.
            strokePaint.color = checkStrokeColor
            canvas.drawRoundRect(outStrokeLeft, outStrokeTop, outStrokeRight, outStrokeBottom, outCorner, outCorner, strokePaint)

            if (checkedIcon != 0) {
                AppCompatResources.getDrawable(context, checkedIcon)?.let {
                    val space = AutoSizeUtils.dp2px(context, 9f)
                    // The icon fills the view minus 9dp on each side and is drawn last, above fill
                    // and outline.
                    it.setBounds(space, space, width - space, height - space)
                    it.draw(canvas)
                }
            }
        } else {
            // Unchecked, the fill starts right at the outline's inner edge, e.g. 3 to 97 for a 3px
            // stroke on a 100px view.
            val left = paintStrokeWidth
            val top = paintStrokeWidth
            val right = width.toFloat() - paintStrokeWidth
            val bottom = height.toFloat() - paintStrokeWidth
            canvas.drawRoundRect(left, top, right, bottom, inCorner, inCorner, paint)
            val outStrokeLeft = paintStrokeWidth / 2f
            val outStrokeTop = paintStrokeWidth / 2f
            val outStrokeRight = width.toFloat() - paintStrokeWidth / 2f
            val outStrokeBottom = height.toFloat() - paintStrokeWidth / 2f
            strokePaint.color = strokeColor
            canvas.drawRoundRect(outStrokeLeft, outStrokeTop, outStrokeRight, outStrokeBottom, outCorner, outCorner, strokePaint)
        }
    }

    fun setCheck(check: Boolean) {
        isCheck = check
        invalidate()
    }

    /**
     * Read only in onDraw while checked; 0 means no icon is drawn.
     */
    fun setCheckedIcon(@DrawableRes resId: Int) {
        checkedIcon = resId
    }

    /**
     * paint's color is otherwise set only in init, so it must be updated here, unlike the stroke
     * colors.
     */
    fun setColor(paintColor: Int) {
        this.paintColor = paintColor
        paint.color = paintColor
        invalidate()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    fun setCheckStrokeColor(checkStrokeColor: Int) {
        this.checkStrokeColor = checkStrokeColor
        invalidate()
    }
}
