package com.lornera.lib_database.cloud.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * to save the upload result.
 */
@Entity
data class CloudUploadResult(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val localId: String,
    val serverId: String,
    val updateTime: Long,
    val tableName: String
)
