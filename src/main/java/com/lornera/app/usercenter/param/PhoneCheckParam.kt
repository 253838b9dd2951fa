/*
 * Wraps a single code string in an immutable data class.
 */
package com.lornera.app.usercenter.param

data class PhoneCheckParam(
    val code: String
)
