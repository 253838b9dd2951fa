package com.lornera.app.views.dialog.interfaces

/**
 * A tap on a list row (the bottom selection sheet, the search results), by the row's position.
 * The adapters call it as OnItemClick, the screens implement onItemClick.
 */
fun interface OnItemClick {
    fun onItemClick(position: Int)

    @Suppress("FunctionName")
    fun OnItemClick(position: Int) = onItemClick(position)
}
