/*
 * Extends ImageViewTouch to pass its zoom callbacks on to an optional
 * ITouchBase.TouchZoomListener. onZoom and onZoomAnimationCompleted forward the scale after the
 * superclass has handled it. onTouchEvent marks a pinch once the superclass's scale detector is in
 * progress, and reports onZoomEnd when that gesture's fingers lift or it is cancelled.
 */
package com.lornera.common.views.imageview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import it.sephiroth.android.library.imagezoom.ImageViewTouch

/**
 * Image view that zooms by pinch and double tap and pans while zoomed (ImageViewTouch), and tells
 * a [ITouchBase.TouchZoomListener] about the zoom.
 */
open class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageViewTouch(context, attrs, defStyleAttr), ITouchBase {

    private var zoomListener: ITouchBase.TouchZoomListener? = null
    /**
     * Set during a pinch and cleared when its gesture ends, so onZoomEnd fires once per pinch and
     * never for a plain tap or pan.
     */
    private var pinched = false

    override fun setZoomListener(listener: ITouchBase.TouchZoomListener?) {
        zoomListener = listener
    }

    /**
     * Animates to [scale] over [durationMs] milliseconds.
     */
    fun zoomTo(scale: Float, durationMs: Float) {
        zoomTo(scale, durationMs.toLong())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The superclass handles the event first, so the detector's in-progress state already
        // reflects it.
        val handled = super.onTouchEvent(event)
        if (mScaleDetector != null && mScaleDetector.isInProgress) {
            pinched = true
        }
        val action = event.actionMasked
        if (pinched && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pinched = false
            zoomListener?.onZoomEnd()
        }
        return handled
    }

    override fun onZoom(scale: Float) {
        super.onZoom(scale)
        zoomListener?.onZoom(scale)
    }

    override fun onZoomAnimationCompleted(scale: Float) {
        super.onZoomAnimationCompleted(scale)
        zoomListener?.onZoomAnimationCompleted(scale)
    }
}
