/*
 * Holds one code string and one message string, both read-only.
 */
package com.lornera.app.views.idphoto.bean.net

data class FacePoseEuler(
    val code: String,
    val msg: String
)
