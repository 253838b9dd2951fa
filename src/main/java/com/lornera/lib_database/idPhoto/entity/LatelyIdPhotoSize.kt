/*
 * Holds one recently used photo size for a user as a Room row: a size type, an optional subtype,
 * nullable width, height and units, plus dpi, a size limit and a mutable createTime.
 */
package com.lornera.lib_database.idPhoto.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 功能描述：最近使用的证件照尺寸参数
 */
@Entity
data class LatelyIdPhotoSize(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val userId: Long,
    val sizeType: String,                 // 尺寸类型
    val sizeSubType: String?,             // 尺寸子类型
    val width: Int?,
    val height: Int?,
    val units: String?,             // 自定义尺寸宽高单位
    val dpi: Int,
    val maxSize: Int,             // 最大证件照留存大小限制
    var createTime: Long
){
    /**
     * Leaves out id and createTime. Kotlin == on the nullable fields treats two nulls as equal, so
     * a row with null width matches only another row with null width.
     */
    fun paramEquals(size: LatelyIdPhotoSize): Boolean{
        return userId == size.userId &&
                sizeType == size.sizeType &&
                sizeSubType == size.sizeSubType &&
                width == size.width &&
                height == size.height &&
                units == size.units &&
                dpi == size.dpi &&
                maxSize == size.maxSize
    }
}
