/*
 * Room entity holding a seal keyed by sealId, with its path, owner, subtype, creation time and
 * rotation, scale and position values.
 */
package com.lornera.lib_database.doc.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Room column defaults for sizeScale, percentX and percentY equal their Kotlin defaults.
 */
@Entity
data class Sealdb(
    @PrimaryKey
    var sealId: String,
    var path: String,
    var userId: Long? = null,
    var subType: String = "",
    var createTime: Long? = null,
    var rotate: Float = 0F,
    @ColumnInfo(defaultValue = "1.0")
    var sizeScale: Float = 1f,
    @ColumnInfo(defaultValue = "3.4028235E38")
    var percentX: Float = Float.MAX_VALUE,
    @ColumnInfo(defaultValue = "3.4028235E38")
    var percentY: Float = Float.MAX_VALUE
)
