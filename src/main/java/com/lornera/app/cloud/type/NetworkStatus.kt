package com.lornera.app.cloud.type

import com.blankj.utilcode.util.NetworkUtils

/**
 * The network the device has now, as the sync option checks see it: Wi-Fi, mobile data only, or
 * none.
 */
enum class NetworkStatus {
    WIFI_AVAILABLE,
    DATA_ONLY,
    NO_NETWORK;

    companion object {
        /** Read from the system at each call. */
        @JvmStatic
        fun current(): NetworkStatus = when {
            !NetworkUtils.isConnected() -> NO_NETWORK
            NetworkUtils.isWifiConnected() -> WIFI_AVAILABLE
            else -> DATA_ONLY
        }
    }
}
