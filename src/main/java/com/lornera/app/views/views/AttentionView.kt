/*
 * Hint banner that can hide itself after a delay and can show a tappable text on its right.
 * setHintText shows the banner and hands the delay to HideControl. HideControl posts a runnable
 * that sends MSG_HIDE to a main-looper handler, which then hides the root. Every call cancels any
 * pending runnable and message first, so only the latest delay counts.
 */
package com.lornera.app.views.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lornera.app.databinding.ViewAttentionBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible

class AttentionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mShowRightTxt: Boolean = false
    private val binding by lazy {
        ViewAttentionBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val mHideHandler = HideControl()

    companion object {
        private const val MSG_HIDE: Int = 1
    }

    inner class HideControl {
        private val mHideHandler = Handler(Looper.getMainLooper()) {
            if (it.what == MSG_HIDE) {
                binding.root.setVisibleOrGone(false)
            }
            true
        }
        private val runnable = Runnable {
            mHideHandler.obtainMessage(MSG_HIDE).sendToTarget()
        }

        /**
         * A delay of zero or less, such as the -1 default of setHintText, only cancels a pending
         * hide, which keeps the banner shown until hide is called.
         */
        fun post(delayTime: Long) {
            mHideHandler.removeCallbacks(runnable)
            mHideHandler.removeMessages(MSG_HIDE)
            if (delayTime > 0) {
                mHideHandler.postDelayed(runnable, delayTime)
            }
        }
    }

    fun hide() {
        binding.root.setVisibleOrGone(false)
    }

    fun setHintText(hint: String, delayTime: Long = -1) {
        binding.apply {
            tvHint.text = hint
        }
        binding.root.setVisibleOrGone(true)
        mHideHandler.post(delayTime)
    }

    /**
     * Each call replaces the previous click action; the right text is never hidden again by this
     * class.
     */
    fun setRightTxt(text: String, clickAction:()->Unit) {
        binding.tvRight.setVisibleOrInvisible(true)
        binding.tvRight.text = text
        binding.tvRight.setOnClickListener {
            clickAction()
        }
    }
}
