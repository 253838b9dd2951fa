/*
 * Reads item offsets and positions from a RecyclerView only when its layout manager is a
 * LinearLayoutManager. Otherwise the top offset is 0 and the first visible position is null.
 */
package app.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getViewTopByPosition(index: Int): Int {
    if (this.layoutManager !is LinearLayoutManager){
        return 0
    }
    // A position that is not currently laid out has no view, so it also yields 0.
    val itemView = (this.layoutManager as LinearLayoutManager).findViewByPosition(index) ?: return 0
    return itemView.top
}

fun RecyclerView.getFirstVisibleItemPosition(): Int? {
    if (this.layoutManager !is LinearLayoutManager){
        return null
    }
    return (this.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
}
