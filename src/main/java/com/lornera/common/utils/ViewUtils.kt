package com.lornera.common.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout

object ViewUtils {

    /**
     * 处理窗口边衬区：每次分发时把视图最初的内边距交给 listener
     */
    fun interface OnApplyWindowInsetsListener {
        fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat,
            initialPadding: RelativePadding,
        ): WindowInsetsCompat
    }

    /**
     * 按书写方向记录的内边距（start/end）
     */
    class RelativePadding(var start: Int, var top: Int, var end: Int, var bottom: Int) {

        constructor(other: RelativePadding) : this(other.start, other.top, other.end, other.bottom)

        fun applyToView(view: View) {
            view.setPaddingRelative(start, top, end, bottom)
        }
    }

    fun doOnApplyWindowInsets(view: View, listener: OnApplyWindowInsetsListener) {
        val initialPadding = RelativePadding(
            view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom
        )
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            listener.onApplyWindowInsets(v, insets, RelativePadding(initialPadding))
        }
        requestApplyInsetsWhenAttached(view)
    }

    private fun requestApplyInsetsWhenAttached(view: View) {
        if (view.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    /**
     * 视图完成布局（有了宽高）后执行
     */
    fun waitForLayout(view: View, action: () -> Unit) {
        view.doOnLayout { action() }
    }
}
