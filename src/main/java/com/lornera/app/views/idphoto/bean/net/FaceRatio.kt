/*
 * Stores a code string and message string; neither may be null.
 */
package com.lornera.app.views.idphoto.bean.net

data class FaceRatio(
    val code: String,
    val msg: String
)
