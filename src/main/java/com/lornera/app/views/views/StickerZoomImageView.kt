/*
 * Shows an image through an extra user matrix that drag and pinch gestures edit. onDraw
 * concatenates mUserMatrix onto the canvas and saves the resulting canvas matrix and its inverse.
 * The gesture callbacks use these to turn screen distances and focus points into user-matrix
 * units. Every scroll or scale step, and each finger lift, ends in fixTranslate, which pulls the
 * content back toward the center or edges, notifies the listener and redraws. onTouchEvent also
 * decides when the parent may intercept touches.
 */
package com.lornera.app.views.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.lornera.common.utils.MatrixUtils

/**
 * 贴纸编辑页的手势视图。
 *
 * 这里不是普通 ImageView，而是在 onDraw 前先对 canvas 套上用户矩阵，
 * 并在此封装了缩放、拖拽和边界修正。
 */
class StickerZoomImageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context!!, attrs, defStyleAttr) {
    private var mPaint: Paint? = null

    /**
     * 控件内容区的宽度
     */
    var contentWidth: Int = 0
        private set

    /**
     * 控件内容区的高度
     */
    var contentHeight: Int = 0
        private set

    /**
     * 控件内容区距左侧的宽度差
     */
    var contentXPadding: Float = 0.0f
        private set

    /**
     * 控件内容区距上侧的高度差
     */
    var contentYPadding: Float = 0.0f
        private set

    /**
     * 控件上图片的Bitmap
     */
    var mBitmap: Bitmap? = null

    /**
     * 变换监听
     */
    private var mListener: OnMatrixChangeListener? = null

    /**
     * 画布变化矩阵
     */
    private var mCanvasMatrix = Matrix()

    /**
     * 画布变化矩阵的逆向矩阵
     */
    private val mInvertMatrix = Matrix()

    /**
     * 用户矩阵
     */
    private val mUserMatrix = Matrix()

    /**
     * 手势滑动检测
     */
    var mGestureDetector: GestureDetector? = null

    /**
     * 手势缩放检测
     */
    var mScaleGestureDetector: ScaleGestureDetector? = null

    // 触摸事件最后点
    private var mLastPointX = 0f
    /**
     * Both are updated at the end of each onTouchEvent, so during the next event they hold the
     * previous position, which gives the horizontal drag direction.
     */
    private var mLastPointY = 0f

    init {
        init()
    }

