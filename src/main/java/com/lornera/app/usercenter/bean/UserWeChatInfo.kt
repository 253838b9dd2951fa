/*
 * Holds WeChat profile fields, with city, country and province left untyped as Any.
 */
package com.lornera.app.usercenter.bean

data class UserWeChatInfo(
    val city: Any,
    val country: Any,
    val headImgUrl: String,
    val nickname: String,
    val province: Any,
    val sex: Int
)
