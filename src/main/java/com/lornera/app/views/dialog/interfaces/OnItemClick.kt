package com.lornera.app.views.dialog.interfaces

/** A click on the item at a list position. */
interface OnItemClick {
    fun onItemClick(position: Int)
}
