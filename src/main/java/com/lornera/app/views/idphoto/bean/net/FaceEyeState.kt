package com.lornera.app.views.idphoto.bean.net

/**
 * Generated copy() lets callers change code or msg without mutating this.
 */
data class FaceEyeState(
    val code: String,
    val msg: String
)
