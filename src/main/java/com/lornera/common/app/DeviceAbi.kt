/*
 * Reports the device's ABIs from Build, for example "arm64-v8a,armeabi-v7a", and whether arm64-v8a
 * is among its 64-bit ABIs.
 */
package com.lornera.common.app

import android.os.Build

object DeviceAbi {

    /**
     * 获取安卓 50 及以上架构列表
     */
    @JvmStatic
    val abiList: String
        get() = Build.SUPPORTED_ABIS.joinToString(",")

    /**
     * 是否支持 arm64-v8a 架构
     */
    @JvmStatic
    val is64BitSupported: Boolean
        get() = Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")
}
