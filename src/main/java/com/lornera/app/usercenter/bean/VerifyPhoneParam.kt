/*
 * Carries a single code string, with no phone number field alongside it.
 */
package com.lornera.app.usercenter.bean

data class VerifyPhoneParam(
    val code: String,
)
