package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(
    @PrimaryKey()
    var id: Long,
    var userId: Long? = null,
    var label: String? = null,
    var createTime: Long? = null,
    var lastModifiedTime: Long? = null,
)
