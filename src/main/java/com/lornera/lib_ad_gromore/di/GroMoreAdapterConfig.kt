/*
 * Describes the GroMore ad provider as an AdServiceEntry, naming its splash and reward adapter
 * classes.
 */
package com.lornera.lib_ad_gromore.di

import ad.config.AdServiceEntry
import com.lornera.lib_ad_gromore.adapter.GroMoreRewardAdapter
import com.lornera.lib_ad_gromore.adapter.GroMoreSplashAdapter

class GroMoreAdapterConfig : AdServiceEntry {
    override val splashClass: Class<*>? = GroMoreSplashAdapter::class.java
    /**
     * Matches the Koin qualifier used in gromoreModule.
     */
    override val tag: String = "GroMore"
    override val rewardClass: Class<*>? = GroMoreRewardAdapter::class.java
}
