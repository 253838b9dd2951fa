/*
 * Picks the sync dialog to show when card-pack sync is part of the decision, keyed on the sync
 * option, the card permission and the current network. needsDialog combines the inherited
 * resolveStrategy with allowSyncCard. resolveHint first requires needsDialog to be false and a
 * network to be present, then looks the three values up in a fixed table of HintParam values, so
 * callers must check needsDialog before calling it or the state check throws.
 */
package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import androidx.annotation.StringRes
import com.lornera.app.R
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption

// 本匹配器不处理 `NO_NETWORK` 的情况
class CardSyncOptionMatcher(
    syncOption: SyncOption,
    curNetworkStatus: NetworkStatus,
    private val allowSyncCard: Boolean,
) : SyncOptionNetworkMatcher(syncOption, curNetworkStatus) {

    companion object {
        @JvmField
        @StringRes
        val TITLE_RES = R.string.sync_dialog_card_title

        @JvmField
        @StringRes
        val OPEN_IN_WIFI_RES = R.string.sync_dialog_card_open_in_wifi

        @JvmField
        @StringRes
        val OPEN_AND_USE_DATA_ONCE_RES = R.string.sync_dialog_card_open_and_use_data_once

        @JvmField
        @StringRes
        val OPEN_AND_USE_DATA_RES = R.string.sync_dialog_card_open_and_use_data

        @JvmField
        @StringRes
        val USE_DATA_ONCE_RES = R.string.sync_dialog_card_use_data_once

        @JvmField
        @StringRes
        val OPEN_CARD_PACK_RES = R.string.sync_dialog_card_open_card_pack

        @JvmField
        @StringRes
        val START_SYNC_RES = R.string.sync_dialog_card_start_sync

        @JvmField
        @StringRes
        val CONTINUE_SYNC_RES = R.string.sync_dialog_card_continue_sync
    }

    /**
     * True only when the option fits the network and card sync is allowed; for example WIFI_ONLY
     * on WIFI_AVAILABLE with allowSyncCard false returns false, so resolveHint offers to turn card
     * sync on.
     */
    override fun needsDialog(): Boolean {
        // 策略 passed 且允许同步卡包 --> 不需要展示对话框
        // 其余情况需要展示对话框
        return resolveStrategy().isSuccess && allowSyncCard
    }

    @Throws(IllegalStateException::class)
    override fun resolveHint(): HintParam {
        // Throws IllegalStateException unless needsDialog is false and the network is not
        // NO_NETWORK, so the table never sees a matched or offline state.
        checkState()

        // The last two HintParam fields are the option and card permission applied on confirm,
        // where null leaves that setting unchanged: OFF, true, DATA_ONLY sets NET and keeps the
        // card setting, while WIFI_ONLY, false, DATA_ONLY keeps the option and turns card sync on.
        // Matched states such as NET with card sync allowed are absent because checkState rejects
        // them.
        val strategyMap = mapOf(
            Key(SyncOption.OFF, true, NetworkStatus.WIFI_AVAILABLE) to HintParam(
                TITLE_RES,
                OPEN_IN_WIFI_RES,
                START_SYNC_RES,
                SyncOption.WIFI_ONLY,
                null,
            ),
            Key(SyncOption.OFF, true, NetworkStatus.DATA_ONLY) to HintParam(
                TITLE_RES,
                OPEN_AND_USE_DATA_RES,
                START_SYNC_RES,
                SyncOption.NET,
                null,
            ),
            Key(SyncOption.OFF, false, NetworkStatus.WIFI_AVAILABLE) to HintParam(
                TITLE_RES,
                OPEN_CARD_PACK_RES,
                START_SYNC_RES,
                SyncOption.WIFI_ONLY,
                true,
            ),
            Key(SyncOption.OFF, false, NetworkStatus.DATA_ONLY) to HintParam(
                TITLE_RES,
                OPEN_AND_USE_DATA_RES,
                START_SYNC_RES,
                SyncOption.NET,
                true,
            ),
            Key(SyncOption.WIFI_ONLY, true, NetworkStatus.DATA_ONLY) to HintParam(
                TITLE_RES,
                USE_DATA_ONCE_RES,
                CONTINUE_SYNC_RES,
                null,
                null,
            ),
            Key(SyncOption.WIFI_ONLY, false, NetworkStatus.WIFI_AVAILABLE) to HintParam(
                TITLE_RES,
                OPEN_CARD_PACK_RES,
                START_SYNC_RES,
                null,
                true,
            ),
            Key(SyncOption.WIFI_ONLY, false, NetworkStatus.DATA_ONLY) to HintParam(
                TITLE_RES,
                OPEN_AND_USE_DATA_ONCE_RES,
                START_SYNC_RES,
                null,
                true,
            ),
            Key(SyncOption.NET, false, NetworkStatus.WIFI_AVAILABLE) to HintParam(
                TITLE_RES,
                OPEN_CARD_PACK_RES,
                START_SYNC_RES,
                null,
                true,
            ),
            Key(SyncOption.NET, false, NetworkStatus.DATA_ONLY) to HintParam(
                TITLE_RES,
                OPEN_AND_USE_DATA_RES,
                START_SYNC_RES,
                null,
                true,
            ),
        )
        // Key is a data class, so lookup is by value; a missing combination throws
        // IllegalStateException using the base toString, which omits allowSyncCard.
        return strategyMap[Key(syncOption, allowSyncCard, curNetworkStatus)]
            ?: error("Should not show dialog in this state: $this")
    }

    /**
     * @property syncOption 本地设置的同步选项
     * @property allowSyncCard 是否允许同步卡包
     * @property curNetworkStatus 当前网络
     */
    private data class Key(
        val syncOption: SyncOption,
        val allowSyncCard: Boolean,
        val curNetworkStatus: NetworkStatus,
    )
}
