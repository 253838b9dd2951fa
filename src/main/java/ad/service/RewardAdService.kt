/*
 * Handles a rewarded-video ad load. It reports AdType.REWARD to BaseAdService, registers each
 * AdapterProvider adapter that has a reward class, with itself as the AdSupplierCallback, and
 * passes supplier events on to the optional RewardListener, logging each one with tag.
 */
package ad.service

import android.app.Activity
import app.ad.AdSupplierCallback
import app.ad.RewardListener
import app.ads.BaseAdService
import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.AdType
import com.lornera.lib_ad.utils.AdLog
import adapter.AdapterProvider

class RewardAdService(
    activity: Activity,
    private val listener: RewardListener? = null
) : BaseAdService(activity, listener), AdSupplierCallback {

    override fun getAdType(): AdType = AdType.REWARD

    override fun performLoad() {
        val allAdapters = AdapterProvider.loadAdapters()
        // Adapters whose rewardClass is null are skipped, so a list with no reward classes
        // registers nothing.
        allAdapters.forEach { adapter ->
            adapter.rewardClass?.let { registerAdapter(adapter.tag, it, this) }
        }
    }

    /**
     * When listener is null, each supplier callback only logs, since the listener call uses a safe
     * call.
     */
    override fun onSupplierLoaded(supplier: AdSupplier?) {
        AdLog.info("[$tag]激励视频，播放完成。")
        listener?.onVideoComplete() // 激励视频播放完成
    }

    override fun onSupplierFailed(supplier: AdSupplier?) {
        AdLog.info("[$tag]激励视频，激励获取成功。")
        listener?.onAdReward(supplier) // 激励获取成功
    }

    override fun onSupplierClosed(supplier: AdSupplier?) {
        AdLog.info("[$tag]激励视频，跳过。")
        listener?.onVideoSkip() // 激励视频被跳过
    }

    override fun onSupplierSelected(supplier: AdSupplier?) {
        AdLog.info("[$tag]激励视频，缓存成功。")
        listener?.onVideoCached() // 激励视频缓存成功
    }
}
