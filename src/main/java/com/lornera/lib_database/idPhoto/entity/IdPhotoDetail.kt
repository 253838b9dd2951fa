package com.lornera.lib_database.idPhoto.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 功能描述：
 *
 *  证件照每页明细信息
 */
@Entity
data class IdPhotoDetail(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val pageId: Long,               // 对应的证件照页id
    val sizeType: String,          // 尺寸类型
    val sizeSubType: String?,       // 尺寸子类型
    val sizeW: Int?,                // 宽
    val sizeH: Int?,                // 高
    val sizeUnits: String?,          // 宽高单位
    val dpi: Int,
    val maxSize: Int,             // 最大证件照留存大小限制
    val bgColor: String,
    val beautyType: String,
    val clothesType: String,
    val sdPhoto: String,            // 标准图 路径
    val hdPhoto: String,            // 高清图 路径
    val typesetPhoto: String,       // 排版图 路径
)
