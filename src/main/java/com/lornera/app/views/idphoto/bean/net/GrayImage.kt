package com.lornera.app.views.idphoto.bean.net

/**
 * 黑白滤镜
 */
data class GrayImage(
    val code: String,
    val msg: String
)
