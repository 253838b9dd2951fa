/*
 * Immutable order record; channelOrderNo and channelOrderStr are its only nullable fields, so
 * readers must null-check them.
 */
package com.lornera.app.views.pay.bean

data class OrderInfo(
    val amount: Int,
    val channelOrderNo: String?,
    val channelOrderStr: String?,
    val createTime: String,
    val currency: String,
    val expiredTime: String,
    val interfaceCode: String,
    val orderId: String,
    val state: Int,
    val wayCode: String,
)
