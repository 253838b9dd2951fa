/*
 * Connects the Baidu SplashAd to the SplashCustomAdapter lifecycle. doLoadAD creates a SplashAd
 * with BDManager's shared request parameters and this adapter as its interaction listener, then
 * loads it. The SDK's callbacks are forwarded to the inherited handle* methods or to
 * mSplashSetting. doShowAD renders into adContainer. doDestroy releases and clears the ad, after
 * which show, readiness and price calls fall back to no-op, false and -1.
 */
package com.torrotra.sdk.rma.manager.plat.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.torrotra.sdk.rma.manager.center.splash.SplashSetting;
import com.torrotra.sdk.rma.manager.custom.SplashCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.PlatAdUtil;
import com.torrotra.sdk.rma.manager.utils.WJLog;

import java.lang.ref.SoftReference;

/**
 * 开屏广告
 */
public class BDSplashAdapter extends SplashCustomAdapter implements SplashInteractionListener {

    private SplashAd splashAd;
    /**
     * 请求参数
     */
    private RequestParameters parameters = BDManager.getInstance().splashParameters;

    public BDSplashAdapter(SoftReference<Activity> activity, SplashSetting setting) {
        super(activity, setting);
    }

    @Override
    public void doDestroy() {
        if (splashAd != null) {
            splashAd.destroy();
            // Clearing the field makes isAdReady return false and getECPM return -1 after
            // destruction.
            splashAd = null;
        }
    }

    @Override
    public void doLoadAD() {
        initSplash();
        if (null != splashAd) {
            splashAd.load();
        }
    }

    @Override
    public void doShowAD() {
        // Exceptions from show are reported as a failure.
        try {
            if (null != splashAd) {
                splashAd.show(adContainer);
            }
        } catch (Exception ignore) {
            // Uses the same "9911" code as onAdFailed, so a show-time exception looks like any
            // other SDK failure.
            handleFailed("9911", ignore.toString());
        }
    }

    @Override
    public int getECPM() {
        // -1 is kept when the ad is missing, bidding is not 2, or the level string is not an
        // integer.
        int result = -1;
        // 仅在竞价模式下返回价格
        if (splashAd != null && sdkSupplier.bidding == 2) {
            try {
                String ecpm = splashAd.getECPMLevel();
                result = Integer.parseInt(ecpm);
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public void biddingSuccess(long winnerPrice, long winnerReturnPrice) {

    }

    @Override
    public void biddingFailed(String winnerPlatform, int winnerPlatformLevelId, int loseCode, String loseReason) {

    }

    @Override
    public void thirdPlatformBiddingResult(boolean state, int ecpm) {

    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isReady();
    }

    private void initSplash() {
        BDUtil.initBDAccount(BDSplashAdapter.this);
        // Called on every load, so each load builds a fresh SplashAd tied to the current activity
        // and parameters.
        splashAd = new SplashAd(getActivity(), sdkSupplier.adspotId, parameters, this);
    }

    /**
     * 广告请求成功
     */
    @Override
    public void onADLoaded() {
        WJLog.high(TAG + "onADLoaded ");
        handleSucceed();
    }

    /**
     * 视频缓存成功
     */
    @Override
    public void onAdCacheSuccess() {
        // Cache results are only logged; readiness is read from the SDK through isAdReady instead.
        WJLog.high(TAG + "onAdCacheSuccess");
    }

    /**
     * 视频缓存失败
     */
    @Override
    public void onAdCacheFailed() {
        WJLog.high(TAG + "onAdCacheFailed");
    }

    @Override
    public void onAdPresent() {
        WJLog.high(TAG + "onAdPresent");
    }

    @Override
    public void onAdClick() {
        WJLog.high(TAG + "onAdClick");
        handleClick();
    }

    @Override
    public void onAdDismissed() {
        WJLog.high(TAG + "onAdDismissed");
        if (mSplashSetting != null) {
            // Dismissal is reported to the splash setting as the ad's time running out.
            mSplashSetting.adapterDidTimeOver(sdkSupplier);
        }
    }

    @Override
    public void onAdFailed(String failMsg) {
        WJLog.high(TAG + "onAdFailed reason:" + failMsg);
        handleFailed("9911", failMsg);
    }

    @Override
    public void onAdExposed() {
        try {
            // Exposure is reported before the PlatAdUtil call, so a throw there cannot prevent it;
            // any Throwable is swallowed.
            handleExposure();
            PlatAdUtil.bdSplash(splashAd);

        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onLpClosed() {
        WJLog.high(TAG + "onLpClosed");
    }

    @Override
    public void onAdSkip() {
        // A skip is reported without logging, unlike the other callbacks.
        if (mSplashSetting != null) {
            mSplashSetting.adapterDidSkip(sdkSupplier);
        }
    }
}
