/*
 * Pairs a resource id with description text; data class equality compares both.
 */
package com.lornera.app.views.dialog.bean

data class CameraHelpBean(val resId: Int, val des: String)
