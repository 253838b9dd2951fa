/*
 * Holds user profile fields plus a derived VIP flag and a numeric local id.
 */
package com.lornera.app.usercenter.bean

data class UserInfo(
    val avatar: String?,
    val countryCode: Int?,
    val email: String?,
    val gender: Int,
    val id: String,
    val nickname: String,
    val phone: String,
    val roleId: Int,
    val status: Int,
    val username: String,
    val roleExpiredTime: String?
) {
    /**
     * A roleId of 1 or more counts as VIP, while 0 or below does not.
     */
    val isVip get() = roleId >= 1

    /**
     * The id string's hash, widened to Long, so different ids may collide.
     */
    val localId: Long
        get() = id.hashCode().toLong()
}
