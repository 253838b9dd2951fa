/*
 * Immutable pair of code and message strings; data class equality compares both fields.
 */
package com.lornera.app.views.idphoto.bean.net

data class BodyInfo(
    val code: String,
    val msg: String
)
