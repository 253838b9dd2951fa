/*
 * Request body for Google verification: product id, purchase token, type.
 */
package com.lornera.app.views.pay.bean

data class GoogleOrderParam(
    val googleProductId: String,
    val googlePurchaseToken: String,
    val googleProductType: Int
)
