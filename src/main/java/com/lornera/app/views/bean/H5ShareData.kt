/*
 * Holds one share request: platform and media type codes, optional title and content text, and
 * optional media.
 */
package com.lornera.app.views.bean

data class H5ShareData(
    val platform: Int,
    val mediaType: Int,
    val title: String?,
    val content: String?,
    val media: Media?
)
