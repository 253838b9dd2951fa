/*
 * Adapts a third-party splash ad to the shared adapter base class. doLoadAD calls initSplash,
 * which initializes the SDK and builds the ad bound to the base class's adContainer, the
 * supplier's ad spot and its request id; doLoadAD then loads the ad. doShowAD displays the ad in
 * that same container. SDK callbacks flow back through the on* methods to the base class handle*
 * methods, and dismissal is reported to the splash setting as a time-over.
 */
package com.torrotra.sdk.rma.manager.plat.huyu;

import android.app.Activity;

import com.torrotra.sdk.rma.manager.center.splash.SplashSetting;
import com.torrotra.sdk.rma.manager.custom.SplashCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.torrotra.sdk.rmb.common.ISplashAdListener;
import com.torrotra.sdk.rmb.splash.SplashAD;

import java.lang.ref.SoftReference;

public class HuYuSplashAdapter extends SplashCustomAdapter implements ISplashAdListener {

    /**
     * Null before the first load and after doDestroy. The guarded calls then do nothing or return
     * defaults.
     */
    private SplashAD splashAd;

    public HuYuSplashAdapter(SoftReference<Activity> ref, SplashSetting setting) {
        super(ref, setting);
    }

    private void initSplash() {
        HuYuUtil.initHuYu(this);
        // The container is bound when the ad is built and passed again when it is shown.
        splashAd = new SplashAD(getActivity(), adContainer, sdkSupplier.adspotId, this);
        splashAd.setReqId(sdkSupplier.contextId);
    }

    @Override
    public boolean isAdReady() {
        if (splashAd != null) {
            return splashAd.isReady();
        }
        return false;
    }

    @Override
    public void doLoadAD() {
        initSplash();
        // initSplash always assigns the field, so it is non-null here unless construction threw.
        splashAd.load();
    }

    @Override
    public void doShowAD() {
        if (splashAd != null) {
            splashAd.containerShow(adContainer);
        }
    }

    @Override
    public void doDestroy() {
        splashAd = null;
    }

    /**
     * 获取渠道上报的 ECPM
     */
    @Override
    public int getECPM() {
        // Returns -1 unless an ad exists and the supplier's bidding field equals 2.
        if (splashAd != null && sdkSupplier.bidding == 2) {
            return splashAd.getECPM();
        }
        return -1;
    }


    @Override
    public void thirdPlatformBiddingResult(boolean isWin, int price) {
        // Any exception from the SDK while reporting the bid result is swallowed.
        try {
            if (splashAd != null) {
                splashAd.thirdPlatformBiddingResult(isWin, price);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void biddingSuccess(long second, long cp) {
    }

    @Override
    public void biddingFailed(String pid, int err, int reqType, String cp) {
        try {
            if (splashAd != null) {
                splashAd.notifyBidFailed(String.valueOf(err), pid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdError(String msg) {
        WJLog.high(TAG + "onAdFailedToLoad reason:" + msg);
        // Reports the SDK message with the fixed code 9920.
        handleFailed("9920", msg);
    }

    @Override
    public void onAdLoad() {
        WJLog.high(TAG + "onAdLoaded ");
        handleSucceed();
    }

    @Override
    public void onAdShow() {
        WJLog.high(TAG + "onAdShow ");
        handleExposure();
    }

    @Override
    public void onClick() {
        WJLog.high(TAG + "onAdClicked ");
        if (splashAd != null && sdkSupplier != null) {
            // The click type is stored on the supplier before handleClick runs.
            sdkSupplier.callbackClick = splashAd.getCallbackClickType();
        }
        handleClick();
    }

    @Override
    public void onAdDismissed() {
        WJLog.high(TAG + "onAdClosed");
        if (mSplashSetting != null) {
            // Dismissal is reported through adapterDidTimeOver rather than a close callback.
            mSplashSetting.adapterDidTimeOver(sdkSupplier);
        }
    }
}
