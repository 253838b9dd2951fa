/*
 * The edit menu's states: none open, the filter menu, or the layout style menu.
 */
package com.lornera.app.views.edit.contract

enum class MenuMode {
    NONE,
    FILTER,
    LAYOUT_STYLE,
}
