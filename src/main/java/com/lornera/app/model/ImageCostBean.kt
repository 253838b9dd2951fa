/*
 * Immutable record of one image's type, start and end times, md5 string, dimensions, size and
 * traffic counts, defaulting to zero or empty.
 */
package com.lornera.app.model

data class ImageCostBean(
    val imageType: Int = 0,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val md5: String = "",
    val imageW: Int = 0,
    val imageH: Int = 0,
    val imageSize: Long = 0,
    val appTraffic: Long = 0,
    val mobileTraffic: Long = 0
)
