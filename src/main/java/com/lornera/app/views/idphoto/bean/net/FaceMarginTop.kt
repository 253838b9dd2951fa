package com.lornera.app.views.idphoto.bean.net

/**
 * Equality is by value: two instances with equal code and msg match.
 */
data class FaceMarginTop(
    val code: String,
    val msg: String
)
