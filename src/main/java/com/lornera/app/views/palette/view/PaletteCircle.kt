/*
 * Draws a round palette swatch in one of three looks chosen by PaletteCircleType: a filled circle
 * with an outline, a filled circle inset inside its outline, or a scaled mosaic image with a
 * coloured ring. Both paints are set up in one of two ways. The constructors that take attributes
 * read XML through the private init(AttributeSet). Later, init(PaletteCircleColor) sets them from
 * an entry, also sets the type and redraws. All drawing is keyed to the view's width, with the
 * centre at (width/2, width/2), so the layout is expected to be square.
 */
package com.lornera.app.views.palette.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.common.utils.BitmapEngine

class PaletteCircle : View {
    /**
     * Outline paint; both init methods switch it to STROKE style, so the stroke straddles the
     * circle path rather than lying inside it.
     */
    private val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var paintColor = Color.WHITE
    private var paintWidth = ConvertUtils.dp2px(20f).toFloat()
    private var paintStrokeColor = Color.WHITE
    private var paintStrokeWidth = ConvertUtils.dp2px(1.5f).toFloat()
    /**
     * Stays NONE unless init(PaletteCircleColor) supplies another type; the XML attributes never
     * change it.
     */
    private var paletteCircleType = PaletteCircleType.NONE
    /**
     * Holds the most recent scaled mosaic image produced in onDraw; nothing else in this class
     * writes it.
     */
    private var mosaicBitmap: Bitmap? = null
    /**
     * Reads the XML attributes. With no attrs it falls back to white fill and stroke and a stroke
     * width of ConvertUtils.dp2px(1f), not the field's initial ConvertUtils.dp2px(1.5f).
     */
    private fun init(attr: AttributeSet?) {
        if (attr != null) {
            val a = context.obtainStyledAttributes(attr, R.styleable.PaletteCircle, 0, 0)
            paintColor = a.getColor(R.styleable.PaletteCircle_circleColor, Color.WHITE)
            paintWidth = a.getDimension(R.styleable.PaletteCircle_circleDiameter, ConvertUtils.dp2px( 20f).toFloat())
            paintStrokeColor = a.getColor(R.styleable.PaletteCircle_circleStrokeColor, Color.WHITE)
            paintStrokeWidth = a.getDimension(R.styleable.PaletteCircle_circleStrokeWidth, ConvertUtils.dp2px( 1f).toFloat())
            a.recycle() //切记回收
        } else {
            paintColor = Color.WHITE
            paintWidth = ConvertUtils.dp2px( 20f).toFloat()
            paintStrokeColor = Color.WHITE
            paintStrokeWidth = ConvertUtils.dp2px( 1f).toFloat()
        }
        paintStroke.isAntiAlias = true
        paintStroke.color =  paintStrokeColor
        paintStroke.style = Paint.Style.STROKE
        paintStroke.strokeWidth = paintStrokeWidth
        paintStroke.strokeJoin = Paint.Join.ROUND
        paintStroke.strokeCap = Paint.Cap.ROUND

        paint.isAntiAlias = true
        paint.color =  paintColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = paintWidth
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
    }


    /**
     * 调色圆样式类型
     */
    enum class PaletteCircleType {
        //马赛克样式，圆框加马赛克图标
        MOSAIC,

        //默认样式，填充圆加描边
        NONE,
        //选中样式，大圆加小圆
        SELECT
    }
    /**
     * Every branch uses radius width/2 - paintStrokeWidth. For example, width 60 px and stroke 3
     * px give centre (30,30) and radius 27, and since the stroke straddles the path its outer edge
     * lands at 28.5, inside the view. width/2 is integer division, so an odd width of 61 still
     * centres at 30.
     */
    override fun onDraw(c: Canvas) {
        when(paletteCircleType){
            PaletteCircleType.MOSAIC -> {
                //画 马赛克图标
                val decodeResource = BitmapFactory.decodeResource(resources, R.drawable.icon_mosaic_circle)
                // Scales to width by width, so the image fills the view's square top-left region
                // whatever its source size.
                val zoomd = BitmapEngine.zoomImgWithWidthAndHeight(decodeResource,width,width)
                mosaicBitmap = zoomd
                c.drawBitmap(zoomd!!, 0f, 0f, null)
                //画 圆框
                paintStroke.color =  ColorUtils.getColor(R.color.color_3F66F2)
                c.drawCircle((width/2).toFloat(),
                    (width/2).toFloat(),
                    width/2 - paintStrokeWidth,
                    paintStroke)
            }
            // The fill is drawn first so the outline paints over its edge.
            PaletteCircleType.NONE -> {
                c.drawCircle((width/2).toFloat(),
                    (width/2).toFloat(),
                    width/2 - paintStrokeWidth,
                    paint)
                c.drawCircle((width/2).toFloat(),
                    (width/2).toFloat(),
                    width/2 - paintStrokeWidth,
                    paintStroke)
            }
            PaletteCircleType.SELECT -> {
                // The fill is inset a further ConvertUtils.dp2px(2f), so a gap shows between the fill and the
                // outer ring.
                c.drawCircle((width/2).toFloat(),
                    (width/2).toFloat(),
                    width/2 - paintStrokeWidth - ConvertUtils.dp2px(2f),
                    paint)

                c.drawCircle((width/2).toFloat(),
                    (width/2).toFloat(),
                    width/2 - paintStrokeWidth,
                    paintStroke)
            }
        }

    }
    /**
     * Skips init, so both paints keep their default Paint settings until init(PaletteCircleColor)
     * is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs, defStyleAttr) {
        init(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * Copies every value from the entry, including the circle type, and rebuilds both paints the
     * same way the XML path does. It then calls invalidate so onDraw repaints with the new values.
     */
    fun init(paletteCircleColor: PaletteCircleColor){
        paintColor = paletteCircleColor.circleColor
        paintWidth = paletteCircleColor.circleDiameter
        paintStrokeColor = paletteCircleColor.circleStrokeColor
        paintStrokeWidth = paletteCircleColor.circleStrokeWidth
        paletteCircleType = paletteCircleColor.paletteCircleType
        paintStroke.isAntiAlias = true
        paintStroke.color =  paintStrokeColor
        paintStroke.style = Paint.Style.STROKE
        paintStroke.strokeWidth = paintStrokeWidth
        paintStroke.strokeJoin = Paint.Join.ROUND
        paintStroke.strokeCap = Paint.Cap.ROUND

        paint.isAntiAlias = true
        paint.color =  paintColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = paintWidth
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        invalidate()
    }

}
