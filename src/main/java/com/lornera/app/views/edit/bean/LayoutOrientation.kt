/*
 * Lists two layout orientations, and their names keep their exact casing.
 */
package com.lornera.app.views.edit.bean

enum class LayoutOrientation {
    HORIZONTAL, Vertical
}
