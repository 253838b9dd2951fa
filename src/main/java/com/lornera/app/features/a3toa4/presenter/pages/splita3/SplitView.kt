package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.scan.model.Block
import app.scan.model.BlockId
import com.taldetia.core.common.geometry.RectPointType
import com.taldetia.core.common.geometry.pointOf
import gesture.GestureHelper
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * One A3 picture with its blocks. A tap selects the block under it (or clears the selection), the
 * selected block can be dragged whole or by its corner and edge points, and its delete button
 * asks to remove it. The touch handling is [SplitViewGestureCallback]; blocks are kept in
 * normalized coordinates (0..1 of the picture) and drawn over [mImageRect].
 */
class SplitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The part of the selected block a touch falls on. */
    enum class PointArea {
        CORNER_POINT,
        EDGE_POINT,
        SELECTED_BLOCK,
        DELETE_BUTTON,
    }

    /** What the current drag moves: the whole selected block or one of its points. */
    sealed class DragTarget {
        data object SelectedBlockTarget : DragTarget()
        data class PointTarget(val pointType: RectPointType) : DragTarget()
    }

    interface Listener {
        /** A tap chose this block; null when it hit no block. */
        fun onBlockSelected(blockId: BlockId?)

        /** The selected block was moved or resized; its rect holds the new bounds. */
        fun onBlockMoved(block: Block)

        /** The selected block's delete button was tapped. */
        fun onDeleteBlock()
    }

    var mListener: Listener? = null
    var mDragTarget: DragTarget? = null
    val mDraggingPointType: RectPointType?
        get() = (mDragTarget as? DragTarget.PointTarget)?.pointType

    /** Where the picture is drawn in this view (fit-center, inside a margin for the handles). */
    val mImageRect = Rect()
    val mPointRadius: Float = 8f * resources.displayMetrics.density
    private val touchRadius: Float = 20f * resources.displayMetrics.density
    private val deleteRadius: Float = 10f * resources.displayMetrics.density

    var mSelectedBlock: Block? = null
        private set
    private var mBlocks: List<Block> = emptyList()
    private var mBitmap: Bitmap? = null

    private val gestureHelper = GestureHelper(context, SplitViewGestureCallback(this))

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.parseColor("#FF3F66F2")
    }
    private val selectedFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#333F66F2")
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FF3F66F2")
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FFFF4D4F")
    }
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }

    fun setImage(bitmap: Bitmap?) {
        mBitmap = bitmap
        updateImageRect()
        invalidate()
    }

    /**
     * Shows [blocks], with [selectedBlockId] selected. The view keeps copies, so a drag changes
     * only its own rects until the listener stores them.
     */
    fun setBlocks(blocks: List<Block>, selectedBlockId: BlockId?) {
        mBlocks = blocks.map { Block(it.id, RectF(it.normalizedRectF)) }
        mSelectedBlock = mBlocks.firstOrNull { it.id == selectedBlockId }
        invalidate()
    }

    fun log(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, message())
    }

    fun toViewRect(normalized: RectF): Rect = Rect(
        (mImageRect.left + normalized.left * mImageRect.width()).roundToInt(),
        (mImageRect.top + normalized.top * mImageRect.height()).roundToInt(),
        (mImageRect.left + normalized.right * mImageRect.width()).roundToInt(),
        (mImageRect.top + normalized.bottom * mImageRect.height()).roundToInt(),
    )

    fun toNormalizedRect(viewRect: Rect): RectF {
        val w = mImageRect.width().coerceAtLeast(1).toFloat()
        val h = mImageRect.height().coerceAtLeast(1).toFloat()
        return RectF(
            (viewRect.left - mImageRect.left) / w,
            (viewRect.top - mImageRect.top) / h,
            (viewRect.right - mImageRect.left) / w,
            (viewRect.bottom - mImageRect.top) / h,
        )
    }

    /** Moves the sides of [rect] that [pointType] stands on by ([offsetX], [offsetY]). */
    fun offsetPoint(rect: Rect, pointType: RectPointType, offsetX: Int, offsetY: Int) {
        when (pointType) {
            RectPointType.LEFT_TOP -> { rect.left += offsetX; rect.top += offsetY }
            RectPointType.RIGHT_TOP -> { rect.right += offsetX; rect.top += offsetY }
            RectPointType.RIGHT_BOTTOM -> { rect.right += offsetX; rect.bottom += offsetY }
            RectPointType.LEFT_BOTTOM -> { rect.left += offsetX; rect.bottom += offsetY }
            RectPointType.LEFT_CENTER -> rect.left += offsetX
            RectPointType.TOP_CENTER -> rect.top += offsetY
            RectPointType.RIGHT_CENTER -> rect.right += offsetX
            RectPointType.BOTTOM_CENTER -> rect.bottom += offsetY
        }
    }

    /** The topmost block under [point], or null. */
    fun findBlockAt(point: Point): Block? =
        mBlocks.lastOrNull { toViewRect(it.normalizedRectF).contains(point.x, point.y) }

    /** The point of the selected block within touch reach of [point], the nearest one first. */
    fun findPointTypeAt(point: Point): RectPointType? {
        val selected = mSelectedBlock ?: return null
        val rect = toViewRect(selected.normalizedRectF)
        return RectPointType.entries
            .map { it to rect.pointOf(it) }
            .filter { (_, p) -> distance(p, point) <= touchRadius }
            .minByOrNull { (_, p) -> distance(p, point) }
            ?.first
    }

    fun getPointArea(point: Point): PointArea? {
        val selected = mSelectedBlock ?: return null
        val rect = toViewRect(selected.normalizedRectF)
        if (distance(deleteCenter(rect), point) <= deleteRadius + touchRadius / 2) {
            return PointArea.DELETE_BUTTON
        }
        val pointType = findPointTypeAt(point)
        if (pointType != null) {
            return if (pointType.isEdgePoint()) PointArea.EDGE_POINT else PointArea.CORNER_POINT
        }
        return if (rect.contains(point.x, point.y)) PointArea.SELECTED_BLOCK else null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureHelper.handleTouchEvent(event)
        // While a block or point is dragged, the pager must not take the gesture over.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && mDragTarget != null) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return handled || super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageRect()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBitmap?.let { canvas.drawBitmap(it, null, mImageRect, bitmapPaint) }
        mBlocks.forEach { block ->
            if (block.id != mSelectedBlock?.id) {
                canvas.drawRect(toViewRect(block.normalizedRectF), blockPaint)
            }
        }
        val selected = mSelectedBlock ?: return
        val rect = toViewRect(selected.normalizedRectF)
        canvas.drawRect(rect, selectedFillPaint)
        canvas.drawRect(rect, blockPaint)
        RectPointType.entries.forEach {
            val p = rect.pointOf(it)
            canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), mPointRadius, pointPaint)
        }
        val c = deleteCenter(rect)
        canvas.drawCircle(c.x.toFloat(), c.y.toFloat(), deleteRadius, deletePaint)
        val d = deleteRadius / 2
        canvas.drawLine(c.x - d, c.y - d, c.x + d, c.y + d, crossPaint)
        canvas.drawLine(c.x - d, c.y + d, c.x + d, c.y - d, crossPaint)
    }

    /** The delete button sits inside the block, below and left of its top-right point. */
    private fun deleteCenter(rect: Rect): Point {
        val inset = (mPointRadius + deleteRadius * 1.5f).toInt()
        return Point(rect.right - inset, rect.top + inset)
    }

    private fun distance(a: Point, b: Point): Float =
        hypot((a.x - b.x).toFloat(), (a.y - b.y).toFloat())

    private fun updateImageRect() {
        val bitmap = mBitmap
        val margin = (mPointRadius * 2).toInt()
        val availableW = width - 2 * margin
        val availableH = height - 2 * margin
        if (bitmap == null || availableW <= 0 || availableH <= 0 || bitmap.width <= 0 || bitmap.height <= 0) {
            mImageRect.setEmpty()
            return
        }
        val scale = min(availableW.toFloat() / bitmap.width, availableH.toFloat() / bitmap.height)
        val w = (bitmap.width * scale).roundToInt()
        val h = (bitmap.height * scale).roundToInt()
        val left = (width - w) / 2
        val top = (height - h) / 2
        mImageRect.set(left, top, left + w, top + h)
    }

    companion object {
        private const val TAG = "SplitView"
    }
}
