/*
 * Loads and shows a GroMore rewarded video through the shared adapter base class. doLoadAD waits
 * for GroMoreAdManager.init, checks the supplier and the activity, then requests an ad. The load
 * callback stores that ad in rewardVideoAd and reports it as loaded. Later, show attaches
 * interactionListener and plays the ad on the activity. The two fields carry state between these
 * calls, so show does nothing until a load callback has filled rewardVideoAd. destroy releases the
 * mediation side and clears both fields.
 */
package com.lornera.lib_ad_gromore.adapter

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.lornera.lib_ad.core.model.AdError
import com.lornera.lib_ad.utils.AdLog
import com.lornera.lib_ad_gromore.GroMoreAdManager
import app.common.ErrorInfo
import app.ads.SupplierEventListener
import app.ad.RewardAdapter
import app.ad.AdSupplierCallback
import java.lang.ref.WeakReference

class GroMoreRewardAdapter(
        activity: WeakReference<Activity?>,
        listener: SupplierEventListener,
        setting: AdSupplierCallback
) : RewardAdapter(activity, listener, setting) {
    /**
     * Both the load callback and the cached callback set this, so whichever runs later wins; it is
     * null before loading and after destroy.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var adNative: TTAdNative? = null

    override fun destroy() {
        // Mediation resources are released before the reference is dropped; once the field is
        // null, show and a repeated destroy do nothing.
        rewardVideoAd?.mediationManager?.destroy()
        adNative = null
        rewardVideoAd = null
    }

    override fun doLoadAD() {
        // The load steps are passed as the first lambda; any ErrorInfo handed to the second lambda
        // is forwarded unchanged to onAdError.
        GroMoreAdManager.init(this, {
            // Local copies of the properties let the null checks smart-cast; a missing supplier or
            // a cleared activity ends the load with an error, and no request is made.
            val supplier = supplier
            if (supplier == null) {
                onAdError(AdError.supplierNotSetError)
                return@init
            }
            val activity = activity
            if (activity == null) {
                onAdError(AdError.activityRefNullError)
                return@init
            }
            adNative = TTAdSdk.getAdManager().createAdNative(activity)
            val mediationAdSlot: MediationAdSlot = MediationAdSlot.Builder()
                    .setExtraObject("pangle", "pangleRewardCustomData")
                    .setExtraObject("gdt", "gdtRewardCustomData")
                    .setExtraObject("baidu", "baiduRewardCustomData")
                    .build()
            // The supplier's slotId selects the ad unit, and orientation is fixed to vertical.
            val adSlot = AdSlot.Builder()
                    .setCodeId(supplier.slotId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setMediationAdSlot(mediationAdSlot)
                    .build()
            adNative?.loadRewardVideoAd(adSlot, rewardVideoListener)
        }, { error: ErrorInfo -> onAdError(error) })
    }

    override fun show() {
        // The interaction listener is attached only at show time, so playback events reach the
        // base class separately from load events in rewardVideoListener.
        rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
        val activity = activity
        // If the weak activity reference has been cleared, nothing is shown and no error is
        // reported.
        if (activity != null) {
            rewardVideoAd?.showRewardVideoAd(activity)
        }
    }

    private val rewardVideoListener: TTAdNative.RewardVideoAdListener = object : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
            AdLog.info("[GroMore]RewardVideoAdListener onError")
            // The SDK's code and message are wrapped in an ErrorInfo with code -1, so callers see
            // the SDK code only inside the text.
            val errorInfo = ErrorInfo(-1, "CSJError(code=$code, msg=$message")
            val error = AdError.adapterLoadError(PLATFORM_NAME, errorInfo, supplier)
            onAdError(error)
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            AdLog.info("[GroMore]onRewardVideoAdLoad")
            rewardVideoAd = ad
            onAdLoaded()
        }

        override fun onRewardVideoCached() {}
        // The no-argument variant stays empty; this one replaces the stored ad with the cached
        // instance before notifying.
        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            AdLog.info("[GroMore]onRewardVideoCached")
            rewardVideoAd = ad
            notifyAdSupplier()
        }
    }

    private val interactionListener: TTRewardVideoAd.RewardAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            // The qualified call reaches the adapter's onAdShow rather than this listener's own
            // method of the same name, which would call itself.
            this@GroMoreRewardAdapter.onAdShow()
        }

        override fun onAdVideoBarClick() {
            onAdClick()
        }

        override fun onAdClose() {
            this@GroMoreRewardAdapter.onAdClose()
        }

        override fun onVideoComplete() {
            setting.onSupplierLoaded(supplier)
        }

        override fun onVideoError() {
            onAdError(AdError.videoError(PLATFORM_NAME, supplier))
        }

        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}
        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            if (isRewardValid) {
                setting.onSupplierFailed(supplier)
            }
        }

        override fun onSkippedVideo() {
            setting.onSupplierClosed(supplier)
        }
    }

    companion object {
        const val PLATFORM_NAME = "GroMore"
    }
}
