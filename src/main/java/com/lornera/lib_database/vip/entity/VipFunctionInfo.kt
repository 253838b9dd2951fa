package com.lornera.lib_database.vip.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** 功能点**/
@Entity(primaryKeys = ["userId", "funcCode"])
data class VipFunctionInfo(
    var userId: Long,
    /**功能点编号**/
    var funcCode: String,
    /**功能点组别**/
    var funcGroupId: Int,
    /**计量方式**/
    var limitType: Int,
    /**功能点的限制数量**/
    var limit: Int,
    var subscript: Int,
    /**功能点售卖购买的数量**/
    @ColumnInfo(defaultValue = "0")
    var boughtLimit: Int = 0,
    /**是否分享**/
    @ColumnInfo(defaultValue = "0")
    var isShare: Int = 0,
    /**功能点颜色**/
    var colorStart: String?,
    var colorEnd: String?,
)
