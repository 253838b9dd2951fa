/*
 * Google verification response: result code, optional titles, optional user list.
 */
package com.lornera.app.views.pay.bean

data class GoogleOrderResult(
    val resultCode: Int,
    val subTitle: String?,
    val title: String?,
    val userList: List<UserInfo>?
)
