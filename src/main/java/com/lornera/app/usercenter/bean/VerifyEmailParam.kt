/*
 * Pairs an email address with a verification code string.
 */
package com.lornera.app.usercenter.bean

data class VerifyEmailParam(
    val email: String,
    val code: String,
)
