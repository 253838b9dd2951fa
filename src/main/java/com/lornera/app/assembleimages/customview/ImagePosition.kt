package com.lornera.app.assembleimages.customview

/**
 * 图片在页面中的位置信息
 */
data class ImagePosition(
    val pageIndex: Int,
    val imageIndex: Int
)
