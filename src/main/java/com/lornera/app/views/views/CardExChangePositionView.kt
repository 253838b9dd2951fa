/*
 * A custom View that draws a page of image cards inside a paper-shaped content rect. The user can
 * drag one card onto another to swap their image paths, tap a card to trigger a replace callback,
 * and pinch, double-tap or scroll to zoom and pan. Card rects come from the layout style's
 * relative positions scaled into getContentRect, and are rebuilt when the style or size changes.
 * Touches go to the scale detector, then the gesture detector, then the long-press and drag state
 * in onTouchEvent; a swap started on release is finished by the next drawCardItem call. Card taps
 * and drags work only at exactly normal scale with replace enabled.
 */
package com.lornera.app.views.views

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import app.image.BitmapLoader
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.R
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.MatrixUtils
import com.taldetia.core.common.image.ScaleType
import me.jessyan.autosize.utils.AutoSizeUtils
import java.lang.ref.WeakReference
import kotlin.math.min

class CardExChangePositionView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    companion object {
        /**
         * In dp; converted with dp2px for both the selection outline corners and the rounded
         * corners baked into card bitmaps.
         */
        private const val CARD_RADIUS = 3f
        private const val CARD_STROKE_RADIUS = 3
        /**
         * Pinch zoom is kept within MIN_SCALE..MAX_SCALE; MAX_SCALE is also the top step of the
         * double-tap cycle.
         */
        private const val MAX_SCALE = 5f
        private const val NORMAL_SCALE = 1f
        /**
         * Milliseconds a finger must stay down, with no release or second pointer, before
         * ACTION_MOVE starts dragging a card.
         */
        private const val LONG_PRESS_TIMEOUT = 100L
        private const val MIN_SCALE = 0.9f
    }

    private val mMaskPaint: Paint by lazy { Paint() }
    private val mFloatCardPaint: Paint by lazy { Paint() }
    private val mCardStrokePaint: Paint by lazy { Paint() }
    private var mClickShowReplaceEnable: Boolean = false
    private var mLayoutStyle: LayoutStyle? = null
    /**
     * Card indexes into mCardRectFs and mDetailImages, with -1 meaning none: the dragged card, the
     * tapped card, and the card currently under the dragging finger.
     */
    private var mLongPressPosition = -1
    private var mClickPosition = -1
    private var mReplacePosition = -1
    /**
     * Set by ACTION_UP when a swap happens and cleared by the next drawCardItem after it paints
     * the swapped frame.
     */
    private var mExChanging = false
    private var mLastPointX = 0f
    private var mLastPointY = 0f
    /**
     * Enlarged rect and scaled bitmap of the dragged card; both stay null except while a drag is
     * in progress.
     */
    private var mFloatCardRf: RectF? = null
    private var mFloatCardBitmap: Bitmap? = null
    private var mExchangedAction: ((Int, Int) -> Unit)? = null
    private var mIsLongPressTriggered: Boolean = false
    private var mWaterMarkBitmap: Bitmap? = null
    private val mWaterMarkBitmapMatrix = Matrix()
    /**
     * Rounded card bitmaps keyed by image path and held weakly, so the GC may drop them and
     * getOriginBitmap decodes again; keying by path lets swapped cards reuse their bitmaps.
     */
    private val mDetailOriginBitmap = hashMapOf<String, WeakReference<Bitmap>>()
    private var mCardRectFs = listOf<RectF>()
    private var mDetailImages = mutableListOf<String>()
    private var mReplaceAction: ((Int, Float, Float) -> Unit)? = null
    private var mHideBubbleAction: (() -> Unit)? = null
    /**
     * Current zoom, kept equal to the scale applied to mViewMatrix by pinch, double tap and
     * animateToNormalScale.
     */
    private var mScaleFactor = NORMAL_SCALE
    private val mViewMatrix = Matrix()
    private val mScaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val mGestureDetector = GestureDetector(context, GestureListener())
    /**
     * 1 means the next double tap zooms in, -1 means it returns to normal scale; see
     * onDoubleTapPost.
     */
    private var mDoubleTapDirection = 1
    private var mIsZooming = false
    private var mZoomListener : ZoomListener?= null

    /**
     * Posted on ACTION_DOWN and removed on release or on a second pointer, so it only runs for a
     * single finger held for LONG_PRESS_TIMEOUT.
     */
    private val longPressRunnable = Runnable {
        mIsLongPressTriggered = true
    }

    init {
        mMaskPaint.color = ContextCompat.getColor(getContext(), R.color.white)
        mMaskPaint.style = Paint.Style.FILL
        // 153 of 255, about 60% opacity, so the dragged copy is see-through.
        mFloatCardPaint.alpha = 153
        mFloatCardPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        mCardStrokePaint.color = Color.parseColor("#FF3F66F2")
        mCardStrokePaint.strokeWidth = AutoSizeUtils.dp2px(getContext(), 1f).toFloat()
        mCardStrokePaint.isAntiAlias = true
        mCardStrokePaint.style = Paint.Style.STROKE
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * If the view has no size yet, updateWaterMarkMatrix returns early and onSizeChanged computes
     * the matrix later.
     */
    fun setWaterMarkBitmap(waterMarkBitmap: Bitmap?) {
        mWaterMarkBitmap = waterMarkBitmap
        updateWaterMarkMatrix()
        invalidate()
    }

    fun setClickShowReplace(enable: Boolean) {
        mClickShowReplaceEnable = enable
    }

    fun setOnExchangedAction(action: (Int, Int) -> Unit) {
        mExchangedAction = action
    }

    fun setOnZoomListener(listener: ZoomListener){
        mZoomListener = listener
    }

    fun setLayoutStyleAndDetailImages(
        layoutStyle: LayoutStyle,
        details: List<String>
    ) {
        mLayoutStyle = layoutStyle
        // Copied so that swaps done in onTouchEvent change only this view's list; the rebuild does
        // nothing until the view has a size.
        mDetailImages = ArrayList(details)
        initCardRectList()
    }

    fun setOnReplaceAction(action: (Int, Float, Float) -> Unit) {
        mReplaceAction = action
    }

    fun setHideBubbleAction(action: () -> Unit) {
        mHideBubbleAction = action
    }

    fun cancelSelectedStatus() {
        mClickPosition = -1
        invalidate()
    }

    /**
     * Background, cards, floating card and watermark all go through mViewMatrix, so zoom and pan
     * move them together. Hit tests use raw touch coordinates, which is why card interaction
     * requires normal scale.
     */
    public override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(mViewMatrix)
        drawWhiteBg(canvas)
        drawCardItem(canvas)
        drawWaterMark(canvas)
        canvas.restore()
    }

    private fun drawCardItem(canvas: Canvas) {
        // Outline priority: the drop target while dragging, then the dragged card, then the tapped
        // card. For example, dragging card 0 over card 2 outlines 2, and over a gap outlines 0.
        val currentSelectedPostion = mReplacePosition.takeIf { it >= 0 }
            ?: mLongPressPosition.takeIf { it >= 0 }
            ?: mClickPosition.takeIf { it >= 0 }
            ?: -1

        if (shouldClickCards() && currentSelectedPostion >= 0) {
            val radius = AutoSizeUtils.dp2px(context, CARD_RADIUS).toFloat()
            canvas.drawRoundRect(mCardRectFs[currentSelectedPostion], radius, radius, mCardStrokePaint)
        }
        // Runs once, on the frame after a swap. mDetailImages is already swapped, so both
        // positions draw their new images. The tap selection then moves to the drop target and the
        // drag state is cleared.
        if (mExChanging && mLongPressPosition >= 0 && mReplacePosition >= 0) {
            val pressedBitmap = getOriginBitmap(mLongPressPosition)
            val replacedBitmap = getOriginBitmap(mReplacePosition)
            val pressedRect = mCardRectFs[mLongPressPosition]
            val replacedRect = mCardRectFs[mReplacePosition]
            if (pressedBitmap != null && replacedBitmap != null) {
                // Needed because drawWhiteBg skipped the long-pressed index in this same frame.
                canvas.drawBitmap(pressedBitmap, pressedRect.left, pressedRect.top, null)
                canvas.drawBitmap(replacedBitmap, replacedRect.left, replacedRect.top, null)
            }
            val radius = AutoSizeUtils.dp2px(context, CARD_RADIUS).toFloat()
            canvas.drawRoundRect(
                mCardRectFs[mReplacePosition],
                radius,
                radius,
                mCardStrokePaint
            )
            mClickPosition = mReplacePosition
            mLongPressPosition = -1
            mReplacePosition = -1
            mExChanging = false
        }

        // Drawn last among the cards so the dragged copy sits above them at the position
        // moveCardItem keeps offsetting.
        if (mFloatCardRf != null && mFloatCardBitmap != null) {
            canvas.drawBitmap(
                mFloatCardBitmap!!,
                mFloatCardRf!!.left,
                mFloatCardRf!!.top,
                mFloatCardPaint
            )
        }
    }

    private fun drawWaterMark(canvas: Canvas) {
        if (mWaterMarkBitmap != null) {
            canvas.drawBitmap(mWaterMarkBitmap!!, mWaterMarkBitmapMatrix, null)
        }
    }

    private fun drawWhiteBg(canvas: Canvas) {
        // Before the first layout, getContentRect and the card rects have no usable size.
        if (width == 0 || height == 0) {
            return
        }
        canvas.drawRect(getContentRect(), mMaskPaint)
        for (i in mCardRectFs.indices) {
            // The dragged card is left out so only its floating copy shows.
            if (i == mLongPressPosition) {
                continue
            }
            val bitmap = getOriginBitmap(i)
            if (bitmap != null) {
                val rect = mCardRectFs[i]
                canvas.drawBitmap(bitmap, rect.left, rect.top, null)
            }
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A layout change clears selection, drag, zoom and the bitmap cache. Cached bitmaps were
        // decoded at the old rect sizes and are decoded again on the next draw.
        if (changed) {
            resetStatus()
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both card rects and watermark placement are derived from the current width and height.
        initCardRectList()
        updateWaterMarkMatrix()
    }

    private fun initCardRectList() {
        // Card rects are built only here and in onSizeChanged. Drawing needs them whether or not
        // cards can be tapped.
        if (mLayoutStyle == null || width == 0 || height == 0) {
            return
        }
        val contentRect = getContentRect()
        val width = contentRect.width()
        val height = contentRect.height()
        val left = contentRect.left
        val top = contentRect.top
        // Each relative position is scaled by the content size and offset by its corner. With
        // content left 146.5 and width 707, a relative left of 0.5 gives 500.
        val relativePosition = CardInfoBean.getRelativePosition(mLayoutStyle!!)
        // take caps the card count at the number of images; images beyond the available positions
        // get no rect and are never drawn.
        mCardRectFs = relativePosition.take(mDetailImages.size).map {
            val cardLeft = it.left * width + left
            val cardRight = it.right * width + left
            val cardTop = it.top * height + top
            val cardBottom = it.bottom * height + top
            RectF(cardLeft, cardTop, cardRight, cardBottom)
        }
    }

    private fun updateWaterMarkMatrix() {
        if (mWaterMarkBitmap == null || width == 0 || height == 0) return
        val contentRect = getContentRect()
        val bitWidth = mWaterMarkBitmap!!.width.toFloat()
        val bitHeight = mWaterMarkBitmap!!.height.toFloat()

        mWaterMarkBitmapMatrix.reset()
        // Fits the watermark inside the content rect while keeping its aspect ratio. A 1414x1000
        // bitmap in a 707x1000 rect gets scale min(0.5, 1) = 0.5.
        val scale = min(contentRect.width() / bitWidth, contentRect.height() / bitHeight)
        mWaterMarkBitmapMatrix.postScale(scale, scale)
        // Anchored at the content rect's top-left corner, not centred.
        mWaterMarkBitmapMatrix.postTranslate(contentRect.left, contentRect.top)
    }

    /**
     * Returns the page area for the style, using the 210:297 width-to-height ratio. Portrait
     * styles fit the largest such rect centred in the view, landscape styles take the full width,
     * and any other style gets an empty rect.
     */
    private fun getContentRect() = when (mLayoutStyle) {
        LayoutStyle.A4_SINGLE -> {

            val paperRatio = 210f / 297f
            // The page is limited by width when full height would be too wide. For a 600x1000
            // view, 1000*0.707 is 707 > 600, so the page is 600x848.6 with top 75.7. For a
            // 1000x1000 view it is 707.1x1000 with left 146.5.
            if (height * paperRatio > width) {
                val paperWidth = width.toFloat()
                val paperHeight = paperWidth / paperRatio
                RectF(
                    0f,
                    (height - paperHeight) / 2,
                    paperWidth,
                    (height + paperHeight) / 2
                )
            } else {
                val paperHeight = height.toFloat()
                val paperWidth = paperHeight * paperRatio
                RectF(
                    (width - paperWidth) / 2,
                    0f,
                    (width + paperWidth) / 2,
                    paperHeight
                )
            }
        }

        LayoutStyle.H_A4_SINGLE -> {

            val paperRatio = 210f / 297f
            // The value named paperWidth is used as the band height and is not compared with the
            // view height. In a 1000x800 view the band is 707 tall, from 46.5 to 753.5.
            val paperWidth = width * paperRatio
            RectF(
                0f,
                (height - paperWidth) / 2,
                width.toFloat(),
                (height + paperWidth) / 2
            )
        }

        LayoutStyle.V_2, LayoutStyle.V_3, LayoutStyle.V_4, LayoutStyle.V_6, LayoutStyle.V_8 -> {

            val paperRatio = 210f / 297f
            if (height * paperRatio > width) {
                val paperWidth = width.toFloat()
                val paperHeight = paperWidth / paperRatio
                RectF(
                    0f,
                    (height - paperHeight) / 2,
                    paperWidth,
                    (height + paperHeight) / 2
                )
            } else {
                val paperHeight = height.toFloat()
                val paperWidth = paperHeight * paperRatio
                RectF(
                    (width - paperWidth) / 2,
                    0f,
                    (width + paperWidth) / 2,
                    paperHeight
                )
            }
        }

        LayoutStyle.H_2, LayoutStyle.H_4 -> {

            val paperRatio = 210f / 297f
            val paperWidth = width * paperRatio
            RectF(
                0f,
                (height - paperWidth) / 2,
                width.toFloat(),
                (height + paperWidth) / 2
            )
        }

        else -> RectF(0f, 0f, 0f, 0f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector sees every event. The gesture detector is skipped during a pinch, so
        // scroll and double tap cannot fire mid-pinch.
        mScaleDetector.onTouchEvent(event)
        if(!mScaleDetector.isInProgress){
            mGestureDetector.onTouchEvent(event)
        }

        // True only when zoomed in and the content still has room to move in the horizontal
        // direction of this event's movement since the last one.
        val canScroll = mScaleFactor > NORMAL_SCALE && canScrollHorizontal((event.x - mLastPointX).toInt())
        val disallowEdge = mExChanging || event.pointerCount > 1 || mIsZooming || mIsLongPressTriggered || canScroll
        // The parent may not steal the gesture while swapping, multi-touching, zooming, dragging a
        // card or panning zoomed content; otherwise it may intercept, for example to page
        // horizontally.
        parent.requestDisallowInterceptTouchEvent(disallowEdge)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT)
            }

            MotionEvent.ACTION_MOVE -> {
                // Any movement cancels a tap selection and asks the host to hide its bubble.
                if (mClickPosition >= 0) {
                    mClickPosition = -1
                    mHideBubbleAction?.invoke()
                }
                if (mIsLongPressTriggered) {
                    moveCardItem(event.x, event.y)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressRunnable)
                // A swap needs a drop onto a different card. Swapping the paths and setting
                // mExChanging lets the next onDraw render the new order, and the callback reports
                // the two indexes.
                if (mLongPressPosition >= 0 && mReplacePosition >= 0 && mLongPressPosition != mReplacePosition) {
                    mExChanging = true
                    val temp = mDetailImages[mLongPressPosition]
                    mDetailImages[mLongPressPosition] = mDetailImages[mReplacePosition]
                    mDetailImages[mReplacePosition] = temp
                    mExchangedAction?.invoke(mLongPressPosition,mReplacePosition)
                } else {
                    // A release over a gap or over the dragged card itself ends the drag without
                    // changing anything.
                    mLongPressPosition = -1
                    mReplacePosition = -1
                }
                // The float card and touch tracking are cleared on every release or cancel, with
                // or without a swap.
                mIsLongPressTriggered = false
                mFloatCardRf = null
                mFloatCardBitmap?.recycle()
                mFloatCardBitmap = null
                mLastPointX = 0f
                mLastPointY = 0f
                invalidate()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                mIsLongPressTriggered = false
                removeCallbacks(longPressRunnable)
            }
        }

        // Stored after handling so the next ACTION_MOVE offsets by this event's delta; this also
        // overwrites the zeroes set on release.
        mLastPointX = event.x
        mLastPointY = event.y
        return true
    }

    /**
     * Maps the view corners through the view's own matrix combined with mViewMatrix. Moving left
     * (negative direction) needs the content's right edge beyond the view width; otherwise the
     * left edge must be below 0.
     */
    private fun canScrollHorizontal(direction : Int) : Boolean{
        val bitMatrix = Matrix(matrix).apply {
            preConcat(mViewMatrix)
        }
        bitMatrix.invert(Matrix())
        val leftTop = MatrixUtils.mapPoint(0f, 0f, bitMatrix)
        val rightBottom = MatrixUtils.mapPoint(width.toFloat(), height.toFloat(), bitMatrix)
        return if(direction < 0){
            rightBottom[0] > width
        }else{
            leftTop[0] < 0
        }
    }

    private fun getOriginBitmap(position: Int): Bitmap? {
        System.currentTimeMillis()
        val path = mDetailImages[position]
        val rectF = mCardRectFs[position]
        // A zero-size rect, such as one from a style with an empty content rect, yields null, so
        // that card is not drawn.
        if(rectF.width() == 0f || rectF.height() == 0f){
            return null
        }
        var bitmap = mDetailOriginBitmap[path]?.get()

        if (bitmap == null) {
            val width = rectF.width().toInt()
            val height = rectF.height().toInt()
            // Decoded to exactly the card rect size with FIT_XY, so the bitmap can be drawn at the
            // rect's top-left without scaling.
            val bitmapTemp =
                BitmapLoader.decodeFileScaled(path, width, height, ScaleType.FIT_XY)
            bitmap = ImageUtils.toRoundCorner(bitmapTemp, AutoSizeUtils.dp2px(context, CARD_RADIUS).toFloat(),true)
            bitmap?.let {
                mDetailOriginBitmap[path] = WeakReference(it)
            }
        }
        return bitmap
    }

    private fun inCardsArea(x: Float, y: Float): Int {
        for (i in mCardRectFs.indices) {
            val rectF = mCardRectFs[i]
            // Strict comparisons leave edges outside every card; the first matching index wins and
            // -1 means no card.
            if (x > rectF.left && x < rectF.right) {
                if (y > rectF.top && y < rectF.bottom) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * The first call of a drag picks the card under the finger and creates its enlarged copy.
     * Later calls move that copy and track which card it is over.
     */
    private fun moveCardItem(x: Float, y: Float) {
        if (mFloatCardRf != null) {
            if (shouldClickCards() && mCardRectFs.isNotEmpty()) {
                // Moves by the finger delta since the previous event. mReplacePosition becomes the
                // card under the finger, which can be -1 or the dragged card itself.
                mFloatCardRf!!.offset(x - mLastPointX, y - mLastPointY)
                mReplacePosition = inCardsArea(x, y)
                invalidate()
            }
            return
        }
        val inCardsArea = inCardsArea(x, y)
        if (inCardsArea < 0) {
            return
        }
        if (shouldClickCards() && mCardRectFs.isNotEmpty()) {
            mLongPressPosition = inCardsArea
            val bitmap = getOriginBitmap(mLongPressPosition)
            if (bitmap != null) {
                val rectF = mCardRectFs[mLongPressPosition]
                // Grows the rect by 1.1 about its centre. A 100x140 card centred at (50,70)
                // becomes 110x154 starting at (-5,-7).
                mFloatCardRf = RectF(rectF).apply {
                    left = centerX() - width() * 1.1f / 2
                    top = centerY() - height() * 1.1f / 2
                    right = centerX() + width() * 1.1f / 2
                    bottom = centerY() + height() * 1.1f / 2
                }
                mFloatCardBitmap = ImageUtils.scale(bitmap,1.1f, 1.1f)
                invalidate()
            }
        }
    }

    /**
     * Leaves mReplacePosition and mIsZooming untouched; mReplacePosition is otherwise reset by
     * release and by drawCardItem.
     */
    private fun resetStatus() {
        mIsLongPressTriggered = false
        mFloatCardRf = null
        mFloatCardBitmap?.recycle()
        mFloatCardBitmap = null
        mLastPointX = 0f
        mLastPointY = 0f
        mExChanging = false
        mLongPressPosition = -1
        mClickPosition = -1
        mDetailOriginBitmap.clear()
        mDoubleTapDirection = 1
        mScaleFactor = NORMAL_SCALE
        mViewMatrix.reset()
    }

    private fun shouldClickCards(): Boolean {
        // Exact float equality, so a pinch that ends near but not at 1 keeps cards unclickable
        // until a double tap or animateToNormalScale sets exactly 1.
        return mScaleFactor == NORMAL_SCALE && mClickShowReplaceEnable && mLayoutStyle != null && !mIsZooming
    }

    /**
     * Uses a zero duration, so the scale returns to normal on the animator's first frame, centred
     * on the view.
     */
    fun resetNormalScale(){
        animateToNormalScale()
    }

    /**
     * After a pinch or scroll, adjusts the translation of mViewMatrix so the content stays in
     * place. Translations are divided by the current scale because preTranslate acts before
     * scaling. At scale 2, a left edge at 40 gives preTranslate(-20), which moves it to 0.
     */
    private fun fixTranslate(){
        val bitMatrix = Matrix(matrix).apply {
            preConcat(mViewMatrix)
        }
        bitMatrix.invert(Matrix())
        val rect = Rect()
        getGlobalVisibleRect(rect)
        // Index 0 of a Matrix is its X scale.
        val scale = MatrixUtils.getMatrixValue(0, bitMatrix)
        val centerPoint = MatrixUtils.mapPoint(width / 2f, height / 2f, bitMatrix)
        val offsetX = centerPoint[0] - width / 2f
        val offsetY = centerPoint[1] - height / 2f
        val lengthVector = MatrixUtils.mapVectors(width.toFloat(), height.toFloat(), bitMatrix)
        // At or below normal scale the content is recentred, which also cancels any scroll at
        // scale 1.
        if(mScaleFactor <= NORMAL_SCALE){
            mViewMatrix.preTranslate(-offsetX / scale, -offsetY / scale)
        }else{
            val leftTop = MatrixUtils.mapPoint(0f, 0f, bitMatrix)
            val rightBottom = MatrixUtils.mapPoint(width.toFloat(), height.toFloat(), bitMatrix)
            // Each axis is checked separately: narrower content is shifted by the centre offset, a
            // gap on the left or top is closed, and then a gap on the right or bottom.
            if(lengthVector[0] < width){
                mViewMatrix.preTranslate(offsetX / scale, 0f)
            }else if(leftTop[0] > 0){
                mViewMatrix.preTranslate(-leftTop[0] / scale, 0f)
            }else if(rightBottom[0] < width){
                mViewMatrix.preTranslate((width - rightBottom[0]) / scale, 0f)
            }

            if(lengthVector[1] < height){
                mViewMatrix.preTranslate(0f,-offsetY / scale)
            }else if(leftTop[1] > 0){
                mViewMatrix.preTranslate(0f,-leftTop[1] / scale)
            }else if(rightBottom[1] < height){
                mViewMatrix.preTranslate(0f,(height - rightBottom[1]) / scale)
            }
        }

        invalidate()
    }

    private fun animateToNormalScale(duration: Long = 0){
        val valueAnimator = ValueAnimator.ofFloat(mScaleFactor, NORMAL_SCALE)
        valueAnimator.duration = duration
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            val px = width / 2f
            val py = height / 2f
            // Resetting on every frame drops any pan, so the result is a pure scale about the view
            // centre.
            mViewMatrix.reset()
            //控制缩放
            mViewMatrix.postScale(value, value, px, py)
            mScaleFactor = value
            invalidate()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                mZoomListener?.onZoomAnimationCompleted(mScaleFactor)
            }
        })
        valueAnimator.start()
    }

    /**
     * Called with the current scale as scale, so the test is 3x current <= max. Starting at 1 the
     * taps go 1 → 2, then 6 > 5 gives 5 and direction -1, then back to 1 with direction 1.
     */
    private fun onDoubleTapPost(scale : Float, maxScale : Float) : Float{
        return if(mDoubleTapDirection == 1){
            if((mScaleFactor * 2 + scale) <= maxScale){
                scale + mScaleFactor
            }else{
                mDoubleTapDirection = -1
                maxScale
            }
        }else{
            mDoubleTapDirection = 1
            NORMAL_SCALE
        }
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener(){
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val newScale = mScaleFactor * scaleFactor
            //最小值0.9 最大值5
            if(newScale in MIN_SCALE..MAX_SCALE){
                // Any accepted pinch step restarts the double-tap cycle in the zoom-in direction.
                mDoubleTapDirection = 1
                mScaleFactor = newScale
                val px = detector.focusX
                val py = detector.focusY
                // Scales about the fingers' focus point, then fixTranslate keeps the content
                // positioned.
                mViewMatrix.postScale(scaleFactor, scaleFactor, px, py)
                fixTranslate()
                mZoomListener?.onZoom(mScaleFactor)
                invalidate()
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mIsZooming = true
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            mIsZooming = false
            // A pinch that ends below normal scale snaps back to 1 over 50 ms.
            if(mScaleFactor < NORMAL_SCALE) {
                animateToNormalScale(50)
            }
            mZoomListener?.onZoomEnd()
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener(){
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (mClickPosition >= 0) {
                mClickPosition = -1
                mHideBubbleAction?.invoke()
            }
            val lastScale = mScaleFactor
            mScaleFactor = onDoubleTapPost(mScaleFactor, MAX_SCALE)
            if(mScaleFactor == NORMAL_SCALE){
                mViewMatrix.reset()
            }else{
                // Scales by the ratio between the new and old factor about the tap point; going
                // from 2 to 5 applies 2.5.
                mViewMatrix.postScale(mScaleFactor / lastScale, mScaleFactor / lastScale, e.x, e.y)
            }
            invalidate()
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Divides the finger distance by the current X scale so the content moves the same
            // number of screen pixels as the finger, then fixTranslate limits it.
            val scaleFactor = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, mViewMatrix)
            mViewMatrix.preTranslate(-distanceX / scaleFactor, -distanceY / scaleFactor)
            fixTranslate()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Taps are handled only when cards are clickable and a replace callback is set. A miss
            // clears the selection and hides the bubble.
            if (shouldClickCards()) {
                mReplaceAction?.let {
                    mClickPosition = inCardsArea(e.x, e.y)
                    if (mClickPosition > -1) {
                        // The bubble anchor is the tapped card's bottom-left corner in
                        // untransformed view coordinates.
                        val pointX = mCardRectFs[mClickPosition].left
                        val pointY = mCardRectFs[mClickPosition].bottom
                        it.invoke(mClickPosition, pointX, pointY)
                    } else {
                        mHideBubbleAction?.invoke()
                    }
                    invalidate()
                }
            }
            return super.onSingleTapUp(e)
        }
    }

    /**
     * The view calls onZoom after each accepted pinch step, onZoomEnd when a pinch ends, and
     * onZoomAnimationCompleted with the final scale after animateToNormalScale.
     */
    interface ZoomListener{
        fun onZoom(scale: Float)
        fun onZoomEnd()
        fun onZoomAnimationCompleted(scale : Float)
        fun onDoubleTap()
    }
}
