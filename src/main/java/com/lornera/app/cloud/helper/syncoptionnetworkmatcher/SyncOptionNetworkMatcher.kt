/*
 * Base of both matchers. It compares the sync option with the network in resolveStrategy, reports
 * whether any network is present, and gives subclasses checkState to guard resolveHint.
 */
package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption
import app.common.ErrorInfo

abstract class SyncOptionNetworkMatcher(
    /**
     * 同步选项
     */
    val syncOption: SyncOption,
    /**
     * 当前网络环境
     */
    val curNetworkStatus: NetworkStatus,
) : SyncOptionMatcher {

    override fun hasNetwork(): Boolean {
        return curNetworkStatus != NetworkStatus.NO_NETWORK
    }

    /**
     * 检测 `同步选项` 和 `当前网络环境` 是否匹配
     */
    fun resolveStrategy(): ErrorInfo {
        /**
         * 同步策略:
         *
         * 0. 未开启同步
         *   * 无网络   --> error
         *   * wifi     --> error
         *   * dataOnly --> error
         *
         * 1. 基于wifi选项
         *   * 无网络   --> error
         *   * wifi     --> passed
         *   * dataOnly --> error
         *
         * 2. 基于dataOnly选项
         *   * 无网络   --> error
         *   * wifi     --> passed
         *   * dataOnly --> passed
         */
        return when (syncOption) {
            // OFF fails on every network, including Wi-Fi, so it always leads to a dialog.
            SyncOption.OFF -> SyncErrors.getSyncOptionNotOnError()
            SyncOption.NET -> if (curNetworkStatus == NetworkStatus.NO_NETWORK) {
                SyncErrors.getNoNetworkError()
            } else {
                ErrorInfo.EMPTY
            }

            // WIFI_ONLY without Wi-Fi, including NO_NETWORK, yields the mismatch error rather than
            // the no-network error.
            SyncOption.WIFI_ONLY -> if (curNetworkStatus == NetworkStatus.WIFI_AVAILABLE) {
                ErrorInfo.EMPTY
            } else {
                SyncErrors.getWifiOnlyMismatchError()
            }
        }
    }

    @Throws(IllegalStateException::class)
    protected fun checkState() {
        // check throws IllegalStateException; the matched test runs first, so a matched state
        // fails here even when offline.
        check(!needsDialog())
        check(hasNetwork())
    }

    override fun toString(): String {
        // Subclasses put this text into their resolveHint error messages, so allowSyncCard never
        // appears in them.
        return "SyncOptionNetworkMatcher(syncOption=$syncOption, curNetworkStatus=$curNetworkStatus)"
    }
}
