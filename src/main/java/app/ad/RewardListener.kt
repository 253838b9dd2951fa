/*
 * Adds reward-video events to AdListener2: completion, skip, caching, and a reward tied to a
 * supplier.
 */
package app.ad

import app.ads.AdListener2
import com.lornera.lib_ad.core.model.AdSupplier

interface RewardListener : AdListener2 {
    fun onVideoComplete()
    fun onVideoSkip()
    fun onVideoCached()
    fun onAdReward(supplier: AdSupplier?)
}
