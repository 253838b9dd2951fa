/*
 * Immutable user record whose five fields are all non-null; equality compares all five.
 */
package com.lornera.app.views.pay.bean

data class UserInfo(
    val userId: String,
    val nickName: String,
    val email: String,
    val originTransactionId: String,
    val currentUser: Boolean
)
