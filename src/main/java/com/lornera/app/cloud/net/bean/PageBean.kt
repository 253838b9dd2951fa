/*
 * Holds one page's record, linked to its document through docId and positioned by index.
 */
package com.lornera.app.cloud.net.bean

/**
 * When not passed, pageType falls back to "unknown"; details holds the page's PageDetailBean
 * entries.
 */
data class PageBean(
    val localId: String?,
    val id: String?,
    val docId: String,
    val index: Int,
    val pageType: String? = "unknown",
    val createTime: Long,
    val lastModifiedTime: Long,
    val originImage: String,
    val finalImage: String,
    val updateTime: Long,
    val size: Long,
    val details: List<PageDetailBean>,
    val globalId: String?
)
