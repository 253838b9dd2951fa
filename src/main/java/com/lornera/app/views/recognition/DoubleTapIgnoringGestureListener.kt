package com.lornera.app.views.recognition

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapIgnoringGestureListener : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true marks the double tap as handled.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true // Consume the event to ignore it
    }
}
