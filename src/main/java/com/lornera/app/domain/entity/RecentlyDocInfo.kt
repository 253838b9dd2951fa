package com.lornera.app.domain.entity

import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DocName
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType

/**
 * A recently opened document as the home page lists it: what it is, when it was made, opened and
 * changed, the picture shown for it ([spiFile]: its first page's final image or its cloud
 * thumbnail) and its sync state.
 */
data class RecentlyDocInfo(
    val id: Long,
    val name: DocName,
    val docType: OcrDocType,
    val subType: OcrSubType,
    val pageCount: Int,
    val createTime: Long,
    val lastCheckTime: Long,
    val modifyTime: Long,
    val spiFile: String?,
    val syncInfo: InfoSyncState
) {
    val docId: Long get() = id

    val docName: DocName get() = name

    val checkTime: Long get() = lastCheckTime

    val lastModifiedTime: Long get() = modifyTime

    val thumbPath: String? get() = spiFile
}
