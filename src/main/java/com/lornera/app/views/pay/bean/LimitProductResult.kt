/*
 * Limited-product check result: a received flag and an optional web URL.
 */
package com.lornera.app.views.pay.bean

data class LimitProductResult(
    val receive: Boolean,
    val webViewUrl: String?
)
