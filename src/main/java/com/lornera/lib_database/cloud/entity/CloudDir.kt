/*
 * Room entity keyed by the string id, holding parentDirId, a name and three Long timestamps.
 */
package com.lornera.lib_database.cloud.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CloudDir(
    @PrimaryKey val id: String,
    val parentDirId: String,
    val name: String,
    val createTime: Long,
    val lastModifiedTime: Long,
    val updateTime: Long,
)
