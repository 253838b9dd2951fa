/*
 * Immutable parameters for creating a payment, with every field non-null, including the
 * productIdList list itself.
 */
package com.lornera.app.views.pay.bean

data class PayCreateParam(
    val productIdList: List<String>,
    val scannerPeriodType: Int,
    val googleProductId: String,
    val googleBasePlanId: String,
    val googleOfferId: String,
    val wayCode: String,
    val interfaceCode: String,
    val preNotify: Int,
)
