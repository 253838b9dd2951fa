/*
 * Plain data holder describing one bound device and its identifiers.
 */
package com.lornera.app.usercenter.bean

data class DeviceInfo(
    val bindId: String,
    val bindName: String,
    val deviceId: String,
    val deviceModel: String,
    val deviceType: Int,
    val encryptedDeviceId: String
)
