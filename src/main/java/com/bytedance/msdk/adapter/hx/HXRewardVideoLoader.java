/*
 * Adapts the HX reward video ad to the mediation custom rewarded-video loader. load checks the
 * slot and config, reads an optional timeout from the adapter JSON, then builds and loads the HX
 * ad on a thread pool, and the HX listener relays each event to the matching mediation call*
 * callback. showAd, isReadyCondition and the bid-result notices all act on the rewardVideoAd
 * field. The pool thread stores the ad in that field only under the instance lock and only if
 * onDestroy has not yet set destroyed. onDestroy takes the same lock, so an ad built after destroy
 * is destroyed at once and never stored or loaded.
 */
package com.bytedance.msdk.adapter.hx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HXRewardVideoLoader extends MediationCustomRewardVideoLoader {

    /**
     * Default timeout handed unchanged to the HX request config; load replaces it with a nonzero
     * "timeout" value from the adapter JSON.
     */
    private int timeout = 5000;

    /**
     * Volatile because the pool thread writes it while showAd's UI runnable and the listener
     * callbacks read it. It is null until the pool thread stores the ad, and null again after
     * onDestroy.
     */
    private volatile HXRewardVideoAd rewardVideoAd;

    /**
     * Set only in onDestroy and read only inside the synchronized block that stores the ad, so
     * both sides see it under the same lock.
     */
    private boolean destroyed;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            // Validation failures report 10001 or 10002 synchronously and return before any work
            // is posted to the pool.
            if (adSlot == null || serviceConfig == null) {
                callLoadFail(10001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = serviceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(10002, "spaceId is empty");
                return;
            }
            final String extraJson = serviceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject jsonObject = new JSONObject(extraJson);
                // The value is read as a long only to test for zero, then stored with getInt. For
                // example {"timeout":3000} gives 3000 and {"timeout":0} keeps 5000. A non-numeric
                // value throws JSONException, which the outer catch reports as 10003.
                if (jsonObject.has("timeout") && 0L != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getInt("timeout");
                }
            }
            HXGMLogUtil.i("HXSDKAdapter", "loadRewardedVideoAd spaceId: " + spaceId);
            // The ad is built and loaded off the caller's thread. The runnable reads the timeout
            // field when it runs, not when it is posted.
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setTimeout(timeout);
                        HXRewardVideoAd ad = new HXRewardVideoAd(context, builder.build(), new HXRewardVideoListener() {
                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdClicked");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdClosed");
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                                // An expose failure is only logged and produces no mediation
                                // callback.
                                HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdExposeFailed info:" + (errorInfo != null ? errorInfo.toString() : null));
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdExposed");
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                // The code stays -1 when errorInfo is null or its code is not a
                                // decimal integer. For example, a code of "abc" leaves code -1 and
                                // msg null, because the parse throws before the message is read.
                                int code = -1;
                                String msg = null;
                                try {
                                    if (errorInfo != null) {
                                        code = Integer.parseInt(errorInfo.getCode());
                                        msg = errorInfo.getMessage();
                                    }
                                } catch (NumberFormatException exception) {
                                    exception.printStackTrace();
                                }
                                HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdLoadFailed code:" + code + ";message:" + msg);
                                callLoadFail(code, msg);
                            }

                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    // This reads the field, not the local ad. If onDestroy has
                                    // already cleared the field, the resulting exception is caught
                                    // and no load result is reported.
                                    HXGMLogUtil.e("HXSDKAdapter", " loadRewardedVideoAd onAdLoadSucceed ecpm:" + rewardVideoAd.getEcpm());
                                    if (isClientBidding()) {
                                        int ecpm = rewardVideoAd.getEcpm();
                                        // Under client bidding a negative ecpm is sent as 0, so -5
                                        // is reported as callLoadSuccess(0). Other bidding types
                                        // report success without a price.
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }

                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onReward(final boolean rewardStatus, int rewardAmount, Map<String, Object> rewardBundle) {
                                // The HX reward status is forwarded; the amount and bundle are not.
                                // Every onReward is reported with amount 1.0 and no name or
                                // custom data.
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public String getRewardName() {
                                        return null;
                                    }

                                    @Override
                                    public float getAmount() {
                                        return 1.0f;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return rewardStatus;
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }
                                });
                            }

                            @Override
                            public void onVideoComplete() {
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoError() {
                                callRewardVideoError();
                            }
                        });
                        // This is the same lock onDestroy holds. The field is stored before loadAd
                        // so that onAdLoadSucceed can read the ecpm from it.
                        synchronized (HXRewardVideoLoader.this) {
                            if (destroyed) {
                                ad.destroy();
                                return;
                            }
                            rewardVideoAd = ad;
                        }
                        // Exceptions from building or loading are printed on this thread and
                        // reported as 10003 through the load-fail callback.
                        ad.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callLoadFail(10003, "unknown error :" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers failures before posting, such as malformed adapter JSON. They are
            // reported as 10003 on the caller's thread.
            e.printStackTrace();
            callLoadFail(10003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void showAd(Activity activity) {

        // The show runs on the UI thread. If no ad is stored yet, or onDestroy has cleared it,
        // nothing is shown and no callback fires.
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.showAd(activity);
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Readiness means only that the ad object is stored, which happens before its load
            // completes. Otherwise the base class decides.
            if (null != rewardVideoAd) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.isReadyCondition();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason, Map<String, Object> extra) {
        if (isWin) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winPrice, lossReason);
        }
    }

    private void sendWinNotificationWithInfo() {
        try {
            if (null == rewardVideoAd) return;
            // The win notice reports the ad's own ecpm as winPrice, not any price passed to
            // receiveBidResult.
            int highestEcpm = rewardVideoAd.getEcpm();
            Map<String, Object> extra = new HashMap<>();
            extra.put("winPrice", highestEcpm);
            rewardVideoAd.sendWinNotice(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendLossNotificationWithInfo(double winPrice, int lossReason) {
        try {
            if (null == rewardVideoAd) return;
            Map<String, Object> extra = new HashMap<>();
            // Map the mediation loss reason onto the HX SDK's codes
            extra.put("lossReason", lossReason == 1 ? 1 : lossReason == 10001 ? 2 : 0);
            // The price is truncated to an int, so 12.9 is sent as 12. A zero or negative price is
            // left out of the map.
            if (winPrice > 0) {
                extra.put("winPrice", (int) winPrice);
            }
            rewardVideoAd.sendLossNotice(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bidding type 1 counts as client bidding, which makes a load success carry the ecpm.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag and clearing the field under the lock ensures that a load still on the
        // pool thread destroys its ad instead of storing it.
        synchronized (this) {
            destroyed = true;
            if (null != rewardVideoAd) {
                rewardVideoAd.destroy();
            }
            rewardVideoAd = null;
        }
    }
}
