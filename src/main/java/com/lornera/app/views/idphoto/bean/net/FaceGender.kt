package com.lornera.app.views.idphoto.bean.net

/**
 * Non-null String properties: Kotlin callers cannot construct this with null.
 */
data class FaceGender(
    val code: String,
    val msg: String
)
