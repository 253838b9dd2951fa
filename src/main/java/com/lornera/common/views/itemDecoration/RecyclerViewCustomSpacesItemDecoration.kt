package com.lornera.common.views.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces around the items as a listener sets them: it gets each item's offsets (all 0 at first)
 * with the item's position and fills in the sides it wants.
 */
class RecyclerViewCustomSpacesItemDecoration : RecyclerView.ItemDecoration() {

    private var offsetListener: ((Rect, Int) -> Unit)? = null

    fun setOffsetListener(listener: (outRect: Rect, index: Int) -> Unit) {
        offsetListener = listener
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
        offsetListener?.invoke(outRect, parent.getChildAdapterPosition(view))
    }
}
