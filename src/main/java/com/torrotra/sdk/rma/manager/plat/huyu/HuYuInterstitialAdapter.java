/*
 * Wraps a third-party interstitial ad object behind the shared adapter base class. doLoadAD
 * initializes the SDK through HuYuUtil, builds a new ad object with this instance as its listener,
 * tags it with the supplier's request id and loads it. The SDK then calls back into the on*
 * methods, which log and forward to the base class handle* methods, or to the setting on close.
 */
package com.torrotra.sdk.rma.manager.plat.huyu;

import android.app.Activity;

import com.torrotra.sdk.rma.manager.center.inter.InterstitialSetting;
import com.torrotra.sdk.rma.manager.custom.InterstitialCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.torrotra.sdk.rmb.common.IInterstitialAdListener;
import com.torrotra.sdk.rmb.interstitial.InterstitialAD;

import java.lang.ref.SoftReference;

public class HuYuInterstitialAdapter extends InterstitialCustomAdapter implements IInterstitialAdListener {

    /**
     * Replaced on every doLoadAD and set to null by doDestroy. Every other use checks it for null
     * first, so before a load or after destroy those calls do nothing or return defaults.
     */
    private InterstitialAD interstitialAD;

    private InterstitialSetting setting;

    public HuYuInterstitialAdapter(SoftReference<Activity> ref, InterstitialSetting setting) {
        super(ref, setting);
        this.setting = setting;
    }


    @Override
    public boolean isAdReady() {
        return interstitialAD != null && interstitialAD.isReady();
    }

    @Override
    public void doLoadAD() {
        HuYuUtil.initHuYu(this);
        // Each load builds a new ad object that replaces any earlier one.
        interstitialAD = new InterstitialAD(getActivity(), sdkSupplier.adspotId, this);
        interstitialAD.setReqId(sdkSupplier.contextId);
        interstitialAD.load();
    }


    @Override
    public void doShowAD() {
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    @Override
    public void doDestroy() {
        interstitialAD = null;
    }

    @Override
    public void onAdError(String msg) {
        WJLog.high(TAG + "onAdFailed");
        // Reports the SDK message with the fixed code 9920.
        handleFailed("9920", msg);
    }

    /**
     * 广告曝光
     */
    @Override
    public void onAdShow() {
        WJLog.high(TAG + "onAdShow");
        handleExposure();
    }

    /**
     * 广告被点击
     */
    @Override
    public void onClick() {
        WJLog.high(TAG + "onAdClick");
        if (interstitialAD != null && sdkSupplier != null) {
            // The click type is copied onto the supplier before handleClick runs, so it is already
            // in place when the click is processed.
            sdkSupplier.callbackClick = interstitialAD.getCallbackClickType();
        }
        handleClick();
    }


    /**
     * 广告dismiss
     */
    @Override
    public void onAdDismissed() {
        WJLog.high(TAG + "onAdClose");
        if (setting != null) {
            setting.adapterDidClosed(sdkSupplier);
        }
    }

    /**
     * 广告在加载成功
     */
    @Override
    public void onAdLoad() {
        WJLog.high(TAG + "onAdLoad");
        handleSucceed();
    }

    @Override
    public int getECPM() {
        // Returns -1 unless an ad exists and the supplier's bidding field equals 2.
        if (interstitialAD != null && sdkSupplier.bidding == 2) {
            return interstitialAD.getECPM();
        }
        return -1;
    }


    @Override
    public void thirdPlatformBiddingResult(boolean isWin, int price) {
        if (interstitialAD != null) {
            interstitialAD.thirdPlatformBiddingResult(isWin, price);
        }
    }

    /**
     * Does nothing. Bid outcomes reach the ad object only through thirdPlatformBiddingResult and
     * biddingFailed.
     */
    @Override
    public void biddingSuccess(long second, long cp) {
    }

    @Override
    public void biddingFailed(String pid, int err, int reqType, String cp) {
        // The numeric error code is passed to the SDK as text, and any exception from that call is
        // swallowed.
        try {
            if (interstitialAD != null) {
                interstitialAD.notifyBidFailed(String.valueOf(err), pid);
            }
        } catch (Exception e) {
        }
    }


}
