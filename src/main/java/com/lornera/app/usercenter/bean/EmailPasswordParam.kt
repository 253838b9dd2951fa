/*
 * Request body that carries only the password for email-based flows.
 */
package com.lornera.app.usercenter.bean

data class EmailPasswordParam(
    val password: String,
)
