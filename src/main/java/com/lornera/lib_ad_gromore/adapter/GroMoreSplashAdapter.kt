/*
 * Loads a GroMore splash ad and places its view into the container supplied by AdSetting. doLoadAD
 * waits for GroMoreAdManager.init, checks the supplier and the activity, then requests a
 * screen-sized splash with a configured timeout. splashLoadListener reports load or render
 * failures as errors and keeps the ad only when rendering succeeds. show attaches
 * splashInteractionListener and moves the ad's view into setting.adContainer, so it needs an
 * earlier successful render. destroy detaches the listener and clears both fields.
 */
package com.lornera.lib_ad_gromore.adapter

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lornera.lib_ad.core.model.AdError
import com.lornera.lib_ad.utils.AdLog
import com.lornera.lib_ad_gromore.GroMoreAdManager
import ad.config.AdConfigManager
import app.common.ErrorInfo
import app.ads.SupplierEventListener
import app.ad.adapter.AdSetting
import app.ad.adapter.AdSettingAdapter
import java.lang.ref.WeakReference

class GroMoreSplashAdapter(
        activity: WeakReference<Activity?>,
        listener: SupplierEventListener,
        setting: AdSetting
) : AdSettingAdapter(activity, listener, setting) {
    /**
     * This is assigned only in onSplashRenderSuccess, so an ad that loaded but never rendered is
     * not kept.
     */
    private var splashAd: CSJSplashAd? = null
    private var adNative: TTAdNative? = null

    override fun destroy() {
        splashAd?.mediationManager?.destroy()
        // Clearing the listener stops show, click and close events from reaching this adapter
        // after destroy.
        splashAd?.setSplashAdListener(null)
        adNative = null
        splashAd = null
    }

    override fun doLoadAD() {
        GroMoreAdManager.init(this, {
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
            val width = ScreenUtils.getScreenWidth()
            // The status bar height is added to the ScreenUtils height; for example, 2340 px plus
            // 80 px requests 2420 px.
            val height = ScreenUtils.getScreenHeight() + BarUtils.getStatusBarHeight()
            // The image size is given in pixels and the express view size in dp through
            // ConvertUtils.px2dp, both taken from the same width and height.
            val adSlot = AdSlot.Builder()
                    .setCodeId(supplier.slotId)
                    .setImageAcceptedSize(width, height)
                    .setExpressViewAcceptedSize(ConvertUtils.px2dp(width.toFloat()), ConvertUtils.px2dp(height.toFloat()))
                    .build()
            // The load timeout comes from AdConfigManager's config rather than a fixed value.
            adNative?.loadSplashAd(adSlot, splashLoadListener, AdConfigManager.config.getRequestAdTimeoutMs())
        }, { error: ErrorInfo -> onAdError(error) })
    }

    override fun show() {
        // Returns silently until a successful render has stored an ad.
        splashAd ?: return
        splashAd!!.setSplashAdListener(splashInteractionListener)
        // A null splash view also ends show without reporting an error.
        val splashView = splashAd!!.splashView ?: return
        // A View can have only one parent, so it is removed from any earlier parent first; addView
        // would otherwise throw.
        val parent = splashView.parent
        if (parent is ViewGroup) {
            parent.removeView(splashView)
        }
        // The container is emptied so the splash view becomes its only child.
        setting.adContainer.removeAllViews()
        setting.adContainer.addView(splashView)
    }

    private val splashLoadListener: TTAdNative.CSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
        override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
            AdLog.info("[GroMore]onSplashRenderFail")
            // A null CSJAdError passes a null ErrorInfo to adapterLoadError; otherwise toAdError
            // formats it.
            val adError = AdError.adapterLoadError(PLATFORM_NAME, error?.let { toAdError(it) }, supplier)
            onAdError(adError)
        }

        override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
            AdLog.info("[GroMore]onSplashRenderSuccess")
            this@GroMoreSplashAdapter.splashAd = splashAd
            onAdLoaded()
        }

        // Load success only logs; the adapter waits for render success before reporting the ad as
        // loaded.
        override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
            AdLog.info("[GroMore]onSplashLoadSuccess")
        }

        override fun onSplashLoadFail(error: CSJAdError?) {
            AdLog.info("[GroMore]onSplashLoadFail")
            val adError = AdError.adapterLoadError(PLATFORM_NAME, error?.let { toAdError(it) }, supplier)
            onAdError(adError)
        }
    }

    private fun toAdError(error: CSJAdError): ErrorInfo {
        // The code and message go into the text, and the ErrorInfo code is always -1, as in the
        // reward adapter.
        val dsp = "CSJAdError(code=${error.code}, msg=${error.msg})"
        return ErrorInfo(-1, dsp)
    }

    private val splashInteractionListener: CSJSplashAd.SplashAdListener = object : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ad: CSJSplashAd?) {
            AdLog.info("[GroMore]onSplashAdShow")
            onAdShow()
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {
            AdLog.info("[GroMore]onSplashAdClick")
            onAdClick()
        }

        // closeType is ignored, so every close reason leads to the same onAdClose.
        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            AdLog.info("[GroMore]onSplashAdClose")
            onAdClose()
        }

    }

    companion object {
        const val PLATFORM_NAME = "GroMore"
    }
}
