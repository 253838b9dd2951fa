/*
 * Holds one document's record: its identifiers, owning directory, name, types, timestamps and
 * optional thumbnail, state and page count.
 */
package com.lornera.app.cloud.net.bean

import com.lornera.lib_database.type.OcrProcessType

/**
 * When not passed, processType takes OcrProcessType.Default's value, and the last three fields
 * default to null.
 */
data class DocBean(
    val localId: String?,
    val id: String?,
    val dirId: String,
    val name: String,
    val createTime: Long,
    val lastModifiedTime: Long,
    val docType: String,
    val subType: String,
    val processType: Int = OcrProcessType.Default.value,
    val updateTime: Long,
    val thumbnailUrl: String? = null,
    val state:Int? = null,
    val pageCount: Int? = null
)
