package com.lornera.app.views.idphoto.bean.net

/**
 * Same code/msg shape as BodyInfo, but a FaceAge never equals one.
 */
data class FaceAge(
    val code: String,
    val msg: String
)
