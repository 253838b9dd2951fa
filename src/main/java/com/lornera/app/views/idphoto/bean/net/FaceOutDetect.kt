/*
 * Carries a required code string and message string, compared by value.
 */
package com.lornera.app.views.idphoto.bean.net

data class FaceOutDetect(
    val code: String,
    val msg: String
)
