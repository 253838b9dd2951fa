/*
 * Pairs a non-null code string with a non-null message string as immutable data.
 */
package com.lornera.app.views.idphoto.bean.net

data class FacePS(
    val code: String,
    val msg: String
)
