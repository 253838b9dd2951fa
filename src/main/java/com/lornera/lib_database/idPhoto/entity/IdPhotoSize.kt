/*
 * Holds one preset photo size for a user as a Room row with a generated id and a mutable
 * createTime; paramEquals matches presets by their settings rather than by row.
 */
package com.lornera.lib_database.idPhoto.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 功能描述：证件照尺寸预置参数
 *
 */
@Entity
data class IdPhotoSize(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val userId: Long,
    val width: Int,           // 宽
    val height: Int,          // 高
    val units: String,        // 宽高单位
    val dpi: Int,
    val maxSize: Int,        // 最大证件照留存大小限制
    var createTime: Long
){
    /**
     * Leaves out id and createTime, which the generated data-class equals would compare, so two
     * rows with the same settings saved at different times still match.
     */
    fun paramEquals(size: IdPhotoSize): Boolean{
        return userId == size.userId &&
                width == size.width &&
                height == size.height &&
                units == size.units &&
                dpi == size.dpi &&
                maxSize == size.maxSize
    }
}
