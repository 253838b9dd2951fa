package com.lornera.app.views.idphoto.bean.net

/**
 * Distinct type from the other code/msg classes, so they're not interchangeable.
 */
data class FaceEar(
    val code: String,
    val msg: String
)
