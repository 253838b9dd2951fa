/*
 * Holds one page detail record: image references, crop settings, rotation, effects and update
 * time.
 */
package com.lornera.app.cloud.net.bean

/**
 * originImage, finalImage and effectList default to empty strings when not given.
 */
data class PageDetailBean(
    val localId: String?,
    val id: String?,
    val pageId: String?,
    val detailIndex: Int,
    val originImage: String = "",
    val finalImage: String = "",
    val cropState: String?,
    val cropAdjustWay: String,
    val cropPerspectiveWay: String,
    val rotateFlag: Int,
    val effectList: String = "",
    val updateTime: Long
)
