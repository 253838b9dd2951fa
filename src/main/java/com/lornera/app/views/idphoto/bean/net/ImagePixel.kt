/*
 * Holds just two non-null strings, a code and a message.
 */
package com.lornera.app.views.idphoto.bean.net

data class ImagePixel(
    val code: String,
    val msg: String
)
