/*
 * Adapts the UBiX reward video manager to the AdAdapter contract. load checks the context and the
 * RewardVideoSdkManager import state, registers the config, creates the manager through
 * UBiXAdManager, attaches a listener and starts the load. The listener maps SDK events onto the
 * inherited callbacks: load success to onReady, errors to onLoadError, exposure, click and close
 * to their counterparts, play completion to onComplete and the reward event to onReward. show,
 * isReady, getPrice and the bid notices all go through rewardVideoManager and treat null as not
 * loaded. A loss notice translates the extra map into a UBiXAdLossInfo.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.video.UBiXRewardInfo;
import com.ubix.ssp.open.video.UBiXRewardVideoAdListener;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;

public class UbixRewardVideoAdapter extends AdAdapter {

    public UBiXRewardVideoManager rewardVideoManager;

    public UbixRewardVideoAdapter(Context context, AdConfig adConfig, HXRewardVideoAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public boolean isReady() {
        if (rewardVideoManager == null) {
            return false;
        } else {
            return rewardVideoManager.isValid();
        }
    }

    @Override
    public void show(Context context) {
        try {
            // A null context is reported with CODE_CONTAINER_NULL. Validity is checked before the
            // Activity type, so an invalid ad in a non-Activity context reports CODE_AD_INVALID.
            if (context == null) {
                onError(new HXErrorInfo(AdConstants.CODE_CONTAINER_NULL, "container is null"));
                return;
            }
            if (rewardVideoManager == null) {
                onError(new HXErrorInfo(AdConstants.CODE_AD_NULL, "ad is null"));
                return;
            }
            if (!rewardVideoManager.isValid()) {
                onError(new HXErrorInfo(AdConstants.CODE_AD_INVALID, "ad is not valid"));
                return;
            }
            if (!(context instanceof Activity)) {
                onError(new HXErrorInfo(AdConstants.CODE_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            rewardVideoManager.showRewardVideo(((Activity) context));
        } catch (Exception e) {
            e.printStackTrace();
            onError(new HXErrorInfo(AdConstants.CODE_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extra) {
        if (status == AdConstants.STATE_INACTIVE) return;
        if (rewardVideoManager == null) return;
        try {
            // The win notice carries the manager's own price; extra is not read here.
            rewardVideoManager.winNotice(rewardVideoManager.getPrice());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getPrice() {
        if (rewardVideoManager == null || status == AdConstants.STATE_INACTIVE) {
            return defaultPrice;
        }
        // The SDK price is narrowed with an int cast before adjustPrice.
        return adjustPrice((int) rewardVideoManager.getPrice());
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_CONTEXT_NULL, AdConstants.CODE_CONTEXT_NULL));
            return;
        }
        if (!RewardVideoSdkManager.getInstance().isImported()) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " loadRewardVideoAd spaceId:" + spaceId);
        RewardVideoSdkManager.getInstance().register(config);
        // The manager exists from this point, so isReady and getPrice consult it even before the
        // load finishes.
        rewardVideoManager = UBiXAdManager.createRewardVideoAd();
        // Inside this listener, unqualified onLoadError, onClick, onClose and onComplete calls
        // resolve to the adapter's inherited methods, since the listener declares none of those
        // names.
        rewardVideoManager.loadRewardVideoAd(context, spaceId, new UBiXRewardVideoAdListener() {
            @Override
            public void onError(AdError error) {
                String code = null;
                String msg = null;
                if (error != null) {
                    // The numeric code becomes a string through concatenation. Without an AdError,
                    // both code and msg stay null.
                    code = error.getErrorCode() + "";
                    msg = error.getErrorMessage();
                }
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onError code:" + code + ";message:" + msg);
                onLoadError(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdLoadSucceed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onAdLoadSucceed");
                UbixRewardVideoAdapter.this.onReady();
            }

            @Override
            public void onAdExposed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onAdExposed");
                UbixRewardVideoAdapter.this.onExposure();
            }

            @Override
            public void onAdClosed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onAdClosed");
                UbixRewardVideoAdapter.this.onClose();
            }

            @Override
            public void onVideoPlayStarted() {
            }

            @Override
            public void onVideoPlayCompleted() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onVideoPlayCompleted");
                onComplete();
            }

            @Override
            public void onVideoSkipped() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onVideoSkipped");
                // A skipped video is reported as a close, so onComplete does not fire for it.
                onClose();
            }

            @Override
            public void onVideoCached() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onVideoCached");
            }

            @Override
            public void onVideoClicked() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onVideoClicked");
                onClick();
            }

            @Override
            public void onVideoRewarded() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_UBIX_REWARD_VIDEO + " onVideoRewarded");
                // The reward always goes out as onReward(true, 1, null). The verify callback below
                // is empty, so its flag and UBiXRewardInfo are not used.
                onReward(true, 1, null);
            }

            @Override
            public void onVideoRewardVerify(boolean b, UBiXRewardInfo ubiXRewardInfo) {

            }
        });
        // loadAd runs only after loadRewardVideoAd has attached the listener.
        if (rewardVideoManager != null) {
            rewardVideoManager.loadAd();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extra) {
        if (status == AdConstants.STATE_INACTIVE) return;
        // Unlike the win notice, a loss notice needs a non-null extra map.
        if (rewardVideoManager == null || extra == null) return;
        try {
            UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
            // Translate the loss reason into UBiX's loss codes
            if (extra.containsKey("lossReason")) {
                int lossReason = (int) extra.get("lossReason");
                // Reason 1 maps to "104", 2 to "101", and any other integer to "106". With no
                // "lossReason" key the field is left unset.
                switch (lossReason) {
                    case 1:
                        lossInfo.lossReason = "104";
                        break;
                    case 2:
                        lossInfo.lossReason = "101";
                        break;
                    default:
                        lossInfo.lossReason = "106";
                        break;
                }
            }
            // For example, extra {lossReason: 2, winPrice: 800} sends lossReason "101", winPrice
            // 800 and winPlatform "other". A non-Integer value throws at the cast and is only
            // printed, so no notice goes out.
            if (extra.containsKey("winPrice")) {
                int winPrice = (int) extra.get("winPrice");
                lossInfo.winPrice = winPrice;
            }
            lossInfo.winPlatform = "other";
            rewardVideoManager.lossNotice(lossInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The manager is destroyed but the field is not cleared, so later isReady calls still
        // reach it.
        if (rewardVideoManager != null) {
            rewardVideoManager.destroy();
        }
        super.destroy();
    }

}
