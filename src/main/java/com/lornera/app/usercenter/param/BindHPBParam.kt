/*
 * Holds a bind name, device model and two device id strings as one immutable value.
 */
package com.lornera.app.usercenter.param

data class BindHPBParam(
    val bindName: String,
    val deviceId: String,
    val deviceModel: String,
    val encryptedDeviceId: String
)
