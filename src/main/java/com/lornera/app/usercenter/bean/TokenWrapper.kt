/*
 * Wraps a single token string, which may be null.
 */
package com.lornera.app.usercenter.bean

data class TokenWrapper(
    val token: String?,
)
