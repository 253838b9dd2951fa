/*
 * Root layout for a full-screen dialog that sends both the back key and any tap no child consumed
 * to one OnBackPressListener. It is focusable in touch mode so it can receive key events. Without
 * a listener, keys and touches take the FrameLayout's usual path.
 */
package com.lornera.common.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 全屏弹窗的根布局：返回键与点击内容以外的区域都交给 [OnBackPressListener]
 */
class DialogFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnBackPressListener {
        fun onBackPress()
    }

    private var mListener: OnBackPressListener? = null

    init {
        isFocusableInTouchMode = true
    }

    fun setOnTouchOutsideListener(listener: OnBackPressListener) {
        mListener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key's release triggers, so one press calls the listener once; the key-down
        // itself goes on to super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && mListener != null) {
            mListener?.onBackPress()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 子视图没有消费的点击即为内容以外的区域
        if (event.action == MotionEvent.ACTION_UP && mListener != null) {
            mListener?.onBackPress()
            return true
        }
        // With a listener set, returning true claims the gesture's DOWN, so its UP arrives here.
        return mListener != null || super.onTouchEvent(event)
    }
}
