/*
 * A horizontal slider with six stops labelled 1 to 1.5, drawn as a light-blue rounded track with
 * blue separator ticks, a label at the right end and a bitmap thumb. onDraw lays out the stops and
 * records each stop's x in fontX; onTouchEvent then maps the finger's x to the nearest stop
 * through getIndex, so a touch is only resolved correctly once at least one draw has happened.
 * While the finger is down, the thumb follows the raw x. On release it snaps to the chosen stop, a
 * "magnification" event is reported, and the next draw vibrates once.
 */
package com.lornera.app.views.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.common.utils.BitmapEngine

import kotlin.math.abs

class SegmentedProgressBar(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int,
) : View(context, attrs, defStyleAttr) {
    /**
     * Must be set before init() runs, because init() reads resources through mContext!! to decode
     * the thumb bitmaps.
     */
    private var mContext: Context? = null;  //上下文

    constructor(context: Context) : this(context, null) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        mContext = context
        init()
    }

    /**
     * Stop values shown as labels and returned by index; the array position is what mIndex, fontX
     * and the reported event use.
     */
    private val fontSize = floatArrayOf(1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f)

    /**
     * Centre x of each stop in pixels, rewritten on every draw and read by getIndex; all zeros
     * until the first onDraw.
     */
    private val fontX = FloatArray(6)

    private var mBarMove: Bitmap? = null;  //手动移动时的bar

    private var mBar: Bitmap? = null;  //bar

    private var columnWidth = 0f;

    private var viewLeft = 0f;

    private var rectangleTop = 0f;

    private var rectangleHeight = 0f;

    private var rectangleLeft = 0f;

    private var rectangleRadius = 0f;

    /**
     * Eight corner radii, one x/y pair per corner, starting top-left and going clockwise, so only
     * the top two corners of a separator tick are rounded.
     */
    private var radii =
        floatArrayOf(6.0f, 6.0f, 6.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f)

    private var mPaint: Paint? = null; //浅蓝色画笔

    private var mColumnPaint: Paint? = null;  //蓝色画笔

    private var mTxtPaint: Paint? = null; //字体画笔

    private var mIndex = 0; //字体下标

    private var mBarMoveRadius = 0f; //正在移动的bar半径

    private var mBarRadius = 0f; //bar半径

    private var mLastX = 0f; //最后一次的控制位置

    private var isMove = false; //是否正在移动

    private var isVibration = false; //是否需要震动

    private var mBarRectF = RectF(); //bar的大小

    //初始化
    init {
        // This block follows every property declaration, so all fields are already initialised
        // when init() reads and overwrites them.
        mContext = context
        init() //初始化变量
    }

    private fun init() {
        viewLeft = ConvertUtils.dp2px(28f).toFloat()
        rectangleTop = ConvertUtils.dp2px(6f).toFloat()
        rectangleHeight = ConvertUtils.dp2px(10f).toFloat()
        rectangleLeft = ConvertUtils.dp2px(11f).toFloat()
        rectangleRadius = ConvertUtils.dp2px(5f).toFloat()
        columnWidth = ConvertUtils.dp2px(2f).toFloat()

        radii = floatArrayOf(
            ConvertUtils.dp2px(1f).toFloat(),
            ConvertUtils.dp2px(1f).toFloat(),
            ConvertUtils.dp2px(1f).toFloat(),
            ConvertUtils.dp2px(1f).toFloat(),
            0.0f,
            0.0f,
            0.0f,
            0.0f
        )

        mBarMoveRadius = ConvertUtils.dp2px(11f).toFloat()
        mBarRadius = ConvertUtils.dp2px(9f).toFloat()
        // The thumb is scaled to 22dp, twice mBarMoveRadius, so its left/top can be placed at
        // mLastX minus the radius.
        if (mBarMove == null) {
            //初始化BarMove
            var temp = BitmapFactory.decodeResource(mContext!!.resources, R.drawable.icon_segmented_progress_bar)
            mBarMove =
                BitmapEngine.zoomImgAutomatic(temp, ConvertUtils.dp2px(22f), ConvertUtils.dp2px(22f))
        }

        if (mBar == null) {
            //初始化Bar
            var temp = BitmapFactory.decodeResource(mContext!!.resources, R.drawable.icon_segmented_progress_bar)
            // 18dp matches twice mBarRadius (9dp), centring the resting thumb on a stop.
            mBar = BitmapEngine.zoomImgAutomatic(temp, ConvertUtils.dp2px(18f), ConvertUtils.dp2px(18f))
        }

        // 浅蓝色画笔
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = ColorUtils.getColor(R.color.color_FFA3B5F8)
            this.style = Paint.Style.FILL //设置画笔样式
            strokeWidth = 10F
            strokeJoin = Paint.Join.ROUND //画笔转角形状，圆角
            strokeCap = Paint.Cap.ROUND //画笔笔刷类型 圆角
        }


        // 蓝色画笔
        mColumnPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = ColorUtils.getColor(R.color.color_3F66F2)
            style = Paint.Style.FILL //设置画笔样式
            strokeWidth = 2F
            strokeJoin = Paint.Join.ROUND //画笔转角形状，圆角
            strokeCap = Paint.Cap.ROUND //画笔笔刷类型 圆角
        }

        // 字体画笔
        mTxtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = ColorUtils.getColor(R.color.color_333)
            //亚像素绘制文字
            isSubpixelText = true
            textSize = ConvertUtils.dp2px(12f).toFloat()
            textAlign = Paint.Align.CENTER //居中对齐
        }
    }


    /**
     * Reads as the stop value, not the position, e.g. mIndex 2 gives 1.2f. The setter needs an
     * exact float match; a value not in fontSize leaves mIndex unchanged but still redraws.
     */
    var index: Float
        get() {
            return fontSize[mIndex]
        }
        set(index) {
            for (i in 0..fontSize.size - 1) {
                if (index == fontSize[i]) {
                    mIndex = i
                    break
                }
            }
            isVibration = false
            invalidate()
        }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.drawColor(Color.TRANSPARENT)
        // Track spans from viewLeft + rectangleLeft to the same inset from the right. For example,
        // at density 1 with width 400, it runs from 39 to 361.
        val rect = RectF(
            rectangleLeft + viewLeft,
            rectangleTop,
            width.toFloat() - rectangleLeft - viewLeft,
            rectangleTop + rectangleHeight
        ) // 设置个新的长方形

        val path = Path().apply {
            addRoundRect(
                rect, rectangleRadius, rectangleRadius,
                Path.Direction.CW
            )
        }

        // 绘制上面的浅蓝色状态栏
        canvas.drawPath(path, mPaint!!) //画出路径


        // Reset each draw because the stop labels below switch the same paint to 11dp.
        mTxtPaint!!.textSize = ConvertUtils.dp2px(12f).toFloat()
        canvas.drawText(
            StringUtils.getString(R.string.setting_times),
            width.toFloat() - ConvertUtils.dp2px(20f),
            rectangleTop + rectangleHeight,
            mTxtPaint!!
        )
        mTxtPaint!!.textSize = ConvertUtils.dp2px(11f).toFloat()
        //绘制字体
        for (i in 0..fontSize.size - 1) {
            // Stops are evenly spaced across the track width, e.g. 322 / 5 = 64.4px apart, giving
            // 39, 103.4, 167.8 and so on up to 361.
            val x =
                rectangleLeft + viewLeft + (rect.width() / (fontSize.size - 1)) * i  //获取中心的x位置
            val fTxtCenterY = ConvertUtils.dp2px(44f).toFloat()
            canvas.drawText(
                "" + fontSize[i],
                x,
                fTxtCenterY,
                mTxtPaint!!
            )   //平均分

            var columnRect = RectF(
                x - columnWidth / 2,
                0f,
                x + columnWidth / 2,
                rectangleTop + rectangleHeight
            )

            fontX[i] = columnRect.centerX()

            // The first and last stops sit at the track's rounded ends, so only the four inner
            // stops get a tick.
            if (i != fontSize.size - 1 && i != 0) {
                // 绘制分隔线 圆角矩形
                canvas.drawPath(
                    Path().apply {
                        addRoundRect(
                            columnRect, radii,
                            Path.Direction.CW
                        )
                    }, mColumnPaint!!
                )
            }
        }

        //如果是正在移动，则使用手动时趋势的滚动条
        if (isMove && mBarMove != null) {
            //超出范围时保留上一次的位置
            if (mLastX >= (viewLeft + mBarMoveRadius) && mLastX <= (width.toFloat() - viewLeft - mBarMoveRadius)) {
                // Edges are truncated to whole pixels. The moving thumb hangs from the view's top
                // rather than centring on the track.
                mBarRectF = RectF(
                    (mLastX - mBarMoveRadius).toInt().toFloat(),
                    (0f).toInt().toFloat(),
                    (mLastX + mBarMoveRadius).toInt().toFloat(),
                    (mBarMoveRadius * 2).toInt().toFloat()
                )
            }
            canvas.drawBitmap(mBarMove!!, mBarRectF!!.left, mBarRectF!!.top, mPaint)

        } else {   //绘制调节条
            // The loop only draws for the stop equal to mIndex, so exactly one resting thumb
            // appears.
            for (i in 0..fontSize.size - 1) {
                if (mIndex == i && mBar != null) {
                    val x = rectangleLeft + viewLeft + (rect.width() / (fontSize.size - 1)) * i  //获取中心的x位置
                    mBarRectF = RectF(
                        (x - mBarRadius).toInt().toFloat(),
                        (rect.centerY() - mBarRadius).toInt().toFloat(),
                        (x + mBarRadius).toInt().toFloat(),
                        (rect.centerY() + mBarRadius).toInt().toFloat()
                    )
                    canvas.drawBitmap(mBar!!, mBarRectF!!.left, mBarRectF!!.top, mPaint)

                    // After a press, the first draw of the resting thumb vibrates for 50 ms and
                    // clears isVibration.
                    if (isVibration) {
                        //震动
                        val vibrator: Vibrator =
                            mContext!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(50)
                        isVibration = false
                    }
                }
            }
        }

        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every branch returns true, so the view consumes the whole gesture.
        var x = event.x;
        if (event.action == MotionEvent.ACTION_MOVE) {

            isMove = true
            mLastX = x
            mIndex = getIndex(x)
            invalidate() //重绘

        } else if (event.action == MotionEvent.ACTION_DOWN) {

            // Only a press arms the vibration. Drawing is skipped while isMove is true, so the
            // buzz happens after release.
            isVibration = true
            isMove = true
            mLastX = x
            mIndex = getIndex(x)
            invalidate() //重绘

        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {

            // Clearing isMove makes the next draw snap the thumb to the resolved stop.
            isMove = false
            mLastX = x
            mIndex = getIndex(x)
            //上报事件：“放大倍数”（分档数值）
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventName = "magnification",
                    eventCode = "magnification",
                    extraVal = mapOf("num" to mIndex)
                )
            )
            invalidate() //重绘
        }
        return true
    }

    /**
     * Returns the stop whose recorded x is nearest. Distances are truncated to Int, and the strict
     * < keeps the lower index on ties. For example, x=120 against 39, 103.4, 167.8 gives 81, 16
     * and 47, so the result is 1.
     */
    fun getIndex(x: Float): Int {
        var xTemp = x
        //对比x 最接近的x 的下标
        var tempFontX = 0
        var tempI = Integer.MAX_VALUE
        for (i in fontX.indices) {
            val abs: Int = abs(fontX.get(i) - xTemp).toInt()
            if (abs < tempI) {
                tempFontX = i
                tempI = abs
            }
        }
        return tempFontX
    }
}
