/*
 * Checks the user's stored sync option against current connectivity and returns an ErrorInfo for
 * any mismatch. It also picks a default option from whether Wi-Fi is connected.
 */
package com.lornera.app.cloud.utils

import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.usercenter.repo.UserSettingRepo
import app.common.ErrorInfo

object SyncOptionUtils {
    // 判断当前网络情况是否和同步网络选项匹配
    suspend fun checkSyncOptionState(): ErrorInfo {
        // A failed or empty settings read leaves syncOption null, which is passed to fromValue
        // unchanged.
        val syncOption = UserSettingRepo.get().getOrNull()?.syncOpts
        val option = SyncOption.fromValue(syncOption)
        // OFF always fails, and NET needs any connection. WIFI_ONLY needs Wi-Fi, so mobile data
        // alone returns wifiOnlyMismatchError.
        return when (option) {
            SyncOption.OFF -> SyncErrors.syncOptionNotOnError
            SyncOption.NET -> if (NetworkUtils.isConnected()) ErrorInfo.EMPTY else SyncErrors.noNetworkError
            SyncOption.WIFI_ONLY -> if (NetworkUtils.isWifiConnected()) ErrorInfo.EMPTY else SyncErrors.wifiOnlyMismatchError
        }
    }

    // 获取默认的同步选项
    fun getDefaultSyncOption(): SyncOption {
        // Defaults to WIFI_ONLY when NetworkUtils.isWifiConnected() is true, otherwise NET.
        return if (NetworkUtils.isWifiConnected()) SyncOption.WIFI_ONLY else SyncOption.NET
    }
}
