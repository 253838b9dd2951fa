package com.lornera.app.vip.bean

/**
 * @Description: 解析得到的信息
 */
data class DeCodeInfo(
    val groupId: String,
    val globalId: String,
    val limit: Int?,
    val boughtLimit: Int?
)
