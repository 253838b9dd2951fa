/*
 * Bundles the values for one photo-making request in an immutable data class.
 */
package com.lornera.app.views.idphoto.bean.net

/**
 * backMode defaults to 0 and the four face values default to null, so callers may leave them out.
 */
data class MakePhotoParam(
    val outRequestId: String,
    val imgUrl: String,
    val backColor: String,
    val backMode: Int = 0,
    val name: String,
    val sizeUnit: Int,
    val sdWidth: Int,
    val sdHeight: Int,
    val sdDpi: Int,
    val sdSizeMax: Int,
    val sdSizeMin: Int,
    val hdDpi: Int,
    val faceSwitch: Int? = null,
    val faceTop: Int? = null,
    val faceWidth: Int? = null,
    val faceHeight: Int? = null
)
