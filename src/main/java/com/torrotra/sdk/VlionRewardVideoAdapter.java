/*
 * Drives a Vlion rewarded video through load, bidding and show for the mediation layer. load
 * checks the context and SDK presence, initializes VlionSdkManager, and builds a
 * VlionRewardedVideoAd for the slot. It attaches a listener that maps each SDK event onto the base
 * callbacks and starts loading. The price delivered in onAdLoadSuccess is kept in winPrice, which
 * getEcpm and bidSuccess read, and bidFail translates the caller's loss reason code into a
 * VlionLossReason. show checks validity and that it has an Activity before playing, and destroy
 * releases the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.reward.VlionRewardVideoListener;
import com.torrotra.sdk.ling.rs.reward.VlionRewardedVideoAd;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class VlionRewardVideoAdapter extends AdAdapter {

    /**
     * Package-private; a new instance replaces it on every load call.
     */
    VlionRewardedVideoAd rewardVideoAd;

    /**
     * Price as delivered by the SDK; 0 until onAdLoadSuccess runs.
     */
    private double winPrice = 0;

    public VlionRewardVideoAdapter(Context context, AdConfig config, HXRewardVideoAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public int getEcpm() {
        if (rewardVideoAd == null || status == AdConstants.STATUS_INVALID) {
            return defaultPrice;
        }
        int price = 0;
        try {
            // The cast truncates toward zero, e.g. 12.9 becomes 12, before adjustPrice.
            price = (int) winPrice;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjustPrice(price);
    }

    @Override
    public void bidSuccess(Map<String, Object> params) {
        // A win reports the price stored by onAdLoadSuccess to the SDK through notifyWinPrice.
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        // Guards against destroy() having cleared the field before the auction outcome arrives.
        if (rewardVideoAd != null) {
            rewardVideoAd.notifyWinPrice(winPrice, VlionBidderSource.OtherReason);
        }
    }

    @Override
    public void bidFail(Map<String, Object> params) {
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        try {
            if (rewardVideoAd != null && params != null) {
                // lossReason 1 maps to BidFailure and 2 to TimeOut, and any other value to
                // OtherReason; with no "lossReason" key, null is passed on.
                VlionLossReason lossReason = null;
                if (params.containsKey("lossReason")) {
                    int reason = (int) params.get("lossReason");
                    switch (reason) {
                        case 1:
                            lossReason = VlionLossReason.BidFailure;
                            break;
                        case 2:
                            lossReason = VlionLossReason.TimeOut;
                            break;
                        default:
                            lossReason = VlionLossReason.OtherReason;
                            break;
                    }
                }
                // The competing price defaults to 0; e.g. params {"lossReason": 2, "winPrice":
                // 300} become notifyWinPriceFailure(300, OtherReason, TimeOut), and a value of the
                // wrong type throws and is caught below.
                int recommend = 0;
                if (params.containsKey("winPrice")) {
                    recommend = (Integer) params.get("winPrice");
                }
                rewardVideoAd.notifyWinPriceFailure((int) recommend, VlionBidderSource.OtherReason, lossReason);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Needs both a constructed ad and the SDK's own isAdValid, so a created but unloaded or
        // expired ad is not ready.
        if (rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isAdValid();
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_CONTEXT_NULL, AdConstants.ERROR_CONTEXT_NULL));
            return;
        }

        boolean isInited = VlionSdkManager.getInstance().isSdkImported();
        if (!isInited) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " loadRewardVideoAd spaceId:" + slotId);

        // Initialization is called synchronously with no callback, and the ad is created and
        // loaded straight after it.
        VlionSdkManager.getInstance().init(appId, config);

        VlionSlotConfig.Builder builder = new VlionSlotConfig.Builder();
        builder.setSlotID(slotId);

        // Each load creates a fresh ad object for the slot, so the listener below is bound to that
        // object only.
        rewardVideoAd = new VlionRewardedVideoAd(context, builder.build());
        rewardVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
            @Override
            public void onAdClick() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdClick");
                onClick();
            }

            @Override
            public void onAdClose() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdClose");
                onClose();
            }

            @Override
            public void onAdExposure() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdExposure");
                onExpose();
            }

            @Override
            public void onAdLoadFailure(VlionAdError error) {
                // A null error yields a null code and message in the HXErrorInfo.
                String code = null;
                String message = null;
                if (error != null) {
                    code = error.getCode();
                    message = error.getDesc();
                }
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdLoadFailure code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdLoadSuccess(double price) {
                // The price is stored before anything else so that getEcpm can use it. The win is
                // reported to the SDK in bidSuccess, once the auction outcome is known.
                winPrice = price;
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onLoadSuccess");
            }

            @Override
            public void onAdPlayFailure(VlionAdError vlionAdError) {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdPlayFailure");
                onPlayError();
            }

            @Override
            public void onAdRenderFailure(VlionAdError error) {
                // A render failure is reported as a load error because readiness is signalled only
                // by onAdRenderSuccess.
                String code = null;
                String message = null;
                if (error != null) {
                    code = error.getCode();
                    message = error.getDesc();
                }
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdRenderFailure code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdRenderSuccess() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdRenderSuccess");
                // This, not onAdLoadSuccess, is where the mediation layer learns the ad is ready.
                onRenderSuccess();
            }

            @Override
            public void onAdReward() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdReward");
                // The SDK's reward callback carries no details, so a granted reward of amount 1 is
                // reported with no extras.
                onReward(true, 1, null);
            }

            @Override
            public void onAdShowFailure(VlionAdError error) {
                String code = null;
                String message = null;
                if (error != null) {
                    code = error.getCode();
                    message = error.getDesc();
                }
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdShowFailure code:" + code + ";message:" + message);
                onShowError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdVideoSkip() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onAdVideoSkip");
                // A skip is reported through onClose, the same as a normal close.
                onClose();
            }

            @Override
            public void onVideoCompleted() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onVideoCompleted");
                onVideoComplete();
            }

            @Override
            public void onVideoStart() {
                AdLog.log(AdConstants.TAG, AdConstants.REWARD_LOG_PREFIX + " onVideoStart");
            }
        });
        rewardVideoAd.loadAd();
    }

    @Override
    public void show(Context context) {
        try {
            if (context == null) {
                onShowError(new HXErrorInfo(AdConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }

            if (rewardVideoAd == null) {
                onShowError(new HXErrorInfo(AdConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }

            // Validity is checked before the Activity check, so an expired ad reports
            // ERROR_AD_INVALID even when the context is not an Activity.
            if (!rewardVideoAd.isAdValid()) {
                onShowError(new HXErrorInfo(AdConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }

            if (context instanceof Activity) {
                rewardVideoAd.showAd((Activity) context);
            } else {
                // Playback needs an Activity; any other context fails with ERROR_NOT_ACTIVITY.
                onShowError(new HXErrorInfo(AdConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(AdConstants.ERROR_SHOW_FAILED, e.getMessage()));
        }
    }

    @Override
    public void destroy() {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
            }
            // Clearing the field makes later bid, show and isReady calls see no ad; super.destroy
            // sits outside the try, so it runs even if the SDK's destroy throws.
            rewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.destroy();
    }
}
