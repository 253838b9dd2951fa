/*
 * Runnable that calls the activity's setScrollView when run; it is queued as a pre-draw task.
 */
package com.lornera.app.views.recognition

class ScrollPreDrawRunnable(private val activity: RecognitionCardKVActivity) : Runnable {
    override fun run() {
        activity.setScrollView()
    }
}
