/*
 * Groups a code, phone number and ticket as one immutable value.
 */
package com.lornera.app.usercenter.param

data class ChangePhoneNumParam(
    val code: String,
    val phone: String,
    val ticket: String
)
