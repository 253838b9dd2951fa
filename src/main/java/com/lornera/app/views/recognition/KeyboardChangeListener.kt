/*
 * Forwards keyboard visibility and height changes from the observer straight to the activity's
 * handler.
 */
package com.lornera.app.views.recognition

import app.keyboard.KeyboardVisibilityObserver

class KeyboardChangeListener(val activity: RecognitionTxtActivity) :
    KeyboardVisibilityObserver.KeyboardListener {
    override fun onKeyboardChanged(visible: Boolean, height: Int) {
        activity.onKeyboardVisibilityChanged(visible, height)
    }
}
