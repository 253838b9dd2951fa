/*
 * Holds device facts: whether Build.DISPLAY starts with "System", and a unique device ID that the
 * utility library computes on first access.
 */
package com.taldetia.core.common

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils as LibDeviceUtils
import app.annotation.Stub
import app.experimental.Marker

@Suppress("unused")
object DeviceUtils {

    @JvmStatic
    val isSystemBuild = Build.DISPLAY.startsWith("System")

    val deviceId: String by lazy {
        LibDeviceUtils.getUniqueDeviceId("", false)
    }

    @JvmStatic
    @Stub
    @Marker
    fun doNothing(){}
}
