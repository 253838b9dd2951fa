/*
 * Discount data: identifier, key identifier, nonce, signature and timestamp.
 */
package com.lornera.app.views.pay.bean

data class Discount(
    val identifier: String,
    val keyIdentifier: String,
    val nonce: String,
    val signature: String,
    val timestamp: Long
)
