/*
 * Calls the delegate's getScrollYDistance on every scroll of the home list; scroll-state changes
 * reach only the base class.
 */
package com.lornera.app.views.home.child

import androidx.recyclerview.widget.RecyclerView

class HomeScrollListener(private val delegate: HomeDelegate) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        delegate.getScrollYDistance()
    }
}
