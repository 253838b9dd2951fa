/*
 * Carries one user's profile; only userId is mutable, while avatar, email and wechat may be null.
 */
package com.lornera.app.model

data class UserInfo(
    val avatar: String?,
    val email: String?,
    val gender: Int,
    val id: String,
    var userId: Long,
    val nickname: String,
    val phone: String,
    val roleId: Int,
    val status: Int,
    val username: String,
    val wechat: WechatInfo?,
)
