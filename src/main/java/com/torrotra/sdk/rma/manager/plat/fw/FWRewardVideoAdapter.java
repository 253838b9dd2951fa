/*
 * Wraps a PtgRewardVideoAd and also serves as its interaction listener: the class implements
 * RewardAdInteractionListener, so the SDK calls the callback methods at the end during playback.
 * doLoadAD runs FWUtil.initAD and builds an AdSlot for sdkSupplier.adspotId, optionally with media
 * extra and a user id. It then loads the ad, stores it, registers this adapter as its listener and
 * reports success. Playback events map to the base class's exposure, click and failure handlers,
 * or to RewardVideoSetting callbacks for close, completion, reward and skip.
 */
package com.torrotra.sdk.rma.manager.plat.fw;

import android.app.Activity;
import android.os.Bundle;

import com.torrotra.sdk.rma.manager.center.reward.RewardVideoSetting;
import com.torrotra.sdk.rma.manager.custom.RewardCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.lang.ref.SoftReference;

public class FWRewardVideoAdapter extends RewardCustomAdapter implements PtgRewardVideoAd.RewardAdInteractionListener {
    private RewardVideoSetting setting;
    private PtgRewardVideoAd rewardVideoAd;

    public FWRewardVideoAdapter(SoftReference<Activity> weakRef, RewardVideoSetting setting) {
        super(weakRef, setting);
        this.setting = setting;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean win, int price) {
    }

    /**
     * Reports a lost bid with the fixed loss code 1002, win network id 904 and the winner's price;
     * the remaining arguments appear only in the log. It is skipped before a load, and SDK
     * exceptions are swallowed.
     */
    @Override
    public void biddingFailed(String bidWinPlateform, int bidWinPrice, int reason, String failReason) {
        try {
            if (rewardVideoAd != null) {
                String msg = "泛为竞价失败 竞胜方出价：" + bidWinPrice + "，泛为竞败原因：" + reason + "，竞胜方渠道id：" + bidWinPlateform + "： " + failReason;
                WJLog.max(msg);
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setLossCode("1002");
                adBidLossReason.setWinAdnId("904");
                adBidLossReason.setWinPrice(bidWinPrice);
                rewardVideoAd.notifyBidLoss(adBidLossReason);
            }
        } catch (Exception e) {
           
        }
    }

    @Override
    public void biddingSuccess(long secondPrice, long winnerPrice) {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.notifyBidWin(secondPrice, winnerPrice);
            }
        } catch (Exception e) {
           
        }
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doLoadAD() {
        FWUtil.initAD(this, new FWUtil.InitListener() {
            @Override
            public void success() {
                AdSlot.Builder builder = new AdSlot.Builder().setPtgSlotId(sdkSupplier.adspotId);
                // Media extra and user id are added only when sdkSupplier.platformNotify equals 2.
                // A null custom data value becomes an empty string before it goes to extraInfo,
                // while the user id is passed as returned. This branch reads setting directly, so
                // setting must be non-null here.
                if (sdkSupplier.platformNotify == 2) {
                    String customData = setting.getCustomData() == null ? "" : setting.getCustomData();
                    builder.setMediaExtra(extraInfo(customData))
                            .setUserID(setting.getUserId());
                }

                AdSlot adSlot = builder.build();
                PtgAdSdk.get().loadRewardVideoAd(getActivity(), adSlot, new PtgAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        handleFailed(adError.getErrorCode(), adError.getMessage());
                    }

                    @Override
                    public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                        rewardVideoAd = ad;
                        // handleSucceed runs even when the ad is null. In that case no listener is
                        // registered, and isAdReady and getECPM report false and -1.
                        if (rewardVideoAd != null) {
                            rewardVideoAd.setRewardAdInteractionListener(FWRewardVideoAdapter.this);
                        }
                        handleSucceed();
                    }
                });
            }

            @Override
            public void fail(String code, String msg) {
                handleFailed(code, msg);

            }
        });
    }

    @Override
    public void doShowAD() {
        // Precondition: a load must have stored a non-null rewardVideoAd, because it is
        // dereferenced without a check.
        rewardVideoAd.showRewardVideoAd(getActivity());

    }

    @Override
    public int getECPM() {
        // Returns the ad's price cast to int only when sdkSupplier.bidding equals 2; otherwise it
        // returns -1.
        if (rewardVideoAd != null && sdkSupplier.bidding==2) {
            return (int) rewardVideoAd.getAdvertData().getPrice();
        }
        return -1;
    }

    @Override
    public void onAdClose() {
        WJLog.high(TAG + " onAdClose");
        if (setting != null) {
            setting.adapterDidClosed(sdkSupplier);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        WJLog.high(TAG + " onAdClicked");
        handleClick();
    }

    /**
     * The SDK's show event is what counts as exposure for this adapter.
     */
    @Override
    public void onAdShow() {
        WJLog.high(TAG + " onVideoPlayStart");
        handleExposure();
    }

    @Override
    public void onVideoError(int error, String msg) {
        // Playback errors become failure 9904. For example, error 3 with msg "x" yields the text "
        // onVideoError,code = 3,extra = x".
        String extra = " onVideoError,code = " + error + ",extra = " + msg;
        WJLog.high(TAG + extra);
        handleFailed("9904", extra);
    }

    @Override
    public void onVideoComplete() {
        WJLog.high(TAG + " onVideoComplete");
        if (setting != null) {
            setting.adapterVideoComplete(sdkSupplier);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
        WJLog.high(TAG + " onRewardVerify");
        // Only a verified reward reaches the setting. A call with rewardVerify false is just
        // logged, and the bundle is never read.
        if (setting != null && rewardVerify) {
            setting.adapterAdReward(sdkSupplier);
        }
    }

    @Override
    public void onSkippedVideo() {
        WJLog.high(TAG + "onSkippedVideo");
        if (setting != null) {
            setting.adapterVideoSkipped(sdkSupplier);
        }
    }

    @Override
    public void onRenderError(AdError adError) {

    }
}
