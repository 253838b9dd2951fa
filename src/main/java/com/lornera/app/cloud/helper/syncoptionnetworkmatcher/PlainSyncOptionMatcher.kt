/*
 * Chooses the sync dialog when card-pack sync is not considered. needsDialog is true when
 * resolveStrategy succeeds, and resolveHint maps a failing strategy to either a start-sync hint or
 * a network-mismatch hint.
 */
package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import com.lornera.app.R
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption

class PlainSyncOptionMatcher(syncOption: SyncOption, curNetworkStatus: NetworkStatus) :
    SyncOptionNetworkMatcher(syncOption, curNetworkStatus) {

    override fun needsDialog(): Boolean {
        // 策略 success --> 不需要
        // 其余情况需要展示对话框
        return resolveStrategy().isSuccess
    }

    @Throws(IllegalStateException::class)
    override fun resolveHint(): HintParam {
        checkState()

        /**
         * 0. 未开启同步 --> 开启同步提示, 按当前网络选择要设置的同步选项
         *
         * 1. 基于wifi选项, 当前为 dataOnly --> 网络不匹配提示
         */
        val commonStartHint = HintParam(
            R.string.sync_dialog_start_title,
            R.string.sync_dialog_start_description,
            R.string.sync_dialog_start_confirm,
            if (curNetworkStatus == NetworkStatus.WIFI_AVAILABLE) {
                SyncOption.WIFI_ONLY
            } else {
                // After checkState the network is not NO_NETWORK, so this branch covers the other
                // networks, such as DATA_ONLY, and lets sync start over mobile data.
                SyncOption.NET
            },
            null,
        )

        val strategyMap = mapOf(
            SyncErrors.getSyncOptionNotOnError() to commonStartHint,
            SyncErrors.getWifiOnlyMismatchError() to HintParam(
                R.string.sync_dialog_net_mismatch_title,
                R.string.sync_dialog_net_mismatch_description,
                R.string.sync_dialog_net_mismatch_confirm,
                null,
                null,
            ),
        )

        // Lookup depends on ErrorInfo equality with these keys; NET with a network passes
        // resolveStrategy and is stopped by checkState, so only OFF, or WIFI_ONLY away from Wi-Fi,
        // reaches this line.
        return strategyMap[resolveStrategy()] ?: error("Should not show dialog in this state: $this")
    }
}
