package com.lornera.common.views.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AutoShowHalfHorizontalDecoration : RecyclerView.ItemDecoration() {

    var itemSpacing = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view)
        // Once spacing is computed, later non-first items reuse it; the first item never gets a
        // left offset.
        if (itemSpacing != 0 && index != 0){
            outRect.left = itemSpacing
            return
        }
        val parentWidth = parent.measuredWidth
        // Before the parent is measured, no offsets are applied.
        if(parentWidth == 0){
            return
        }
        val visibleItemCount = parent.childCount
        var childWidth = 0
        for (i in 0 until visibleItemCount){
            val child = parent.getChildAt(i)
            childWidth = child.measuredWidth
            if (childWidth != 0){
                break
            }
        }
        // no child measured yet
        if (childWidth == 0){
            return
        }

        childWidth.let {
            // Parent 1000, child 200, 3 items: 400 left, 2 gaps, spacing 200.
            val remainWidth = parentWidth - it * state.itemCount
            if (remainWidth > 0){ // remainWidth larger than zero, spread it evenly between the items
                val spacingCount = state.itemCount - 1//item spacing count
                // A single item gets no spacing.
                itemSpacing = if (spacingCount > 0) remainWidth / spacingCount else 0
            }else{ // remainWidth not larger than zero, add item spacing, also need half item shows.
                val showItemCount = parentWidth / it
                val isShowHalfItem = parentWidth - (showItemCount * it) >= (it / 2)

                val itemSpacingMultiple = (if (isShowHalfItem) showItemCount else showItemCount -1) + 0.5f //number of item widths shown, including the half item

                val totalSpacingWidth = parentWidth - itemSpacingMultiple * it //Calculate the total amount to be allocated
                // The leftover width is split among showItemCount gaps.
                itemSpacing = (totalSpacingWidth / showItemCount).toInt()
            }
            if (index != 0){
                outRect.left = itemSpacing
            }
            return
        }
    }
}
