package com.lornera.app.views.recognition

import android.view.View

class ScrollViewPreDrawRunnable(
    private val view: View,
    private val activity: RecognitionTxtActivity,
) : Runnable {
    /**
     * Each run call delegates to setScrollView on the activity; view is not read.
     */
    override fun run() {
        activity.setScrollView()
    }
}
