/*
 * Declares callbacks for moving an item between positions, for a changed selection, and for
 * clearing a view.
 */
package com.lornera.app.views.document.contract

import androidx.recyclerview.widget.RecyclerView

interface IItemTouchAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?)
}
