package com.lornera.app.views.idphoto.bean.net

/**
 * The FaceGlasse name is its real type name; renaming breaks every reference.
 */
data class FaceGlasse(
    val code: String,
    val msg: String
)
