/*
 * Keeps one editable text label for a doodle canvas. The text is wrapped by a StaticLayout and
 * drawn through mMatrix, which holds the label's position, scale and rotation; an editing frame is
 * drawn around it with delete and rotate icons and two side handles. One of the init overloads has
 * to run before draw, because draw dereferences staticLayout. After that, touch code calls
 * updatePos, updateRotateAndScale, dragLeftEdge or dragRightEdge. Each of these changes mMatrix
 * and mTextContentRect together, and every one except updatePos then calls updateHelpBoxInfo to
 * rebuild the frame and the rotated hit-test rects. mTextContentRect holds the scaled but
 * unrotated text bounds, and rotation is applied separately around its center.
 */
package com.lornera.app.views.doodle.view.textLabel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.MatrixUtils
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * parentWidth and parentHeight set where the third init places a new label and cap its wrap width;
 * mTextBean holds the text and color and is changed in place by updateTextColor and
 * updateTextContent.
 */
class TextLabelItem(
    private val mContext: Context, private val parentWidth: Int, private val parentHeight: Int, val mTextBean: TextBean
) {
    /**
     * Base sizes in pixels at an outer scale of 1; offsetMatrixImpact divides them by the outer
     * scale into the var copies below.
     */
    private val BUTTON_WIDTH = AutoSizeUtils.dp2px(mContext, 20f)
    private val BUTTON_MARGIN = AutoSizeUtils.dp2px(mContext, 8f)
    private val ROUND_RADIUS = AutoSizeUtils.dp2px(mContext, 4f)
    private val ROUND_STROKE = AutoSizeUtils.dp2px(mContext, 1f)
    private val HELP_BOX_PAD_H = AutoSizeUtils.dp2px(mContext, 10f)
    private val HELP_BOX_PAD_V = AutoSizeUtils.dp2px(mContext, 5f)
    /**
     * Working sizes actually used for layout and drawing; they equal the base sizes until
     * offsetMatrixImpact runs.
     */
    private var btnWidth = BUTTON_WIDTH.toFloat()
    private var btnMargin = BUTTON_MARGIN.toFloat()
    private var roundRadius = ROUND_RADIUS.toFloat()
    private var roundStroke = ROUND_STROKE.toFloat()
    private var minScale = 0.5f
    private var helpBoxPadH = HELP_BOX_PAD_H.toFloat()
    private var helpBoxPadV = HELP_BOX_PAD_V.toFloat()
    private val mHelpBoxPaint = Paint()
    private val mTextPaint = TextPaint()
    /**
     * Last measured layout size; the drag methods and updateTextContent multiply it by mItemScale,
     * but the third init stores it unscaled.
     */
    private var mTextWidth = 0f
    private var mTextHeight = 0f
    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = roundStroke
        color = ColorUtils.getColor(R.color.color_FF3F66F2)
    }
    private val centerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    /**
     * The size rects cover the whole icon bitmap as the source; the pos rects are the unrotated
     * destinations that draw places under a canvas rotation.
     */
    private var mDeleteSizeRect = Rect()
    private var mRotateSizeRect = Rect()
    private var mDeletePosRect = RectF()
    private var mRotatePosRect = RectF()
    /**
     * Hit-test areas: copies of the icon and handle rects rotated about the text center by
     * mRotateAngle, so they line up with the frame as it appears on screen.
     */
    var detectRotateRect = RectF()
    var detectDeleteRect = RectF()
    var detectLeftDragRect = RectF()
    var detectRightDragRect = RectF()
    /**
     * Axis-aligned text bounds in parent coordinates, including mItemScale but not rotation.
     */
    var mTextContentRect = RectF()
    var mHelpBoxPosRect = RectF()
    /**
     * mItemScale is the label's accumulated own scale; wrap widths are divided by it so the layout
     * is measured in unscaled units.
     */
    var mTextSizeScale = 1f
    var mItemScale = 1f
    /**
     * Width of the widest single character, scaled; the drag methods never narrow the text below
     * it.
     */
    var mMaxCharWidth = 0f
    var mRotateAngle = 0f
    var mTextSize = TEXT_SIZE
    var mMatrix = Matrix()
    var drawHelpTool = false
    private var mDeleteBit: Bitmap? = null
    private var mRotateBit: Bitmap? = null
    /**
     * Null until an init or a measure builds it; draw and the drag methods rely on it.
     */
    private var staticLayout: StaticLayout? = null

    /**
     * If a bitmap fails to decode, its size rect stays empty and draw skips that icon.
     */
    init {
        mHelpBoxPaint.color = mContext.resources.getColor(R.color.color_3F66F2)
        mHelpBoxPaint.style = Paint.Style.STROKE
        mHelpBoxPaint.isAntiAlias = true
        mHelpBoxPaint.strokeWidth = AutoSizeUtils.dp2px(mContext, 1f).toFloat()

        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = AutoSizeUtils.sp2px(mContext, mTextSize).toFloat()
        mTextPaint.color = mTextBean.color

        mDeleteBit = BitmapFactory.decodeResource(mContext.resources, R.drawable.icon_blue_cross)
        // Scales the icon to a BUTTON_WIDTH square in pixels; the on-screen size is then set by
        // the destination rect.
        mDeleteBit = BitmapEngine.zoomImgAutomatic(mDeleteBit, BUTTON_WIDTH, BUTTON_WIDTH)

        mRotateBit = BitmapFactory.decodeResource(mContext.resources, R.drawable.icon_blue_rotate)
        mRotateBit = BitmapEngine.zoomImgAutomatic(mRotateBit, BUTTON_WIDTH, BUTTON_WIDTH)

        mDeleteBit?.let {
            mDeleteSizeRect = Rect(0, 0, it.width, it.height)
        }

        mRotateBit?.let {
            mRotateSizeRect = Rect(0, 0, it.width, it.height)
        }
    }

    /**
     * Draws the two side handles at the midpoints of the frame's left and right edges, white fill
     * first and the outline over it; the stroke width is reapplied because offsetMatrixImpact can
     * change roundStroke.
     */
    private fun drawRound(canvas: Canvas) {
        circlePaint.strokeWidth = roundStroke
        //left
        canvas.drawCircle(
            mHelpBoxPosRect.left, mHelpBoxPosRect.centerY(), roundRadius, centerPaint
        )
        canvas.drawCircle(
            mHelpBoxPosRect.left, mHelpBoxPosRect.centerY(), roundRadius, circlePaint
        )

        //right
        canvas.drawCircle(
            mHelpBoxPosRect.right, mHelpBoxPosRect.centerY(), roundRadius, centerPaint
        )
        canvas.drawCircle(
            mHelpBoxPosRect.right, mHelpBoxPosRect.centerY(), roundRadius, circlePaint
        )
    }

    /**
     * Writes into the existing mHelpBoxPosRect object and returns it; for example, content
     * spanning x 100..300 with a 10 px pad gives a frame spanning 90..310.
     */
    private fun getHelpBoxRect(): RectF {
        val outRect = mHelpBoxPosRect
        val innerRect = mTextContentRect
        outRect.left = innerRect.left - helpBoxPadH
        outRect.right = innerRect.right + helpBoxPadH
        outRect.top = innerRect.top - helpBoxPadV
        outRect.bottom = innerRect.bottom + helpBoxPadV
        return outRect
    }

    /**
     * Measures each UTF-16 char on its own and keeps the largest width; an empty string gives 0.
     */
    private fun getMaxCharWidth(visibleText: String, textPaint: TextPaint): Float {
        var maxLength = 0f
        val length = visibleText.length
        for (i in 0 until length) {
            val mChar = visibleText.substring(i, i + 1)
            val charWidth = textPaint.measureText(mChar)
            if (charWidth > maxLength) maxLength = charWidth
        }
        return maxLength
    }

    /**
     * The width is truncated to Int; a spacing multiplier of 1 plus 1 px of extra spacing is added
     * between lines, and includePad false keeps the height to the line bounds.
     */
    private fun getStaticLayout(content: String, maxWidth: Float): StaticLayout {
        val staticLayout = StaticLayout.Builder.obtain(
            content, 0, content.length, mTextPaint, maxWidth.toInt()
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(1f, 1f).setIncludePad(false)
            .build()
        this.staticLayout = staticLayout
        return staticLayout
    }

    /**
     * Width of the whole string unwrapped; height runs from fontMetrics top to bottom, which is
     * one line.
     */
    private fun measureSingleLineTextWidthHeight(content: String): FloatArray {
        val width = mTextPaint.measureText(content)
        val fm = mTextPaint.fontMetrics
        val height = fm.bottom - fm.top
        return floatArrayOf(width, height)
    }

    /**
     * StaticLayout.width reports the width the layout was built with, so the returned width is the
     * truncated wrap width rather than the longest line.
     */
    private fun measureTextWidthHeight(content: String, maxWidth: Float): FloatArray {
        getStaticLayout(content, maxWidth).also {
            staticLayout = it
        }
        val width = staticLayout!!.width.toFloat()
        val height = staticLayout!!.height.toFloat()
        return floatArrayOf(width, height)
    }

    /**
     * Moves the rect's center around the origin by the given degrees, leaving its size unchanged;
     * with y pointing down, center (10,0) about (0,0) at 90° lands at (0,10), the same direction
     * as Canvas.rotate.
     */
    private fun rotateRect(rotateRect: RectF, originX: Float, originY: Float, rotate: Float) {
        val rotateRectX = rotateRect.centerX()
        val rotateRectY = rotateRect.centerY()
        val x1 = (rotateRectX - originX) * cos(Math.toRadians(rotate.toDouble()))
            .toFloat() - (rotateRectY - originY) * sin(Math.toRadians(rotate.toDouble()))
            .toFloat() + originX
        val y1 = (rotateRectY - originY) * cos(Math.toRadians(rotate.toDouble()))
            .toFloat() + (rotateRectX - originX) * sin(Math.toRadians(rotate.toDouble()))
            .toFloat() + originY
        rotateRect.offset(x1 - rotateRectX, y1 - rotateRectY)
    }

    /**
     * Grows the rect about its center; a width of 100 at scale 1.2 gives a move of 10, so left
     * decreases by 10 and right increases by 10, making it 120 wide.
     */
    private fun scaleRect(rect: RectF, scale: Float) {
        val w = rect.width()
        val h = rect.height()
        val movethX = (scale * w - w) / 2
        val movethY = (scale * h - h) / 2
        rect.left -= movethX
        rect.top -= movethY
        rect.right += movethX
        rect.bottom += movethY
    }

    /**
     * Rebuilds everything derived from mTextContentRect, the working sizes and mRotateAngle, so it
     * must follow any change to them; the drawn rects stay unrotated because draw rotates the
     * canvas itself.
     */
    private fun updateHelpBoxInfo() {
        this.mHelpBoxPosRect = getHelpBoxRect()
        val helpBoxLeft = mHelpBoxPosRect.left
        val helpBoxRight = mHelpBoxPosRect.right
        val helpBoxTop = mHelpBoxPosRect.top
        val helpBoxBottom = mHelpBoxPosRect.bottom
        val helpBoxWidth = btnWidth

        // Delete icon centered on the frame's top-left corner.
        this.mDeletePosRect = RectF(
            helpBoxLeft - helpBoxWidth / 2,
            helpBoxTop - helpBoxWidth / 2,
            helpBoxLeft + helpBoxWidth / 2,
            helpBoxTop + helpBoxWidth / 2
        )

        // Rotate icon centered on the frame's bottom-right corner.
        this.mRotatePosRect = RectF(
            helpBoxRight - helpBoxWidth / 2,
            helpBoxBottom - helpBoxWidth / 2,
            helpBoxRight + helpBoxWidth / 2,
            helpBoxBottom + helpBoxWidth / 2
        )

        this.detectRotateRect = RectF(mRotatePosRect)
        this.detectDeleteRect = RectF(mDeletePosRect)

        // Each side handle's touch square reaches three radii out from the handle center, which is
        // larger than the drawn circle.
        val scale = 3f
        this.detectLeftDragRect = RectF(
            mHelpBoxPosRect.left - roundRadius * scale,
            mHelpBoxPosRect.centerY() - roundRadius * scale,
            mHelpBoxPosRect.left + roundRadius * scale,
            mHelpBoxPosRect.centerY() + roundRadius * scale
        )
        this.detectRightDragRect = RectF(
            mHelpBoxPosRect.right - roundRadius * scale,
            mHelpBoxPosRect.centerY() - roundRadius * scale,
            mHelpBoxPosRect.right + roundRadius * scale,
            mHelpBoxPosRect.centerY() + roundRadius * scale
        )

        // Each rect is rotated about the text center; because the pads are symmetric, this equals
        // the frame center that draw rotates around.
        rotateRect(
            this.detectRotateRect,
            mTextContentRect.centerX(),
            mTextContentRect.centerY(),
            mRotateAngle
        )
        rotateRect(
            this.detectDeleteRect,
            mTextContentRect.centerX(),
            mTextContentRect.centerY(),
            mRotateAngle
        )
        rotateRect(
            this.detectLeftDragRect,
            mTextContentRect.centerX(),
            mTextContentRect.centerY(),
            mRotateAngle
        )
        rotateRect(
            this.detectRightDragRect,
            mTextContentRect.centerX(),
            mTextContentRect.centerY(),
            mRotateAngle
        )
    }

    /**
     * mx and my are the finger movement; dm is its length. dm's sign comes from one screen axis,
     * chosen by the angle: y for angles 80..100, y with the opposite sign for 260..280, and x for
     * every other angle.
     */
    fun dragLeftEdge(mx: Float, my: Float) {
        staticLayout?.let {
            //拖拽换行
            val MIN_ANGLE = 80
            val MAX_ANGLE = 100
            val mTestScale = sqrt(mx * mx + my * my)
            val temp = ((mRotateAngle + 360) % 360).toDouble()
            var dm = mTestScale
            val multiline: Boolean
            // Narrowing, where width - dm shrinks, is allowed only while the result stays above
            // mMaxCharWidth; widening is allowed only when the text already wraps onto more than
            // one line.
            if (260 <= temp && temp <= MAX_ANGLE + 180) {
                if (my > 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() - dm > mMaxCharWidth && my < 0) || (it.lineCount > 1 && my > 0)
            } else if (MIN_ANGLE <= temp && temp <= MAX_ANGLE) {
                if (my < 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() - dm > mMaxCharWidth && my > 0) || (it.lineCount > 1 && my < 0)
            } else {
                if (mx < 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() - dm > mMaxCharWidth && mx > 0) || (it.lineCount > 1 && mx < 0)
            }

            // Example at angle 0: width 200, mMaxCharWidth 30, mx 5 gives dm 5, so the text is
            // rewrapped at 195 / mItemScale.
            if (multiline) {
                val mText = mTextBean.text
                var maxTextWidth = (mTextContentRect.width() - dm) / mItemScale
                var textWidthHeight = measureTextWidthHeight(mText, maxTextWidth)
                mTextWidth = textWidthHeight[0] * mItemScale
                mTextHeight = textWidthHeight[1] * mItemScale

                // The new rect keeps the old center, so both edges move; dx and dy are how far the
                // top-left corner shifted.
                val x1 = mTextContentRect.left
                val y1 = mTextContentRect.top
                // 把文字x,y居中
                mTextContentRect = RectF(
                    mTextContentRect.centerX() - mTextWidth / 2,
                    mTextContentRect.centerY() - mTextHeight / 2,
                    mTextContentRect.centerX() + mTextWidth / 2,
                    mTextContentRect.centerY() + mTextHeight / 2
                )
                val x2 = mTextContentRect.left
                val y2 = mTextContentRect.top
                val dx = x2 - x1
                val dy = y2 - y1
                // Undoing the rotation, translating, then rotating back about the same center
                // shifts the layout origin by (dx, dy) along the label's own axes.
                mMatrix.postRotate(
                    -mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY()
                )
                mMatrix.postTranslate(dx, dy)
                mMatrix.postRotate(
                    mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY()
                )
                updateHelpBoxInfo()
            }
        }
    }

    /**
     * Mirror of dragLeftEdge for the right handle: the new width is width + dm, and the movement
     * directions that count as narrowing or widening are swapped.
     */
    fun dragRightEdge(mx: Float, my: Float) {
        staticLayout?.let {
            //拖拽换行
            val MIN_ANGLE = 80
            val MAX_ANGLE = 100
            val mTestScale = sqrt(mx * mx + my * my)
            val temp = ((mRotateAngle + 360) % 360).toDouble()
            var dm = mTestScale
            val multiline: Boolean
            // Same angle bands as dragLeftEdge; a single line can only be narrowed, and a wrapped
            // text can be widened.
            if (260 <= temp && temp <= MAX_ANGLE + 180) {
                if (my > 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() + dm > mMaxCharWidth && my > 0) || (it.lineCount > 1 && my < 0)
            } else if (MIN_ANGLE <= temp && temp <= MAX_ANGLE) {
                if (my < 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() + dm > mMaxCharWidth && my < 0) || (it.lineCount > 1 && my > 0)
            } else {
                if (mx < 0) dm *= -1
                multiline =
                    (it.lineCount >= 1 && mTextContentRect.width() + dm > mMaxCharWidth && mx < 0) || (it.lineCount > 1 && mx > 0)
            }

            if (multiline) {
                val mText = mTextBean.text
                var maxTextWidth = (mTextContentRect.width() + dm) / mItemScale
                var textWidthHeight = measureTextWidthHeight(mText, maxTextWidth)
                mTextWidth = textWidthHeight[0] * mItemScale
                mTextHeight = textWidthHeight[1] * mItemScale

                // Same re-centering and matrix shift as in dragLeftEdge.
                val x1 = mTextContentRect.left
                val y1 = mTextContentRect.top
                // 把文字x,y居中
                mTextContentRect = RectF(
                    mTextContentRect.centerX() - mTextWidth / 2,
                    mTextContentRect.centerY() - mTextHeight / 2,
                    mTextContentRect.centerX() + mTextWidth / 2,
                    mTextContentRect.centerY() + mTextHeight / 2
                )
                val x2 = mTextContentRect.left
                val y2 = mTextContentRect.top
                val dx = x2 - x1
                val dy = y2 - y1
                mMatrix.postRotate(
                    -mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY()
                )
                mMatrix.postTranslate(dx, dy)
                mMatrix.postRotate(
                    mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY()
                )
                updateHelpBoxInfo()
            }
        }
    }

    /**
     * The text is drawn through mMatrix; the frame is drawn in parent coordinates and rotated
     * about its own center by mRotateAngle.
     */
    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(mMatrix)
        staticLayout!!.draw(canvas)
        canvas.restore()

        if (drawHelpTool) {
            canvas.save()
            canvas.rotate(mRotateAngle, mHelpBoxPosRect.centerX(), mHelpBoxPosRect.centerY())
            // Corner radii of 0 draw a plain rectangle.
            canvas.drawRoundRect(
                mHelpBoxPosRect, 0f, 0f, mHelpBoxPaint
            )

            mDeleteBit?.let {
                canvas.drawBitmap(it, mDeleteSizeRect, mDeletePosRect, null)
            }

            mRotateBit?.let {
                canvas.drawBitmap(it, mRotateSizeRect, mRotatePosRect, null)
            }

            drawRound(canvas)

            canvas.restore()
        }
    }

    /**
     * Restores a label from a saved rect and matrix; mItemScale is read from the matrix, and
     * mTextSizeScale = TEXT_SIZE / textSize, for example 26 / 13 = 2.
     */
    fun init(textSize: Float, contentRect: RectF, matrix: Matrix, rotateAngle: Float) {
        this.mTextSize = textSize
        mTextPaint.textSize = AutoSizeUtils.sp2px(mContext, textSize).toFloat()

        this.mTextContentRect = contentRect
        // Stores the caller's Matrix object itself, so later post* calls change that object.
        this.mMatrix = matrix
        this.mRotateAngle = rotateAngle
        this.drawHelpTool = false

        this.mTextSizeScale = TEXT_SIZE / textSize
        this.mItemScale = MatrixUtils.getTrueScaleX(matrix)
        this.mMaxCharWidth = getMaxCharWidth(mTextBean.text, mTextPaint) * mItemScale
        // A rect 241.3 px wide at mItemScale 2 wraps at ceil(241.3) / 2 = 121 units.
        val tempWidth = ceil(mTextContentRect.width()) / mItemScale
        measureTextWidthHeight(mTextBean.text, tempWidth)

        updateHelpBoxInfo()
    }

    /**
     * Restores a label with every derived value supplied, so nothing is read from the matrix and
     * the help frame's visibility is taken from the caller.
     */
    fun init(
        textSize: Float,
        contentRect: RectF,
        matrix: Matrix,
        rotateAngle: Float,
        textSizeScale: Float,
        itemScale: Float,
        maxCharWidth: Float,
        isDrawHelpTool: Boolean
    ) {
        this.mTextSize = textSize
        mTextPaint.textSize = AutoSizeUtils.sp2px(mContext, textSize).toFloat()

        this.mTextContentRect = contentRect
        this.mMatrix = matrix
        this.mRotateAngle = rotateAngle
        this.mTextSizeScale = textSizeScale
        this.mItemScale = itemScale
        this.mMaxCharWidth = maxCharWidth
        this.drawHelpTool = isDrawHelpTool

        val tempWidth = ceil(mTextContentRect.width()) / mItemScale
        measureTextWidthHeight(mTextBean.text, tempWidth)

        updateHelpBoxInfo()
    }

    /**
     * 初始化状态
     *
     * @param matrix   矩阵
     * @param offsetX  x方向上的偏移量
     * @param offsetY  y方向上的偏移量
     */
    fun init(
        matrix: Matrix?,
        offsetX: Float,
        offsetY: Float,
    ) {
        // Places a new label near the bottom-right of the area inset by offsetX and offsetY, with
        // the text's right and bottom edges pulled in by a fraction of that area's width and
        // height.
        val sizes: FloatArray
        val textLeft: Float
        val textTop: Float

        mTextPaint.textSize = AutoSizeUtils.sp2px(mContext, mTextSize).toFloat()
        mTextPaint.color = mTextBean.color

        sizes = measureSingleLineTextWidthHeight(mTextBean.text)

        //单行显示时的文字宽度
        val textWidth = sizes[0]

        // 文字宽度最多为父布局宽度的一半
        val max = Math.min(parentWidth / 2.toFloat(), textWidth)

        // The outer scale is read from MSCALE_X; the text size becomes TEXT_SIZE / scale so it
        // keeps its sp size on screen, and the wrap width is divided by the same scale (scale 2
        // gives 13 sp wrapped at ceil(270)).
        if (matrix != null) {
            // 当有缩放的情况下， 重新计算文字的大小，并把文字定位
            val scale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, matrix)
            val transX = MatrixUtils.getMatrixValue(Matrix.MTRANS_X, matrix)
            val transY = MatrixUtils.getMatrixValue(Matrix.MTRANS_Y, matrix)
            mTextSizeScale = scale
            mTextSize = TEXT_SIZE / mTextSizeScale
            mTextPaint.textSize = AutoSizeUtils.sp2px(mContext, mTextSize).toFloat()

            val size = measureTextWidthHeight(mTextBean.text, ceil(max / scale))
            mTextWidth = size[0]
            mTextHeight = size[1]

            // 去掉平移并除以缩放，换算成未缩放坐标系中的位置
            textLeft = (parentWidth - offsetX - mTextWidth - (parentWidth - offsetX * 2) * PADDING_RIGHT_RATIO - transX) / scale
            textTop = (parentHeight - offsetY - mTextHeight - (parentHeight - 2 * offsetY) * PADDING_BOTTOM_RATIO - transY) / scale
        } else {
            val size = measureTextWidthHeight(mTextBean.text, ceil(max))
            mTextWidth = size[0]
            mTextHeight = size[1]

            textLeft = parentWidth - offsetX - mTextWidth - (parentWidth - offsetX * 2) * PADDING_RIGHT_RATIO
            textTop = parentHeight - offsetY - mTextHeight - (parentHeight - 2 * offsetY) * PADDING_BOTTOM_RATIO
        }
        // Measured with the current paint and not multiplied by mItemScale.
        this.mMaxCharWidth = getMaxCharWidth(mTextBean.text, mTextPaint)
        this.mTextContentRect = RectF(
            textLeft, textTop, textLeft + mTextWidth, textTop + mTextHeight
        )
        // Resets the matrix in place to a pure translation, so the layout origin sits at the
        // rect's top-left corner.
        this.mMatrix.reset()
        this.mMatrix.postTranslate(mTextContentRect.left, mTextContentRect.top)
        this.drawHelpTool = true
        updateHelpBoxInfo()
    }

    /**
     * 缩放矩阵影响属性
     *
     * @param matrix 矩阵
     */
    fun offsetMatrixImpact(matrix: Matrix) {
        // 计算缩放的比例
        val scaleX = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, matrix)

        // Dividing by the outer scale keeps the icons, padding and handles at a fixed on-screen
        // size; at scaleX 2 the icons become 10 dp wide in the label's coordinates.
        minScale = MIN_SCALE / scaleX
        btnWidth = BUTTON_WIDTH / scaleX
        btnMargin = BUTTON_MARGIN / scaleX
        roundRadius = ROUND_RADIUS / scaleX
        roundStroke = ROUND_STROKE / scaleX
        // dp2px returns an Int, so a fractional stroke width is rounded to whole pixels.
        mHelpBoxPaint.strokeWidth = AutoSizeUtils.dp2px(mContext, 1 / scaleX).toFloat()
        helpBoxPadH = HELP_BOX_PAD_H / scaleX
        helpBoxPadV = HELP_BOX_PAD_V / scaleX
        updateHelpBoxInfo()
    }

    /**
     * 更新位置
     */
    fun updatePos(dx: Float, dy: Float) {
        // A pure translation moves the matrix and every rect by the same amount, rotated or not,
        // so the frame does not need rebuilding.
        mMatrix.postTranslate(dx, dy)
        //同时需要更新drag&rotate&content rect
        mTextContentRect.offset(dx, dy)
        mHelpBoxPosRect.offset(dx, dy)
        mDeletePosRect.offset(dx, dy)
        mRotatePosRect.offset(dx, dy)
        detectRotateRect.offset(dx, dy)
        detectDeleteRect.offset(dx, dy)
        detectLeftDragRect.offset(dx, dy)
        detectRightDragRect.offset(dx, dy)
    }

    /**
     * 更新文字的旋转角度和缩放比例
     *
     * @param mScalePointX mScalePointY  触点移动的距离
     */
    fun updateRotateAndScale(mScalePointX: Float, mScalePointY: Float) {
        // mScalePointX and mScalePointY are the finger movement on the rotate handle; (x, y) runs
        // from the text center to the handle, and adding the movement gives the new vector.
        val lastX = mTextContentRect.centerX()
        val lastY = mTextContentRect.centerY()
        val nowX: Float = detectRotateRect.centerX()
        val nowY: Float = detectRotateRect.centerY()
        val x = nowX - lastX
        val y = nowY - lastY

        val nowScalePointX = mScalePointX + nowX - lastX
        val nowScalePointY = mScalePointY + nowY - lastY
        val lastLength =
            sqrt((x * x + y * y).toDouble()).toFloat()
        val nowLength = sqrt(
            (nowScalePointX * nowScalePointX + nowScalePointY * nowScalePointY).toDouble()
        ).toFloat()
        //缩放倍数
        val scale = nowLength / lastLength
        // mMaxCharWidth is scaled too, so the drag limits stay in the same units as
        // mTextContentRect.
        mItemScale *= scale
        mMaxCharWidth *= scale
        mMatrix.postScale(scale, scale, mTextContentRect.centerX(), mTextContentRect.centerY())
        //缩放文字区域
        scaleRect(mTextContentRect, scale)

        // 计算旋转夹角的余弦值
        val numerator = (x * nowScalePointX + y * nowScalePointY) / (lastLength * nowLength)
        // Rounding can push the cosine past ±1, where acos gives NaN; in that case the scale is
        // kept and the rotation is skipped.
        if (numerator > 1 || numerator < -1) {
            updateHelpBoxInfo()
            return
        }
        var rotate =
            Math.toDegrees(acos(numerator.toDouble()))
                .toFloat() * if ((x * nowScalePointY - nowScalePointX * y) > 0) 1 else -1
        //旋转角度增加
        mRotateAngle += rotate
        //旋转角度重新计算
        val turn =
            (abs(mRotateAngle.toDouble()) / 360).toInt()
        // Removes one full turn per loop toward zero, keeping the angle inside (−360, 360); 370
        // becomes 10 and −725 becomes −5.
        for (i in 0 until turn) {
            mRotateAngle = if (mRotateAngle < 0) mRotateAngle + 360 else mRotateAngle - 360
        }
        // Rotates by the raw change rather than the normalized angle; the two differ only by whole
        // turns.
        mMatrix.postRotate(rotate, mTextContentRect.centerX(), mTextContentRect.centerY())
        updateHelpBoxInfo()
    }

    /**
     * 更新文字颜色
     */
    fun updateTextColor(color: Int) {
        // Changes only the paint and the bean; no relayout is done.
        mTextBean.color = color
        mTextPaint.color = mTextBean.color
    }

    /**
     * 更新文字内容
     */
    fun updateTextContent(text: String?) {
        // Rewraps at min(half the parent width, single-line width), which drops any width set by
        // dragging, and keeps the old center.
        mTextBean.text = text!!
        mMaxCharWidth = getMaxCharWidth(mTextBean.text, mTextPaint) * mItemScale

        val x1 = mTextContentRect.left
        val y1 = mTextContentRect.top

        //单行显示时的文字宽度
        val sizes = measureSingleLineTextWidthHeight(mTextBean.text)
        val textWidth = sizes[0]

        // 文字宽度最多为父布局宽度的一半
        val max = Math.min(parentWidth / 2.toFloat(), textWidth)

        // The wrap width is not divided by mItemScale, but the result is multiplied by it to size
        // the rect.
        val textWidthHeight = measureTextWidthHeight(mTextBean.text, ceil(max))
        mTextWidth = textWidthHeight[0] * mItemScale
        mTextHeight = textWidthHeight[1] * mItemScale

        // 把文字x,y居中
        mTextContentRect = RectF(
            mTextContentRect.centerX() - mTextWidth / 2,
            mTextContentRect.centerY() - mTextHeight / 2,
            mTextContentRect.centerX() + mTextWidth / 2,
            mTextContentRect.centerY() + mTextHeight / 2
        )

        val x2 = mTextContentRect.left
        val y2 = mTextContentRect.top
        val dx = x2 - x1
        val dy = y2 - y1

        // Same shift along the label's axes as in the drag methods.
        mMatrix.postRotate(-mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY())
        mMatrix.postTranslate(dx, dy)
        mMatrix.postRotate(mRotateAngle, mTextContentRect.centerX(), mTextContentRect.centerY())

        drawHelpTool = true
        updateHelpBoxInfo()
    }

    companion object {
        /**
         * TEXT_SIZE is the default size in sp; the ratios set the bottom-right insets in the third
         * init, and MIN_SCALE is divided by the outer scale in offsetMatrixImpact.
         */
        const val TEXT_SIZE = 26f
        private const val PADDING_RIGHT_RATIO = 0.11513158f
        private const val PADDING_BOTTOM_RATIO = 0.20416667f
        private const val MIN_SCALE = 0.5f
    }

}
