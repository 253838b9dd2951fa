/*
 * On every keyboard callback, defers the activity's setScrollView until just before the bg
 * layout's next draw.
 */
package com.lornera.app.views.recognition

import android.widget.RelativeLayout
import androidx.core.view.OneShotPreDrawListener
import com.lornera.app.databinding.ActivityRecognitionCardKvactivityBinding
import com.lornera.app.utils.KeyboardHeightHelper

class ScrollKeyboardCallback(private val activity: RecognitionCardKVActivity) : KeyboardHeightHelper.KeyboardCallback {
    override fun onScrolled(isVisible: Boolean, height: Int) {
        // vb must be this binding type; otherwise the cast throws ClassCastException.
        val bg: RelativeLayout = (activity.vb as ActivityRecognitionCardKvactivityBinding).bg
        OneShotPreDrawListener.add(bg, ScrollPreDrawRunnable(activity))
    }
}
