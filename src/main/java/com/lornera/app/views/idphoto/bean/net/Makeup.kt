package com.lornera.app.views.idphoto.bean.net

/**
 * 化妆
 */
data class Makeup(
    val code: String,
    val msg: String
)
