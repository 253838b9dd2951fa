/*
 * Returns fixed ad configurations with no network call, and neither method returns null. Each has
 * one supplier tagged AMPS at index 1 and one strategy, Strategy(100, listOf(1)), whose list names
 * that index.
 */
package com.lornera.app.advertisement.supportconfig

import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.Strategy
import com.lornera.lib_ad.core.model.SupportAdConfig

object DefaultAdConfigSource: AdConfigSource {
    override suspend fun getSplashConfig(): SupportAdConfig? {
        return SupportAdConfig(
            suppliers = listOf(
                AdSupplier(
                index = 1,
                tag = "AMPS",
                appId = "YOUR_AMPS_APP_ID",
                slotId = "YOUR_SPLASH_AD_ID"
            )
            ),
            strategies = listOf(Strategy(100, listOf(1)))
        )
    }

    /**
     * Identical to the splash config except for the slotId value.
     */
    override suspend fun getRewardConfig(): SupportAdConfig? {
        return SupportAdConfig(
            suppliers = listOf(
                AdSupplier(
                index = 1,
                tag = "AMPS",
                appId = "YOUR_AMPS_APP_ID",
                slotId = "YOUR_REWARD_AD_ID"
            )
            ),
            strategies = listOf(Strategy(100, listOf(1)))
        )
    }
}
