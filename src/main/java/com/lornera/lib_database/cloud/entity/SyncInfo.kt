package com.lornera.lib_database.cloud.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 *
 * to save the server record corresponding to the local item.
 */

@Entity
data class SyncInfo(
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0,

    val itemId:Long,

    var serverId:String,

    var isSynchronized:Boolean = false,

    @ColumnInfo(defaultValue = "0")
    var updateTime:Long
) {
    /**
     * Room skips this constructor; it sets id to 0 so Room generates the key on insert, and marks
     * the record synchronized.
     */
    @Ignore
    constructor(
        itemId: Long,
        serverId: String,
        updateTime: Long
    ) : this(
        0,
        itemId,
        serverId,
        true,
        updateTime
    )
}
