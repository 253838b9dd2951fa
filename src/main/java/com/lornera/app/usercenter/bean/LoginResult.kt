/*
 * Holds a token-login response and tracks local expiry. outdatedTime stays null unless supplied or
 * set by applyOutdatedTime, and until then the token counts as outdated.
 */
package com.lornera.app.usercenter.bean

data class LoginResult(
    val access_token: String,
    val auth_identity: String?,
    val expires_in: Long,
    val jti: String,
    val refresh_token: String,
    val scope: String,
    val status: Int,
    val token_type: String,
    val user_id: String,
    val logoff_time: String?,
    var outdatedTime: Long?
) {
    fun applyOutdatedTime() {
        // expires_in is treated as seconds, so 3600 gives now plus 3,600,000 ms.
        outdatedTime = (System.currentTimeMillis() + (expires_in*1000))
    }
    val localUserId: Long
        get() = user_id.hashCode().toLong()
    fun isTokenInTime(): Boolean {
        // A null outdatedTime becomes 0, so it always compares as expired.
        return (outdatedTime ?: 0L) > System.currentTimeMillis()
    }

    fun isTokenOutdated(): Boolean {
        return !isTokenInTime()
    }
}