    /**
     * Builds both gesture detectors; it runs from the init block, and onTouchEvent dereferences
     * them with !!, so they must exist before any touch arrives.
     */
    fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.isAntiAlias = true
        mPaint!!.setSubpixelText(true)
        mPaint!!.color = Color.GRAY
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeWidth = 2f
        val context = getContext()
        initGesture(context)
    }

    private fun canScrollHorizontal(direction: Int): Boolean {
        val matrix = getMatrix()
        // preConcat applies mUserMatrix first and the view matrix after it, the same order
        // fixTranslate uses.
        matrix.preConcat(mUserMatrix)
        val invertMatrix = Matrix()
        matrix.invert(invertMatrix)
        val leftTopPoint = MatrixUtils.mapPoint(0f, 0f, matrix)
        val rightBottomPoint =
            MatrixUtils.mapPoint(width.toFloat(), this.height.toFloat(), matrix)
        // A negative direction means the finger moved left, which needs content beyond the right
        // edge; otherwise content must extend past the left edge. Example: width 1000 at 2x and
        // centered maps the corners to x -500 and 1500, so both directions report true.
        if (direction < 0) {
            return rightBottomPoint[0] > width
        } else {
            return leftTopPoint[0] < 0
        }
    }

    private fun fixTranslate() {
        val matrix = getMatrix()
        matrix.preConcat(mUserMatrix)
        val invertMatrix = Matrix()
        matrix.invert(invertMatrix)
        val mCurrentRect = Rect()
        getGlobalVisibleRect(mCurrentRect)
        val leftTopPoint: FloatArray
        val rightBottomPoint: FloatArray
        val userScale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, mUserMatrix)
        val scale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, matrix)
        // dx and dy are how far the combined transform has carried the view center.
        val focusPoint = MatrixUtils.mapPoint(width / 2f, this.height / 2f, matrix)
        val dx = focusPoint[0] - width / 2f
        val dy = focusPoint[1] - this.height / 2f
        // mapVectors ignores translation, so this is the scaled width and height of the view-sized
        // area.
        val vectorPoint = MatrixUtils.mapVectors(width.toFloat(), this.height.toFloat(), matrix)
        // At or below 1x the content is only recentered. preTranslate acts before the scaling, so
        // offsets are divided by scale: at scale 2 with dx 40, translating by -20 moves the center
        // back 40 pixels.
        if (userScale <= 1) {
            mUserMatrix.preTranslate(-dx / scale, -dy / scale)
        } else {
            // Zoomed in, each axis is corrected on its own, using points measured before any
            // correction in this call.
            leftTopPoint = MatrixUtils.mapPoint(0f, 0f, matrix)
            rightBottomPoint = MatrixUtils.mapPoint(width.toFloat(), this.height.toFloat(), matrix)
            if (vectorPoint[0] < width) {
                mUserMatrix.preTranslate(dx / scale, 0f)
            } else if (leftTopPoint[0] > 0) {
                mUserMatrix.preTranslate(-leftTopPoint[0] / scale, 0f)
            } else if (rightBottomPoint[0] < width) {
                mUserMatrix.preTranslate((width - rightBottomPoint[0]) / scale, 0f)
            }
            if (vectorPoint[1] < this.height) {
                mUserMatrix.preTranslate(0f, -dy / scale)
            } else if (leftTopPoint[1] > 0) {
                mUserMatrix.preTranslate(0f, -leftTopPoint[1] / scale)
            } else if (rightBottomPoint[1] < this.height) {
                mUserMatrix.preTranslate(0f, (this.height - rightBottomPoint[1]) / scale)
            }
        }
        // The listener receives mUserMatrix itself, after the correction, on every scroll, scale
        // and finger lift.
        if (mListener != null) {
            mListener!!.onChange(mUserMatrix)
        }
        invalidate()
    }

    /**
     * Returns the factor actually applied so that the user scale stays within
     * MIN_SCALE..MAX_SCALE. At user scale 3, a factor of 1.5 would reach 4.5, so it becomes 4/3
     * and ends at 4; at 1.2, a factor of 0.5 becomes 1/1.2 and ends at 1.
     */
    private fun getRealScaleFactor(currentScaleFactor: Float): Float {
        var currentScaleFactor = currentScaleFactor
        val userScale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, mUserMatrix)
        val newUserScale = userScale * currentScaleFactor
        if (currentScaleFactor > 1 && newUserScale > MAX_SCALE) {
            currentScaleFactor = MAX_SCALE / userScale
        } else if (currentScaleFactor < 1 && newUserScale < MIN_SCALE) {
            currentScaleFactor = MIN_SCALE / userScale
        }
        return currentScaleFactor
    }

    private fun initGesture(context: Context?) {
        mGestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float,
                ): Boolean {
                    // Drag distances are in screen pixels. Dividing by the X scale of the last
                    // drawn canvas matrix keeps the content under the finger: a 30 px drag at
                    // scale 2 becomes a 15-unit pre-translation, which shows as 30 px.
                    val scale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, mCanvasMatrix)
                    mUserMatrix.preTranslate(-distanceX / scale, -distanceY / scale)
                    fixTranslate()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }
            })
        mScaleGestureDetector =
            ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val currentScaleFactor = detector.scaleFactor
                    // The focus is mapped through the inverse of the last drawn canvas matrix, so
                    // the pivot is in the coordinates preScale works in and the point under the
                    // fingers stays put.
                    val focusPoint = MatrixUtils.mapPoint(
                        detector.focusX,
                        detector.focusY,
                        mInvertMatrix
                    )
                    val scaleFactor = getRealScaleFactor(currentScaleFactor)

                    mUserMatrix.preScale(
                        scaleFactor,
                        scaleFactor,
                        focusPoint[0],
                        focusPoint[1]
                    )
                    fixTranslate()
                    return true
                }
            })
    }

    /**
     * The canvas matrix captured here includes the user matrix, and the next gesture callbacks
     * divide by it and use its inverse. Before the first draw, both matrices are identity.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.concat(mUserMatrix)
        mCanvasMatrix = canvas.getMatrix()
        mCanvasMatrix.invert(mInvertMatrix)
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to both detectors, the scale detector first. The result is always true,
        // so this view keeps receiving the rest of the gesture.
        mScaleGestureDetector!!.onTouchEvent(event)
        mGestureDetector!!.onTouchEvent(event)

        val userScale = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, mUserMatrix)
        // The direction is the horizontal move since the previous event, because mLastPointX is
        // updated only below, after this check.
        val allowScroll =
            userScale > 1 && canScrollHorizontal((event.x - mLastPointX).toInt())
        // The parent is told not to intercept during multi-finger touches, or while zoomed content
        // can still pan that way; otherwise it may take over the drag.
        val disallowIntercept = event.pointerCount > 1 || allowScroll
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)

        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                fixTranslate()
            }
        }

        mLastPointX = event.x
        mLastPointY = event.y
        return true
    }

    /**
     * Content size is the rectangle that FIT_CENTER gives the bitmap inside the current view size.
     * It depends on width and height, so it means something only once the view has been laid out.
     */
    override fun setImageBitmap(bitmap: Bitmap) {
        this.scaleType = ImageView.ScaleType.FIT_CENTER
        mBitmap = bitmap
        super.setImageBitmap(bitmap)
        if (mBitmap != null) {
            // Example: a 2000x1000 bitmap in a 1000x1000 view is wider than the view, so the
            // content is 1000x500 with paddings 0 and 250; sizes use integer division.
            if ((mBitmap!!.width * 1.0f) / (mBitmap!!.height * 1.0f) > (width * 1.0f) / (this.height * 1.0f)) {
                contentWidth = width
                contentHeight = (contentWidth * mBitmap!!.height) / mBitmap!!.width
            } else {
                contentHeight = this.height
                contentWidth = (contentHeight * mBitmap!!.width) / mBitmap!!.height
            }
        }
        contentXPadding = (width - contentWidth) / 2f
        contentYPadding = (this.height - contentHeight) / 2f
        invalidate()
    }

    fun setOnMatrixChangeListener(listener: OnMatrixChangeListener?) {
        mListener = listener
    }

    interface OnMatrixChangeListener {
        /**
         * 矩阵变换回调
         * 如果当前图片本身为控件带来的缩放的话，该matrix不会回调该变换
         * @param matrix 变换矩阵
         */
        fun onChange(matrix: Matrix)
    }

    /**
     * These bound the user-matrix X scale through getRealScaleFactor, so pinching cannot zoom out
     * below 1 or in beyond 4.
     */
    companion object {
        private const val MAX_SCALE = 4f
        private const val MIN_SCALE = 1f
    }
}
