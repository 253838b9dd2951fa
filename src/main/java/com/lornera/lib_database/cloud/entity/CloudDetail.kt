/*
 * Room entity keyed by the string id; every field except effectList, which defaults to an empty
 * string, must be passed when a row is built.
 */
package com.lornera.lib_database.cloud.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CloudDetail(
    @PrimaryKey val id: String,
    val pageId: String,
    val detailIndex: Int,
    val originImage: String,
    val finalImage: String,
    val cropState: String,
    val cropAdjustWay: String,
    val cropPerspectiveWay: String,
    val rotateFlag: Int,
    val effectList: String = "",
    val updateTime: Long,
)
