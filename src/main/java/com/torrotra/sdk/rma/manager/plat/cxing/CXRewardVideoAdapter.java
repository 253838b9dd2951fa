/*
 * Adapts a starsads SAAdRewardVideo to RewardCustomAdapter. doLoadAD first runs CXUtil.initAD, and
 * only on success creates an ad object for sdkSupplier.adspotId, attaches a listener and calls
 * load. The listener turns SDK events into the base class's succeed, failure, exposure and click
 * handlers, or into RewardVideoSetting callbacks for close, reward, completion and skip. The
 * rewardVideoAd field and the adLoaded flag are written by those callbacks and read by isAdReady,
 * doShowAD, getECPM and doDestroy, which do nothing or return false or -1 until a load has created
 * the ad object.
 */
package com.torrotra.sdk.rma.manager.plat.cxing;

import android.app.Activity;

import com.torrotra.sdk.rma.manager.center.reward.RewardVideoSetting;
import com.torrotra.sdk.rma.manager.custom.RewardCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.starsads.core.bean.StarsAdError;
import com.starsads.sa.api.SAAdManager;
import com.starsads.sa.api.SAAdRewardVideo;
import com.starsads.sa.bean.SARewardServerCallBackInf;

import java.lang.ref.SoftReference;

public class CXRewardVideoAdapter extends RewardCustomAdapter {
    private RewardVideoSetting setting;
    private SAAdRewardVideo rewardVideoAd;
    /**
     * Volatile, so a write from an SDK callback thread is seen by a later isAdReady call on
     * another thread.
     */
    private volatile boolean adLoaded;

    public CXRewardVideoAdapter(SoftReference<Activity> weakRef, RewardVideoSetting setting) {
        super(weakRef, setting);
        this.setting = setting;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean win, int price) {
    }

    /**
     * Reports a lost bid through doBiding(false, winPrice); the other arguments are unused.
     * Nothing happens before an ad object exists, and any SDK exception is swallowed.
     */
    @Override
    public void biddingFailed(String nativeInfo, int winPrice, int loseReason, String winInfo) {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.doBiding(false,winPrice);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Narrows adnPrice to int with a cast, so a value above Integer.MAX_VALUE wraps: 2147483648L
     * becomes -2147483648. winPrice is not used.
     */
    @Override
    public void biddingSuccess(long adnPrice, long winPrice) {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.doBiding(true,(int) adnPrice);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This becomes true only after onAdSucceed arrives for the current ad object, and false again
     * on destroy.
     */
    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && adLoaded;
    }

    /**
     * The SDK object is destroyed but the reference is kept, so clearing adLoaded is what makes
     * isAdReady return false afterwards.
     */
    @Override
    public void doDestroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        adLoaded = false;
    }

    @Override
    public void doLoadAD() {
        CXUtil.initAD(this, new CXUtil.InitListener() {
            @Override
            public void success() {
                // Reset before the new ad object replaces the old one, so a repeated load is not
                // reported ready until this object's own onAdSucceed.
                adLoaded = false;
                rewardVideoAd = SAAdManager.createRewardVideoAd(getActivity(), sdkSupplier.adspotId);
                rewardVideoAd.setADListener(new SAAdRewardVideo.SARewardVideoListener() {
                    @Override
                    public void onAdClicked() {
                        WJLog.high(TAG + "onAdClicked");
                        handleClick();
                    }

                    @Override
                    public void onAdClose() {
                        WJLog.high(TAG + "onAdClose");
                        if (setting != null) {
                            setting.adapterDidClosed(sdkSupplier);
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        WJLog.high(TAG + "onAdExposure");
                        handleExposure();
                    }

                    @Override
                    public void onAdFailed(StarsAdError starsAdError) {
                        // Load failures use the fixed code 9938 with the SDK error's code and
                        // message appended.
                        handleFailed("9938", "激励广告加载失败 code=" + starsAdError.getCode() + " msg=" + starsAdError.getMsg());
                    }

                    @Override
                    public void onAdReward() {
                        WJLog.high(TAG + " onAdReward");
                        if (setting != null) {
                            setting.adapterAdReward(sdkSupplier);
                        }
                    }

                    @Override
                    public void onAdSucceed() {
                        // Set before handleSucceed, so an isAdReady check made inside that handler
                        // already sees true.
                        adLoaded = true;
                        handleSucceed();
                    }

                    @Override
                    public void onRewardServerInf(SARewardServerCallBackInf saRewardServerCallBackInf) {

                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onVideoComplete() {
                        WJLog.high(TAG + " onVideoComplete");
                        if (setting != null) {
                            setting.adapterVideoComplete(sdkSupplier);
                        }
                    }

                    @Override
                    public void onVideoSkip() {
                        WJLog.high(TAG + "onVideoSkip");
                        if (setting != null) {
                            setting.adapterVideoSkipped(sdkSupplier);
                        }
                    }
                });
                rewardVideoAd.load();
            }

            @Override
            public void fail(String code, String msg) {
                handleFailed(code, msg);
            }
        });
    }

    /**
     * With no ad object this does nothing; an exception from show is reported as failure 9938 with
     * the exception text instead of being thrown.
     */
    @Override
    public void doShowAD() {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.show(getActivity());
            }
        } catch (Exception e) {
            handleFailed("9938", e.toString());
        }
    }

    /**
     * Returns the SDK's eCPM only when an ad object exists and sdkSupplier.bidding equals 2. With
     * bidding 1, for example, it returns -1 even after a successful load.
     */
    @Override
    public int getECPM() {
        if (rewardVideoAd != null && sdkSupplier.bidding==2) {
            return rewardVideoAd.getECPM();
        }
        return -1;
    }
}
