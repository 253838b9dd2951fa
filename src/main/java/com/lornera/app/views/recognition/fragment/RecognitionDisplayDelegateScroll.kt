/*
 * When scrolling comes to rest, refreshes the visible rows plus one row above and below, so they
 * rebind with a false payload.
 */
package com.lornera.app.views.recognition.fragment

import androidx.recyclerview.widget.RecyclerView

// 滚动监听（滑动结束，刷新显示的item）
internal fun RecognitionDisplayDelegate.itemScrollChanged(newState: Int) {
        // 不滚动时，通知一次
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 刷新一次可见Item的显示
            val start: Int = mLinearLayoutManager!!.findFirstVisibleItemPosition()
            val end: Int = mLinearLayoutManager!!.findLastVisibleItemPosition()

            // 在上下再扩展一页
            val changeStart = if (start > 0) start - 1 else start
            // Example: visible rows 3..5 in a list of 10 refresh rows 2..6; at the last index no
            // row is added below.
            val changeEnd = if (end >= mViewModel.mDocDetailPageEntryArray.size - 1) end else end + 1

            if (changeEnd > changeStart) {
                for (i in changeStart..changeEnd) {
                    mAdapter.notifyItemChanged(i, false)
                }
            } else {
                // When the bounds are equal, only that single row is refreshed.
                mAdapter.notifyItemChanged(changeStart, false)
            }
        }
    }
