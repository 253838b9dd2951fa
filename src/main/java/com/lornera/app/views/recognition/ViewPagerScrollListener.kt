package com.lornera.app.views.recognition

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils

/**
 * The text page's pager list: a drag to another page closes the keyboard of the page left.
 */
class ViewPagerScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardUtils.hideSoftInput(recyclerView)
        }
    }
}
