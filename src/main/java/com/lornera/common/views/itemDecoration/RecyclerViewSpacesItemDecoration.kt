package com.lornera.common.views.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces around each item, in px, given by key: "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration"; a missing key means no space on that side.
 */
class RecyclerViewSpacesItemDecoration(private val spaces: Map<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spaces[TOP] ?: 0
        outRect.bottom = spaces[BOTTOM] ?: 0
        outRect.left = spaces[LEFT] ?: 0
        outRect.right = spaces[RIGHT] ?: 0
    }

    companion object {
        const val TOP = "top_decoration"
        const val BOTTOM = "bottom_decoration"
        const val LEFT = "left_decoration"
        const val RIGHT = "right_decoration"
    }
}
