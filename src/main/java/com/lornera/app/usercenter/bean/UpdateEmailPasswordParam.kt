/*
 * Pairs a password with a ticket string for an email password update.
 */
package com.lornera.app.usercenter.bean

data class UpdateEmailPasswordParam(
    val password: String,
    val ticket: String,
)
