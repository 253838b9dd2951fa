/*
 * Room entity for one page of a cloud document, keyed by its string id and tied to its document
 * through docId.
 */
package com.lornera.lib_database.cloud.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows written without size take 0 from the column default, and globalId is null unless given.
 */
@Entity
data class CloudPage(
    @PrimaryKey
    val id: String,
    val docId: String,
    val index: Int,
    val pageType: String,
    val createTime: Long,
    val lastModifiedTime: Long,
    val originImage: String,
    val finalImage: String,
    val updateTime: Long,
    @ColumnInfo(defaultValue = "0")
    val size: Long,
    val globalId: String? = null,
)
