/*
 * Reports whether the device's API level is at least the given version.
 */
package com.lornera.common.utils

import android.os.Build

object SDKUtils {
    fun satisfy(version: Int): Boolean= Build.VERSION.SDK_INT >= version
}
