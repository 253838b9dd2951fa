/*
 * For each tool entry whose item view is currently laid out, checks whether its top has reached
 * the title bar's bottom. For any that has, it scrolls the cursor list to that entry's position
 * and marks its title as selected.
 */
package com.lornera.app.views.home.child

import android.view.View
import com.lornera.app.views.home.bean.ToolEntry

/**
 * 找出已滚动到标题栏下方的工具分组，同步游标列表的位置与选中项
 */
class ScrollYDistanceRunnable(private val targetView: View, private val delegate: ToolBoxDelegate) :
    Runnable {

    override fun run() {
        // Every entry is checked, so when several qualify the last one in index order wins; for
        // example, with a title height of 120, an item at top 100 qualifies because 100 - 120 ≤ 0.
        delegate.mDataVM.mToolArray.forEachIndexed { index, any ->
            val entry = any as ToolEntry

            // 通过 LinearLayoutManager 获指定 position 的 View
            delegate.linearLayoutManager?.findViewByPosition(index)?.let {
                // 当 ToolName 的 top 和 Title 底部重合的时候
                if (it.top - delegate.binding.ryTitle.height <= 0) {

                    delegate.cursorLinearLayoutManager?.scrollToPositionWithOffset(
                        entry.position, 0
                    )
                    delegate.mToolBoxCursorAdapter?.setIndex(entry.title.value)
                }
            }
        }
    }
}
