package com.lornera.app.views.idphoto.bean.net

/**
 * 首饰
 */
data class Ornament(
    val code: String,
    val msg: String
)
