/*
 * Pairs a display string with a mutable flag recording whether it is selected.
 */
package com.lornera.app.views.dialog.bean

data class SelectedText(val text: String, var selected: Boolean)
