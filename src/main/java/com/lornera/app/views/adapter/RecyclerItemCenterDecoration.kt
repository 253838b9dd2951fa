/*
 * Spaces items horizontally so the first and last items can sit centered in the RecyclerView, by
 * writing margins into each child's layout params rather than filling outRect.
 */
package com.lornera.app.views.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils

class RecyclerItemCenterDecoration : RecyclerView.ItemDecoration() {
    private var mSpaceVisibleWidth = 0
    private val mPageMargin = 10
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Measuring with 0 specs (UNSPECIFIED) gives the child's natural width before layout. If
        // that width is 0, the fallback is also 0 because spaceDp is 0.
        view.measure(0, 0)
        val spaceDp = 0f
        val context = view.context
        val space = AutoSizeUtils.dp2px(context, spaceDp)

        val childWidth = if (view.measuredWidth > 0) view.measuredWidth else space
        // 当前需展示宽度
        mSpaceVisibleWidth = (parent.width - childWidth) / 2
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount?:0
        var viewWidth = AutoSizeUtils.dp2px(context, mPageMargin.toFloat())
        val padding =
            AutoSizeUtils.dp2px(context, mPageMargin.toFloat())
        var leftOffset = viewWidth
        var rightOffset = padding
        // Middle items get 10dp on each side. Position 0 is checked first, so a lone item only
        // gets the centering left margin.
        if (position == 0) {
            leftOffset = mSpaceVisibleWidth
            rightOffset = AutoSizeUtils.dp2px(context, mPageMargin.toFloat())
        } else if (position == itemCount - 1) {
            leftOffset = AutoSizeUtils.dp2px(context, mPageMargin.toFloat())
            rightOffset = mSpaceVisibleWidth
        }
        val params =
            view.layoutParams as RecyclerView.LayoutParams
        // Top and bottom margins are 10 raw pixels, not converted from dp.
        params.setMargins(leftOffset, 10, rightOffset, 10)
        view.layoutParams = params
        super.getItemOffsets(outRect, view, parent, state)
    }
}
