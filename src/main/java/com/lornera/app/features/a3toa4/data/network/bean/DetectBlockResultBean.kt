package com.lornera.app.features.a3toa4.data.network.bean

/**
 * rotate is passed on unchanged as rotate, and the column boxes are scaled against the image
 * at resultUrl.
 */
internal data class DetectBlockResultBean(
    val columns: List<Column>,
    val resultUrl: String,
    val rotate: Int,
)
