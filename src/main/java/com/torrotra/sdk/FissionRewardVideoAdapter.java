/*
 * Adapts a Fission reward video to the mediation layer's AdAdapter contract. load checks the
 * context and SDK presence, initializes the SDK through FissionSdkManager, and on success requests
 * a single reward-video slot. The returned ad is kept in rewardVideo, and the base class hears of
 * readiness only when the SDK reports its material cached. Pricing and the win/loss notifications
 * read the ecpm from that stored ad. show attaches an interaction listener that forwards each SDK
 * event to the base callbacks and then plays the ad, while destroy releases the SDK ad before the
 * base cleanup.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.Map;

public class FissionRewardVideoAdapter extends AdAdapter {

    /**
     * Assigned only by the load listener's onLoad and null before that; each price, bid, show and
     * destroy path null-checks it before use.
     */
    private IFissionRewardVideo rewardVideo;

    public FissionRewardVideoAdapter(Context context, AdConfig config, HXRewardVideoAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public int getEcpm() {
        // Falls back to defaultPrice when nothing has loaded or the adapter was marked invalid;
        // otherwise the SDK's own ecpm goes through adjustPrice.
        if (rewardVideo == null || status == AdConstants.STATUS_INVALID) {
            return defaultPrice;
        }
        return adjustPrice(rewardVideo.getECpm());
    }

    @Override
    public void bidSuccess(Map<String, Object> params) {
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        if (rewardVideo == null) {
            return;
        }
        try {
            // The win is reported with the ad's own ecpm as a decimal string, e.g. an ecpm of 350
            // is sent as "350"; anything the SDK throws is printed and swallowed so a bid
            // notification cannot break the caller.
            rewardVideo.onBidSuccess(String.valueOf(rewardVideo.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bidFail(Map<String, Object> params) {
        if (status == AdConstants.STATUS_INVALID) {
            return;
        }
        if (rewardVideo == null) {
            return;
        }
        if (params == null) {
            return;
        }
        try {
            // Defaults to 0 when the caller supplied no "winPrice"; the cast unboxes the map value
            // as an Integer, so a value of another type throws and is caught below.
            int winPrice = 0;
            if (params.containsKey("winPrice")) {
                winPrice = (int) params.get("winPrice");
            }
            rewardVideo.onBidFail(String.valueOf(winPrice), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // True as soon as onLoad stored an ad, which can be before onMaterialCached has reported
        // render success.
        return rewardVideo != null;
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_CONTEXT_NULL, AdConstants.ERROR_CONTEXT_NULL));
            return;
        }

        boolean isInited = FissionSdkManager.getInstance().isSdkImported();
        if (!isInited) {
            onLoadError(new HXErrorInfo(AdConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " loadRewardVideoAd spaceId:" + slotId);

        // The slot is built only inside onInitSuccess, so no load request reaches the SDK unless
        // initialization succeeded; the integer init error code is turned into a string for
        // HXErrorInfo.
        FissionSdkManager.getInstance().init(appId, config, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String message) {
                AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onInitFail code:" + errCode + ";message:" + message);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), message));
            }

            @Override
            public void onInitSuccess() {
                // Asks for exactly one ad of slot type 5 for this slotId, with an empty request
                // id.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(5)
                        .setSlotId(slotId)
                        .setCount(1);
                FissionSlot slot = builder.build();
                FissionSdk.getLoadManager().loadRewardVideo(slot, new IFissionLoadManager.RewardVideoLoadListener() {
                    @Override
                    public void onError(int errCode, String message) {
                        AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onAdLoadFailed code:" + errCode + ";message:" + message);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), message));
                    }

                    @Override
                    public void onLoad(List<IFissionRewardVideo> list) {
                        // Only the first element is kept, matching the count of 1 requested in the
                        // slot.
                        if (list != null) {
                            rewardVideo = list.get(0);
                            AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onAdLoadSucceed");
                        }
                    }

                    @Override
                    public void onMaterialCacheFailed(int errCode, String message) {
                        AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onMaterialCacheFailed code:" + errCode + ";message:" + message);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), message));
                    }

                    @Override
                    public void onMaterialCached() {
                        AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onMaterialCached");
                        // Render success is signalled here rather than in onLoad, so the mediation
                        // layer treats the ad as ready only once its material is cached; a caching
                        // failure is reported as a load error instead.
                        onRenderSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void show(Context context) {
        try {
            if (context == null) {
                onShowError(new HXErrorInfo(AdConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (rewardVideo == null) {
                onShowError(new HXErrorInfo(AdConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // The listener is installed on every show call, replacing any earlier one, and before
            // showReward so no playback event is missed.
            rewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                @Override
                public void onClick(View view) {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onClick");
                    FissionRewardVideoAdapter.this.onClick();
                }

                @Override
                public void onClose() {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onClose");
                    FissionRewardVideoAdapter.this.onClose();
                }

                @Override
                public void onShow() {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onShow");
                    onExpose();
                }

                @Override
                public void onShowFailed(int code, String message) {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onShowFailed");
                    onShowError(new HXErrorInfo(String.valueOf(code), message));
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onVideoComplete");
                    FissionRewardVideoAdapter.this.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onVideoError");
                    onPlayError();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle bundle) {
                    AdLog.log(AdConstants.TAG, AdConstants.FISSION_LOG_PREFIX + " onRewardVerify isReward:" + rewardVerify + ";amount:" + rewardAmount);
                    // The verification flag and amount are forwarded as given; the SDK's bundle is
                    // not passed on, so the base receives null extras.
                    onReward(rewardVerify, rewardAmount, null);
                }
            });

            rewardVideo.showReward(context);

        } catch (Exception e) {
            // Anything thrown while wiring the listener or starting playback becomes a show error
            // with ERROR_SHOW_FAILED and the exception message.
            e.printStackTrace();
            onShowError(new HXErrorInfo(AdConstants.ERROR_SHOW_FAILED, e.getMessage()));
        }
    }

    @Override
    public void destroy() {
        if (rewardVideo != null) {
            // The SDK ad is released before the base class runs its own destroy.
            rewardVideo.destroy();
        }
        super.destroy();
    }
}
