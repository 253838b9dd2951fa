/*
 * Keeps a code and a message; data-class equality compares both.
 */
package com.lornera.app.views.idphoto.bean.net

data class FaceQuality(
    val code: String,
    val msg: String
)
