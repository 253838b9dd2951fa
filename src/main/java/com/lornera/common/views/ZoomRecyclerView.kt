/*
 * Adds pinch zoom and sideways panning to a RecyclerView by drawing the children through a
 * translate-then-scale transform and sending touches through its inverse. With scaling on,
 * dispatchTouchEvent first feeds every event to a ScaleGestureDetector, whose callback changes
 * currentScale and the translation. It then tracks one pointer for single-finger horizontal pans
 * while zoomed. dispatchDraw applies the same transX, transY and currentScale to the canvas, and
 * clampTranslation keeps the scaled content covering the view.
 */
package com.lornera.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose pages can be pinched to zoom (once [setEnableScale] is on) and, while
 * zoomed, dragged sideways. The list keeps scrolling as usual; touches reach the items at the
 * place they are drawn.
 */
open class ZoomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var enableScale = false
    /** The zoom now drawn (1 = not zoomed); subclasses read it. */
    @JvmField
    protected var currentScale = MIN_SCALE
    /**
     * Offset of the scaled content's top-left corner, kept between width*(1-scale) and 0; for a
     * 400px-wide view at 2x that is -400..0.
     */
    private var transX = 0f
    private var transY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The pointer whose movement pans; tracking moves to another finger when this one lifts.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (currentScale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // The point under the fingers stays where it is.
            val factor = newScale / currentScale
            // With focus 200, transX 0 and scale going from 1 to 2, transX becomes 200-(200-0)*2 =
            // -200, and content point 200 is drawn at -200+2*200 = 200, where it was.
            transX = detector.focusX - (detector.focusX - transX) * factor
            transY = detector.focusY - (detector.focusY - transY) * factor
            currentScale = newScale
            clampTranslation()
            invalidate()
            return true
        }
    })

    fun setEnableScale(enable: Boolean) {
        enableScale = enable
        // Turning zoom off snaps back to the unzoomed view; turning it on stays at 1x until a
        // pinch.
        if (!enable) {
            currentScale = MIN_SCALE
            transX = 0f
            transY = 0f
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!enableScale) return super.dispatchTouchEvent(ev)
        scaleDetector.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(activePointerId)
                if (index >= 0) {
                    val x = ev.getX(index)
                    val y = ev.getY(index)
                    // Only horizontal drags pan; lastY is tracked, but transY changes only through
                    // pinches.
                    if (currentScale > MIN_SCALE && !scaleDetector.isInProgress && ev.pointerCount == 1) {
                        transX += x - lastX
                        clampTranslation()
                        invalidate()
                    }
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val up = ev.actionIndex
                if (ev.getPointerId(up) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to index 1 if it was index 0
                    // and to index 0 otherwise, and lastX is reset so the next move does not jump.
                    val other = if (up == 0) 1 else 0
                    activePointerId = ev.getPointerId(other)
                    lastX = ev.getX(other)
                    lastY = ev.getY(other)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activePointerId = MotionEvent.INVALID_POINTER_ID
        }
        // At the identity transform the event passes through as it is, with no copy.
        if (currentScale == MIN_SCALE && transX == 0f && transY == 0f) return super.dispatchTouchEvent(ev)
        // The list and its items see the touch where the zoomed content is drawn.
        val inverse = Matrix().apply {
            // Inverse of dispatchDraw's transform: screen x maps to (x - transX)/scale. At 2x with
            // transX -200, a touch at 200 reaches list coordinate 200.
            postTranslate(-transX, -transY)
            postScale(1f / currentScale, 1f / currentScale)
        }
        // A copy is transformed so the caller's event stays unchanged, and the copy is recycled
        // after dispatch.
        val event = MotionEvent.obtain(ev)
        event.transform(inverse)
        val handled = super.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(transX, transY)
        canvas.scale(currentScale, currentScale)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    private fun clampTranslation() {
        val minX = width - width * currentScale
        val minY = height - height * currentScale
        // minOf covers a view with no room to shift (min 0), where the only allowed offset is 0.
        transX = transX.coerceIn(minOf(minX, 0f), 0f)
        transY = transY.coerceIn(minOf(minY, 0f), 0f)
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }
}
