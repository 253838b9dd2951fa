/*
 * Holds a code and message pair with generated equals, hashCode and copy.
 */
package com.lornera.app.views.idphoto.bean.net

data class FaceVisibility(
    val code: String,
    val msg: String
)
