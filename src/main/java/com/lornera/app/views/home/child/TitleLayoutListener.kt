/*
 * Detaches itself from the title bar's tree observer once the bar measures taller than 10, and
 * does nothing else.
 */
package com.lornera.app.views.home.child

import android.view.ViewTreeObserver

/**
 * 标题栏测量高度超过 10 后移除监听
 */
class TitleLayoutListener(private val delegate: ToolBoxDelegate) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (delegate.binding.ryTitle.measuredHeight > 10) {
            delegate.binding.ryTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
