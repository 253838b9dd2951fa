package com.lornera.app.views.idphoto.bean.net

/**
 * Separate from FaceEyeState although fields match; equals checks the exact class.
 */
data class FaceMouthState(
    val code: String,
    val msg: String
)
