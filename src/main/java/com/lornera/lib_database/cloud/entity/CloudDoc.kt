/*
 * Room entity keyed by id, whose rows CloudDocSorter orders by name or timestamp.
 */
package com.lornera.lib_database.cloud.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The SQL column default for processType is 0, and thumbnailUrl and pageCount may be null.
 */
@Entity
data class CloudDoc(
    @PrimaryKey val id: String,
    val parentDirId: String,
    val name: String,
    val createTime: Long,
    val lastModifiedTime: Long,
    val docType: String,
    val subType: String,
    @ColumnInfo(defaultValue = "0") val processType: Int,
    val updateTime: Long,
    val thumbnailUrl: String? = null,
    val pageCount: Int? = null,
)
