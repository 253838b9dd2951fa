package com.lornera.common.views.imageview

/**
 * A zoomable view that reports its zoom to a [TouchZoomListener].
 */
interface ITouchBase {

    interface TouchZoomListener {
        /** The scale while it changes, by pinch or by animation. */
        fun onZoom(scale: Float)

        /** A zoom animation (double tap, zoomTo) reached [scale]. */
        fun onZoomAnimationCompleted(scale: Float)

        /** The fingers of a pinch were lifted. */
        fun onZoomEnd()
    }

    fun setZoomListener(listener: TouchZoomListener?)
}
