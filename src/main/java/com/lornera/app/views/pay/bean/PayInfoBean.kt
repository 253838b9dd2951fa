/*
 * Immutable payment result where only channelOrderStr and discount may be null.
 */
package com.lornera.app.views.pay.bean

data class PayInfoBean(
    val channelOrderStr: String?,
    val discount: Discount?,
    val orderId: String,
    val signOrderType: Int,
    val pollOrder: Int
)
