/*
 * On every keyboard height change, defers setScrollView until bg's next pre-draw, so scrolling
 * uses the relaid-out view. The visible and height arguments are not used.
 */
package com.lornera.app.views.recognition

import androidx.core.view.doOnPreDraw
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding
import com.lornera.app.utils.KeyboardHeightHelper

/**
 * 键盘滚动事件
 */
internal class TranslationScrollKeyboardCallback(private val activity: RecognitionTranslationActivity) :
    KeyboardHeightHelper.KeyboardCallback {
    override fun onScrolled(visible: Boolean, height: Int) {
        (activity.vb as ActivityRecognitionTranslationBinding).bg.doOnPreDraw {
            activity.setScrollView()
        }
    }
}
