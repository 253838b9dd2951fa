/*
 * Forwards every scroll callback from the tool list to the delegate's getScrollYDistance.
 */
package com.lornera.app.views.home.child

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表滚动时重新计算标题联动
 */
class ToolBoxScrollListener(private val delegate: ToolBoxDelegate) :
    RecyclerView.OnScrollListener() {

    /**
     * dx and dy are ignored, so even zero-distance callbacks trigger it.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        delegate.getScrollYDistance()
    }
}
