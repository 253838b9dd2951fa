/*
 * Immutable request combining size, DPI and background settings with optional face parameters and
 * the ids and image URL used afterwards.
 */
package com.lornera.app.views.idphoto.bean.net

/**
 * The four face fields default to null and backMode to 0, so callers may omit them.
 */
data class GenSizeAndBgRequest(
    // 常规参数
    val outRequestId: String,
    val name: String,
    val backColor: String,
    val backMode: Int = 0,
    val sizeUnit: Int,
    val sdWidth: Int,  // 标准照的宽
    val sdHeight: Int,
    val sdDpi: Int,
    val sdSizeMax: Int,
    val sdSizeMin: Int,
    val hdDpi: Int,

    // 面部扣图参数
    val faceSwitch: Int? = null,
    val faceTop: Int? = null,       // 头顶距
    val faceWidth: Int? = null,     // 头宽
    val faceHeight: Int? = null,    // 头高

    // 后续操作参数
    val mtCheckId: String,
    val imgUrl: String
)
