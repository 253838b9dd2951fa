/*
 * Lays out a strip of document pages and lets the user place seal images across them. setPaging
 * renders the first page as a cover on the left, plus narrow right-hand strips for the remaining
 * pages, into one background bitmap on the IO dispatcher. Each seal is a bitmap with its own
 * matrix that maps it into view coordinates. Touches select the topmost seal, drag it vertically,
 * or delete it through the button at its top-left corner. Unselected seals are pre-drawn into
 * mUnselectBitmap so that onDraw only has to paint the page bitmap, that cache, and the selected
 * seal with its box.
 */
package com.lornera.app.views.seal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.values
import app.image.BitmapLoader
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.SealInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 骑缝章编辑模式的分页显示View
 */
class PagingSealView : View {

    /**
     * Returns an opaque RGB_565 bitmap (no alpha channel) filled with the given color; setPaging
     * uses it as the white page background.
     */
    private fun createBgBitmap(size: Size, color: Int = Color.WHITE): Bitmap {
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565)
        Canvas(bitmap).apply {
            drawPaint(Paint().apply {
                this.color = color
                style = Paint.Style.FILL
            })
        }
        return bitmap
    }

    /**
     * Each shorter constructor fills in null or 0 and forwards to the four-argument constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    companion object {
        private const val TAG = "PagingSealView"
        private const val DEBUG_LOG = false
        private fun log(message: String) {}

        // Together with COVER_PAGING_RATIO this sets the cover width: the cover takes 1 − 1/3 × (1
        // − 1/6) = 13/18 of the width, and the remaining 5/18 is shared by the other pages'
        // strips. getDefaultSealMatrix also uses it for the default seal width.
        private const val SIDE_WIDTH_RATIO = 1f / 3f
        // Side-page images are decoded and drawn only when the page count is at most this value;
        // above it the strips and split lines are still laid out but left blank.
        private const val LOAD_SIDE_IMAGE_MAX = 3

        private const val ENABLE_HORIZON_MOVE = false
        private const val ENABLE_SCALE = false
        private const val COVER_PAGING_RATIO = 1f / 6f
        // Width/height ratio of the frame that getCoverSrcRect fits the cover image into before
        // cropping it.
        private const val A4_RATIO = 0.70695555f

        private const val SQRT2 = 1.414213562373095f
    }

    /**
     * Converts dp to pixels, adding 0.5 without rounding; for example, at density 2, 8.dp = 16.5f.
     */
    private val Int.dp: Float
        get() = context.resources.displayMetrics.density * this + 0.5f

    /**
     * setPaging does its bitmap decoding and drawing on this context so that the caller's thread
     * is not blocked.
     */
    private val mIOCoroutineContext: CoroutineContext = Dispatchers.IO + CoroutineName("PagingSealView")

    /**
     * 切割线Paint
     */
    private val mSplitLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#DDDDDD")
        strokeWidth = 1.dp
        setShadowLayer(0f, 20f, 20f, Color.parseColor("#52092896"))
    }

    /**
     * 触控
     */
    private val mTouchPointExtend = 15.dp

    private val mOutLineWidth = 1.dp

    /**
     * 删除/缩放按钮
     */
    private val mButtonSignLineWidth: Float = 1.dp
    private val mBoxColor = Color.parseColor("#3F66F2")
    private val mButtonSignColor = Color.parseColor("#FFFFFF")

    private val mDeleteButtonRadius = 8.dp

    /**
     * Pulls the cross ends inward so they lie on a circle of radius (radius − 2dp). At density 2:
     * radius 16.5, (16.5 − 4.5)/√2 ≈ 8.49, padding ≈ 8.01, so the cross runs from about −8.49 to
     * 8.49.
     */
    private val mDeleteButtonPadding = mDeleteButtonRadius - (mDeleteButtonRadius - 2.dp) / SQRT2

    private val mScaleButtonSize = mDeleteButtonRadius - 1.dp
    private val mScaleButtonRadius = 2.dp

    private val mScaleButtonPadding = mScaleButtonRadius + 1.dp

    private val mScaleArrowSideSize = mScaleButtonSize / 2
    private val mScaleArrowLineSize = mScaleButtonSize / 2.5f


    /**
     * Scales the seal so that its width is one third of the view, places its left edge at two
     * thirds of the width, and centres it vertically. Example: a 900×1200 view with a 300×300 seal
     * gives scale 1 and a translation of (600, 450).
     */
    private fun getDefaultSealMatrix(bitmap: Bitmap): Matrix {
        val contentSideWidth = width * SIDE_WIDTH_RATIO
        val scaleRatio = contentSideWidth / bitmap.width
        val moveX = width * (1 - SIDE_WIDTH_RATIO)
        val moveY = (height - bitmap.height * scaleRatio) / 2

        return Matrix().apply {
            postScale(scaleRatio, scaleRatio)
            postTranslate(moveX, moveY)
        }
    }

    private val mBoxPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mLastPointF: PointF? = null


    /**
     * The matrix maps seal bitmap pixels to view coordinates and is changed in place while
     * dragging. As a data class, equality compares the path, the bitmap and the matrix values, so
     * two identical seals count as equal in the == and remove checks below.
     */
    data class SealViewInfo(
        val imagePath: String,
        val bitmap: Bitmap,
        val matrix: Matrix,
    )

    private var mPagingBitmap: Bitmap? = null
    /**
     * mLastSelectedSeal holds the selection that mUnselectBitmap was last built for, so
     * createUnselectBitmap can skip rebuilding when the selection has not changed.
     */
    private var mSelectedSeal: SealViewInfo? = null
    private var mLastSelectedSeal: SealViewInfo? = null
    private var mUnselectBitmap: Bitmap? = null


    private var mPagePathList: List<String> = emptyList()
    private val mBitmapCache: MutableMap<String, Bitmap> = mutableMapOf()
    private val mSeals = mutableListOf<SealViewInfo>()

    /**
     * Returns a copy, so callers cannot change the view's list.
     */
    val pagePathList: List<String> get() = mPagePathList.toList()

    /**
     * Returns null until the view is laid out or while fewer than two pages are set. The view size
     * is stored with the matrices so that the positions keep their meaning, and each matrix is
     * stored as its nine values in row-major order.
     */
    fun getSealPack(): CrossPageSealPack? {
        if (width <= 0 || height <= 0 || mPagePathList.size < 2) return null
        val seals = mSeals.map {
            SealInfo(
                image = it.imagePath,
                matrixData = it.matrix.let { matrix ->
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    values.toList()
                }
            )
        }
        return CrossPageSealPack(
            normalizedWidth = width,
            normalizedHeight = height,
            seals = seals
        )
    }

    /**
     * Replaces every seal and clears the selection. Each image is taken from the cache or decoded,
     * and a seal whose image can't be decoded is skipped.
     */
    fun setSealPack(pack: CrossPageSealPack) {
        mSelectedSeal = null
        mSeals.clear()
        // An invalid pack loads no seals, so the view is left empty.
        if (pack.isValid) for (seal in pack.seals) {
            val bitmap = mBitmapCache[seal.image] ?: BitmapLoader.decodeFile(seal.image)
            ?: continue
            val matrix = Matrix().apply {
                setValues(seal.matrixData.toFloatArray())
            }
            addSeal(
                imagePath = seal.image,
                bitmap = bitmap,
                matrix = matrix
            )
        }
        // Forced rebuild, because the seal list changed even if the selection did not.
        createUnselectBitmap(ignoreSelectChange = true)
        invalidate()
    }

    /**
     * Adds a seal at the default position. Nothing happens if the image can't be loaded.
     */
    fun addSeal(
        imagePath: String,
        selected: Boolean = false
    ) {
        val bitmap = mBitmapCache[imagePath] ?: BitmapLoader.decodeFile(imagePath) ?: return
        addSeal(
            imagePath = imagePath,
            bitmap = bitmap,
            matrix = getDefaultSealMatrix(bitmap),
            selected = selected
        )
        // The cache must be rebuilt because the new seal may be an unselected one.
        createUnselectBitmap(ignoreSelectChange = true)
        invalidate()
    }

    private fun addSeal(
        imagePath: String,
        bitmap: Bitmap,
        matrix: Matrix,
        selected: Boolean = false
    ) {
        val info = SealViewInfo(imagePath, bitmap, matrix)
        mSeals.add(info)
        if (selected) mSelectedSeal = info
    }

    /**
     * Must be called from a coroutine. The cover and side images are drawn into one bitmap the
     * size of viewSize, and the result is stored and invalidated after control returns to the
     * caller's context. An empty list clears the pages but keeps the seals.
     */
    suspend fun setPaging(pages: List<String>, viewSize: Size) {
        if (pages.isEmpty()) {
            clear()
            invalidate()
            return
        }
        // Stored before rendering, so getSealPack already sees the new page count while the bitmap
        // is still being built.
        mPagePathList = pages.toList()
        val coverBitmap = withContext(mIOCoroutineContext) {
            val contentAreaSize = getContentAreaSize(viewSize)
            val a4Size = getA4PageSize(contentAreaSize)
            val sideWidth = getSideViewWidth(contentAreaSize, pages.size)
            val bitmap = createBgBitmap(contentAreaSize)
            Canvas(bitmap).apply {
                drawCover(this, pages[0], contentAreaSize, pages.size)
                if (pages.size <= LOAD_SIDE_IMAGE_MAX) {
                    // Side index it + 1 starts at 1, so the first side strip sits directly to the
                    // right of the cover.
                    repeat(pages.size - 1) {
                        drawPageSide(
                            this, it + 1, sideWidth, pages[it + 1], a4Size, contentAreaSize
                        )
                    }
                }
                drawBorder(this, contentAreaSize, sideWidth, pages.size)
            }
            return@withContext bitmap
        }
        mPagingBitmap = coverBitmap
        // The paging bitmap size may have changed, and the unselected-seal cache must match it.
        createUnselectBitmap(ignoreSelectChange = true)
        invalidate()
    }


    /**
     * Seals and the selection are kept.
     */
    private fun clear() {
        mPagingBitmap = null
        mPagePathList = emptyList()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pointF = PointF(event.x, event.y)
        when (event.action) {
            // The delete button of the current selection is checked first, so it still works where
            // it overlaps another seal. Returning false when nothing is hit means the rest of that
            // gesture is not sent to this view.
            MotionEvent.ACTION_DOWN -> {
                if (checkAndDeleteSelectedSeal(pointF)) return true
                mSelectedSeal = getPointedSeal(pointF)
                createUnselectBitmap()
                if (mSelectedSeal == null) {
                    mLastPointF = null
                    invalidate()
                    return false
                }
                mLastPointF = pointF
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (mSelectedSeal == null) return false
                mLastPointF?.let {
                    // Only the vertical movement since the last event is applied, so a seal stays
                    // in its column while dragged.
                    val dx = 0f
                    val dy = pointF.y - it.y
                    mSelectedSeal!!.matrix.run {
                        postTranslate(dx, dy)
                    }
                    mLastPointF = pointF
                    invalidate()
                    return true
                }
            }

            else -> mLastPointF = null
        }
        return false
    }

    /**
     * 将未选中的印章预先绘制到一张Bitmap中
     */
    private fun createUnselectBitmap(ignoreSelectChange: Boolean = false) {
        // Nothing is rebuilt when the selection is the same as at the last build, unless forced.
        // No cache is needed when there are no seals, or when the only seal is the selected one;
        // the old cache is then recycled. For example, with three seals and one selected, the two
        // others are drawn into a new ARGB_8888 bitmap the size of the paging bitmap.
        if (mSelectedSeal == mLastSelectedSeal && !ignoreSelectChange) return
        val simplePass = (mPagingBitmap != null
                && (mSeals.isEmpty() || (mSeals.size == 1 && mSelectedSeal != null)))
        val pagingSize = mPagingBitmap?.run {
            Size(width, height)
        }
        if (!simplePass && pagingSize != null) {
            val bitmap = Bitmap.createBitmap(
                pagingSize.width, pagingSize.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            for (seal in mSeals) {
                if (seal == mSelectedSeal) continue
                canvas.apply {
                    save()
                    setMatrix(seal.matrix)
                    drawBitmap(seal.bitmap, 0f, 0f, null)
                    restore()
                }
            }
            mUnselectBitmap = bitmap
        } else {
            mUnselectBitmap?.recycle()
            mUnselectBitmap = null
        }
        mLastSelectedSeal = mSelectedSeal
    }

    /**
     * The hit area is a square around the seal's top-left corner (bitmap origin), matching where
     * drawDeleteButton paints the circle. It returns true once the seal is removed.
     */
    private fun checkAndDeleteSelectedSeal(pointF: PointF): Boolean {
        val seal = mSelectedSeal ?: return false
        val deleteButtonArea = RectF(
            -mDeleteButtonRadius - mTouchPointExtend,
            -mDeleteButtonRadius - mTouchPointExtend,
            mDeleteButtonRadius + mTouchPointExtend,
            mDeleteButtonRadius + mTouchPointExtend
        )
        if (isPointInsideSeal(seal, pointF, deleteButtonArea)) {
            mSeals.remove(seal)
            mSelectedSeal = null
            createUnselectBitmap()
            invalidate()
            return true
        }
        return false
    }

    /**
     * Searches from the end of the list because later seals are drawn on top, so the visible
     * topmost seal wins.
     */
    private fun getPointedSeal(pointF: PointF): SealViewInfo? {
        var seal: SealViewInfo? = null
        for (i in mSeals.size - 1 downTo 0) {
            val it = mSeals[i]
            if (isPointInsideSeal(it, pointF)) {
                seal = it
                break
            }
        }
        return seal
    }


    /**
     * Maps the touch point back into seal bitmap pixels through the inverse matrix. Without area,
     * it tests the bitmap bounds. With area (given in view pixels around the origin), only the
     * diagonal scale entries rescale it. Example: density 2 and scaleX 0.5 give ±(16.5 + 30.5) × 2
     * = ±94 bitmap pixels.
     */
    private fun isPointInsideSeal(
        sealViewInfo: SealViewInfo, pointF: PointF, area: RectF? = null
    ): Boolean {
        val bitmap = sealViewInfo.bitmap
        val matrix = sealViewInfo.matrix
        val matrixInv = Matrix()
        matrix.invert(matrixInv)
        val mapPoint = FloatArray(2).run {
            this[0] = pointF.x
            this[1] = pointF.y
            matrixInv.mapPoints(this)
            return@run this
        }
        val areaInCoordinate = area?.let {
            return@let RectF().run {
                this.left = area.left * matrixInv.values()[0]
                this.top = area.top * matrixInv.values()[4]
                this.right = area.right * matrixInv.values()[0]
                this.bottom = area.bottom * matrixInv.values()[4]
                this
            }
        }
        val isInsideBitmap = mapPoint[0] in 0f..bitmap.width.toFloat() && mapPoint[1] in 0f..bitmap.height.toFloat()
        areaInCoordinate ?: return isInsideBitmap
        return areaInCoordinate.contains(mapPoint[0], mapPoint[1])
    }

    /**
     * Drawing order sets the stacking: pages, then the cached unselected seals, then the selected
     * seal and its box on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawPages(canvas)
        drawUnselectSeals(canvas)
        drawSelectedSeal(canvas)
    }

    private fun drawPages(canvas: Canvas) {
        mPagingBitmap?.let {
            canvas.drawBitmap(
                it,
                (width - it.width) / 2f,
                (height - it.height) / 2f,
                null
            )
        }
    }

    /**
     * The cache has the same size as the paging bitmap, so it uses the same centring offset to
     * line up with the pages.
     */
    private fun drawUnselectSeals(canvas: Canvas) {
        // 性能优化代码
        mUnselectBitmap?.let {
            canvas.drawBitmap(
                it, (width - it.width) / 2f, (height - it.height) / 2f, null
            )
        }
    }

    private fun drawSelectedSeal(canvas: Canvas) {
        mSelectedSeal?.let {
            canvas.save()
            canvas.setMatrix(it.matrix)
            canvas.drawBitmap(it.bitmap, 0f, 0f, null)
            canvas.restore()
            drawBox(canvas, it)
        }
    }

    private fun drawSeals(canvas: Canvas) {
        for (seal in mSeals) {
            canvas.apply {
                save()
                setMatrix(seal.matrix)
                drawBitmap(seal.bitmap, 0f, 0f, null)
                restore()
            }
        }
        drawBox(canvas, mSelectedSeal)
    }

    /**
     * Only scaleX is read, and sizes are divided by it so that lines and buttons keep their
     * on-screen size under the seal's matrix. For example, with scaleX 2, a stroke of 1.dp/2
     * bitmap units renders as 1.dp.
     */
    private fun drawBox(canvas: Canvas, sealViewInfo: SealViewInfo?) {
        if (sealViewInfo == null) return
        val matrixValues = FloatArray(9).apply { sealViewInfo.matrix.getValues(this) }
        val scaleX = matrixValues[0]

        canvas.save()
        canvas.setMatrix(sealViewInfo.matrix)
        drawOutLine(canvas, sealViewInfo, scaleX)
        drawDeleteButton(canvas, sealViewInfo, scaleX)
        drawScaleButton(canvas, sealViewInfo, scaleX)
        canvas.restore()
    }

    private fun drawOutLine(canvas: Canvas, sealViewInfo: SealViewInfo, scaleX: Float) {
        mBoxPaint.apply {
            style = Paint.Style.STROKE
            color = mBoxColor
            strokeWidth = mOutLineWidth / scaleX
        }
        canvas.drawRect(
            0f, 0f, sealViewInfo.bitmap.width.toFloat(), sealViewInfo.bitmap.height.toFloat(), mBoxPaint
        )
    }

    /**
     * A round rect whose corner radius equals its half-size is a circle centred on the seal's
     * top-left corner, with a white cross drawn over it.
     */
    private fun drawDeleteButton(canvas: Canvas, sealViewInfo: SealViewInfo, scaleX: Float) {
        mBoxPaint.apply {
            style = Paint.Style.FILL
            color = mBoxColor
        }
        mDeleteButtonRadius.let {
            canvas.drawRoundRect(
                -it / scaleX,
                -it / scaleX,
                it / scaleX,
                it / scaleX,
                it / scaleX,
                it / scaleX,
                mBoxPaint
            )
        }  // 叉叉背景


        mBoxPaint.apply {
            style = Paint.Style.STROKE
            color = mButtonSignColor
            strokeWidth = mButtonSignLineWidth / scaleX
        }
        (-mDeleteButtonRadius + mDeleteButtonPadding).let { start ->
            (mDeleteButtonRadius - mDeleteButtonPadding).let { end ->
                canvas.drawLine(
                    start / scaleX, start / scaleX, end / scaleX, end / scaleX, mBoxPaint
                )
            }
        }  // 叉叉绘制
        (mDeleteButtonRadius - mDeleteButtonPadding).let { start ->
            (-mDeleteButtonRadius + mDeleteButtonPadding).let { end ->
                canvas.drawLine(
                    start / scaleX, end / scaleX, end / scaleX, start / scaleX, mBoxPaint
                )
            }
        }
    }

    private fun drawScaleButton(canvas: Canvas, sealViewInfo: SealViewInfo, scaleX: Float) {}

    /**
     * Width is the height times 2480/3508 (about 0.707); for example, a height of 1000 gives a
     * width of 706 after truncation.
     */
    private fun getA4PageSize(contentAreaSize: Size): Size {
        // A4 ratio: 210mm / 297mm = 0.707070707
        val a4Ratio = 2480F / 3508F
        return Size((a4Ratio * contentAreaSize.height).toInt(), contentAreaSize.height)
    }

    /**
     * Width of one side strip. For a 900 px width and 3 pages: 900 × 1/3 × 5/6 / 2 = 125.
     */
    private fun getSideViewWidth(contentAreaSize: Size, pageSize: Int): Float {
        if (pageSize < 2) return 0f
        return contentAreaSize.width * SIDE_WIDTH_RATIO * (1 - COVER_PAGING_RATIO) / (pageSize - 1)
    }

    private fun getContentAreaSize(viewSize: Size): Size {
        return viewSize
    }

    /**
     * Draws the outer frame and one vertical line per extra page at width − k × gap. With width
     * 900 and gap 125, the lines fall at 775 and 650, which are the strip and cover boundaries.
     */
    private fun drawBorder(
        canvas: Canvas,
        contentAreaSize: Size,
        sideViewWidth: Float,
        pageSize: Int
    ) {
        canvas.drawRect(
            0f, 0f, contentAreaSize.width.toFloat(), contentAreaSize.height.toFloat(), mSplitLinePaint
        )
        repeat(pageSize - 1) {
            val splitLineGap = sideViewWidth
            canvas.drawLine(
                contentAreaSize.width - (it + 1) * splitLineGap,
                0f,
                contentAreaSize.width - (it + 1) * splitLineGap,
                contentAreaSize.height.toFloat(),
                mSplitLinePaint
            )   // 页面分割线
        }
    }

    /**
     * Returns the smallest rect with the given width/height ratio that contains the content. For
     * 800×1000 at 0.707: 0.8 > 0.707, so the result is 800×1131. For 600×1000, the result is
     * 707×1000.
     */
    private fun getFitCenterExpendContainerSize(
        contentSize: Size, containerRatio: Float
    ): Size {
        // 内容实际宽高
        val contentWidth = contentSize.width
        val contentHeight = contentSize.height

        // 扩充后要求的宽高
        val expandWidth: Float
        val expandHeight: Float

        if (contentWidth / contentHeight.toFloat() > containerRatio) {
            expandWidth = contentWidth.toFloat()
            expandHeight = expandWidth / containerRatio
        } else {
            expandHeight = contentHeight.toFloat()
            expandWidth = expandHeight * containerRatio
        }

        return Size(expandWidth.toInt(), expandHeight.toInt())
    }

    /**
     * Places the image in an A4 frame centred only vertically, then takes the frame's right-hand
     * part whose aspect ratio matches the destination. Example: image 800×1000, area 900×1200, 3
     * pages: frame 800×1131, width 1131/1200 × 650 ≈ 612, top 65, which gives Rect(188, −65, 800,
     * 1065).
     */
    private fun getCoverSrcRect(imageSize: Size, contentAreaSize: Size, pageSize: Int): Rect {
        val expandSize = getFitCenterExpendContainerSize(imageSize, A4_RATIO)

        // 封面区域在图片中的宽度
        val coverViewWidth = (expandSize.height.toFloat() / contentAreaSize.height *
                (if (pageSize == 1) contentAreaSize.width.toFloat()
                else contentAreaSize.width * (1 - SIDE_WIDTH_RATIO * (1 - COVER_PAGING_RATIO)))).toInt()

        val top = (expandSize.height - imageSize.height) / 2

        return Rect((expandSize.width - coverViewWidth), -top, (expandSize.width), imageSize.height + top)
    }

    /**
     * With a single page the cover fills the whole width; otherwise it takes 13/18 of it, for
     * example 650 of 900.
     */
    private fun getCoverDstRect(contentAreaSize: Size, pageSize: Int): Rect {
        val width = if (pageSize == 1) contentAreaSize.width
        else (contentAreaSize.width * (1 - SIDE_WIDTH_RATIO * (1 - COVER_PAGING_RATIO))).toInt()
        return Rect(0, 0, width, contentAreaSize.height)
    }

    private fun drawCover(
        canvas: Canvas,
        imagePath: String,
        contentAreaSize: Size,
        pageSize: Int
    ) {
        // A page that cannot be decoded leaves that area of the white background blank.
        val bitmap = BitmapLoader.decodeFileScaled(
            filePath = imagePath,
            targetWidth = contentAreaSize.width,
            targetHeight = contentAreaSize.height,
        ) ?: return
        canvas.drawBitmap(
            bitmap,
            getCoverSrcRect(Size(bitmap.width, bitmap.height), contentAreaSize, pageSize),
            getCoverDstRect(contentAreaSize, pageSize),
            null
        )
    }

    /**
     * Fits the image inside the A4 page and centres it, then takes the strip of width
     * sideViewWidth at the page's right edge, converted to image pixels. Example: A4 706×1000 and
     * image 706×800 give scale 1, offsetY 100 and strip width 125, so the result is Rect(581,
     * −100, 706, 900).
     */
    private fun getSideSrcRect(imageSize: Size, a4PageSize: Size, sideViewWidth: Float): Rect {
        // 保持较宽边(width)在A4中对齐，将imageSize扩大至该A4尺寸，然后计算右侧imageSideLength需要在A4中的显示区域
        val displayViewScale = imageSize.width.toFloat().let {
            minOf(a4PageSize.width / it, a4PageSize.height / imageSize.height.toFloat())
        }
        val right = (a4PageSize.width / displayViewScale).toInt()
        val bottom = (a4PageSize.height / displayViewScale).toInt()
        val offsetX = (right - imageSize.width) / 2
        val offsetY = (bottom - imageSize.height) / 2
        // 再从A4中右侧imageSideLength长的区域开始显示，左、下超出A4的部分不显示
        return Rect((right - sideViewWidth / displayViewScale).toInt(), 0, right, bottom)
            .run {
                return@run Rect(
                    this.left - offsetX, this.top - offsetY, this.right - offsetX, this.bottom - offsetY
                )
            }
    }

    /**
     * pageSize here is the side index starting at 1. With a cover of 650 and strips of 125, index
     * 1 spans 650–775 and index 2 spans 775–900.
     */
    private fun getSideDstRect(
        pageSize: Int,
        a4PageSize: Size,
        sideViewWidth: Float,
        contentAreaSize: Size,
    ): Rect {
        // 右侧显示区域的视图坐标
        val left = (contentAreaSize.width * (1 - SIDE_WIDTH_RATIO * (1 - COVER_PAGING_RATIO)) +
                (pageSize - 1) * sideViewWidth).toInt()
        val top = 0
        val right = (left + sideViewWidth).toInt()
        val bottom = contentAreaSize.height
        return Rect(left, top, right, bottom)
    }

    private fun drawPageSide(
        canvas: Canvas,
        pageSize: Int,
        sideViewWidth: Float,
        imagePath: String,
        a4PageSize: Size,
        contentAreaSize: Size
    ) {
        // Decoded with the A4 page size as the target, because getSideSrcRect measures the strip
        // relative to that page.
        val bitmap = BitmapLoader.decodeFileScaled(
            filePath = imagePath,
            targetWidth = a4PageSize.width,
            targetHeight = a4PageSize.height,
        ) ?: return

        canvas.drawBitmap(
            bitmap,
            getSideSrcRect(Size(bitmap.width, bitmap.height), a4PageSize, sideViewWidth),
            getSideDstRect(pageSize, a4PageSize, sideViewWidth, contentAreaSize),
            null
        )
    }
}
