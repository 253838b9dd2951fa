/*
 * Immutable value object of a code string plus message string.
 */
package com.lornera.app.views.idphoto.bean.net

data class FacePropertyNum(
    val code: String,
    val msg: String
)
