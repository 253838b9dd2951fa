package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only bindId must be given; every other column has a default, so a row can be built from the
 * binding ID alone.
 */
@Entity
data class OcrDevice(
    /**设备综合绑定得ID*/
    @PrimaryKey
    var bindId: String,
    /**设备名称*/
    var bindName: String = "",
    /**设备id*/
    var deviceId: String = "",
    /**设备id加密后得值*/
    var encryptedDeviceId: String = "",
    /**设备类型*/
    var deviceType: String = "",
    /**设备型号*/
    val deviceModel: String = "",
    /**创建时间*/
    var createTime: Long? = null,
    /**是否是最后一次绑定*/
    var isLast: Boolean = false,
    /**最后一次修改时间*/
    var lastModifiedTime: Long? = null,
    /**用户id*/
    var userId: Long? = null,
    /**导出数量*/
    var exportNum: Int = 0,
    /**是否同步 0 没有同步 1已经同步*/
    val isSynchronization: Int = 0)
