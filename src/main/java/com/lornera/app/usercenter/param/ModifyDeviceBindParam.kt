/*
 * Pairs a bind id with a bind name; data class equality compares both fields.
 */
package com.lornera.app.usercenter.param

data class ModifyDeviceBindParam(
    val bindId: String,
    val bindName: String
)
