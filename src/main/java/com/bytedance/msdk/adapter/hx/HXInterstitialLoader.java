/*
 * Loads and shows one interstitial ad through the SDK for the mediation framework. load validates
 * the slot and service config, reads an optional timeout from the custom adapter JSON, then builds
 * the SDK ad on a pool thread; the SDK listener turns load, exposure, click and close events into
 * mediation callbacks. The single mHXInterstitialAd field is shared by showAd, isReadyCondition,
 * the bid notices and onDestroy, each of which checks it for null. Under client bidding, the SDK's
 * eCPM is passed as the load price, and receiveBidResult later sends a win or loss notice back to
 * the SDK.
 */
package com.bytedance.msdk.adapter.hx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HXInterstitialLoader extends MediationCustomInterstitialLoader {
    /**
     * Set on the pool thread when load constructs the SDK ad, which happens before loadAd
     * finishes. onDestroy clears it.
     */
    private HXInterstitialAd mHXInterstitialAd;

    /**
     * Request timeout in milliseconds. It stays at 5000 unless the adapter JSON gives a non-zero
     * value, and because it is a field, a value set by one load carries into later loads on this
     * instance.
     */
    private int timeout = 5 * 1000;

    /**
     * mediaRank receives the framework's loseReason. For example, receiveBidResult(false, 35.7,
     * 10001) sends lossReason 2 and winPrice 35. Any exception is only printed.
     */
    private void sendLossNotificationWithInfo(double cPrice, int mediaRank) {
        try {
            if (mHXInterstitialAd == null) {
                return;
            }
            Map<String, Object> lossNoticeMap = new HashMap<>();
            // 设置 lossReason：1 填 1，10001 填 2，其他填 0
            switch (mediaRank) {
                case 1:
                    lossNoticeMap.put("lossReason", 1);
                    break;
                case 10001:
                    lossNoticeMap.put("lossReason", 2);
                    break;
                default:
                    lossNoticeMap.put("lossReason", 0);
                    break;
            }
            //竞胜价格
            if (cPrice > 0) {
                // The winning price is cast to int, which drops the fraction; the key is left out
                // when the price is zero or negative.
                lossNoticeMap.put("winPrice", (int) cPrice);
            }
            mHXInterstitialAd.sendLossNotice(lossNoticeMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendWinNotificationWithInfo() {
        try {
            if (mHXInterstitialAd == null) {
                return;
            }
            // The win notice reports this ad's own eCPM as the winning price.
            int eCpm = mHXInterstitialAd.getEcpm();
            Map<String, Object> map = new HashMap<>();
            map.put("winPrice", eCpm);
            mHXInterstitialAd.sendWinNotice(map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding, which decides whether onAdLoadSucceed passes a
        // price.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // The ad counts as ready as soon as the ad object exists, which is before its load has
            // completed.
            if (mHXInterstitialAd != null){
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.isReadyCondition();
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                //param error
                callLoadFail(10001,"adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();//Get the advertising id of the loaded advertisement

            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(10002, "spaceId is empty");
                return;
            }
            String mCustomADapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(mCustomADapterJson)) {
                // Malformed JSON throws here and is reported as 10003 by the outer catch.
                JSONObject mObject = new JSONObject(mCustomADapterJson);
                if (mObject.has("timeout")) {
                    long mTimeout = mObject.getLong("timeout");
                    // Zero means no override: {"timeout":3000} sets 3000, while {"timeout":0}
                    // keeps the current value.
                    if (0 != mTimeout) {
                        timeout = mObject.getInt("timeout");
                    }
                }
            }
            HXGMLogUtil.i(HXGMLogUtil.LOG_TAG, "loadInterstitialAd spaceId: " + spaceId);
            // Exceptions thrown in here are printed and reported as 10003 through the load-fail
            // callback.
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setTimeout(timeout);
                        // The listener reads mHXInterstitialAd, which this statement assigns
                        // before loadAd below starts the request.
                        mHXInterstitialAd = new HXInterstitialAd(context, builder.build(), new HXInterstitialListener() {
                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdLoadSucceed ecpm:" + mHXInterstitialAd.getEcpm());

                                    if (isClientBidding()) {
                                        int eCpm = mHXInterstitialAd.getEcpm();
                                        // A negative eCPM is clamped to zero, so -5 is reported as
                                        // 0 while 120 stays 120.
                                        if (eCpm < 0) {
                                            eCpm = 0;
                                        }
                                        callLoadSuccess(eCpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } catch (Exception e) {
                                    // An exception here is only printed, so neither success nor
                                    // failure reaches the framework.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                // These defaults stand when errorInfo is null or its code is not
                                // numeric. Because message is read after parsing, a code of abc
                                // yields -1 with a null message.
                                int code = -1;
                                String message = null;
                                if (errorInfo != null) {
                                    try {
                                        code = Integer.parseInt(errorInfo.getCode());
                                        message = errorInfo.getMessage();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdLoadFailed code:" + code + ";message:"  +message );

                                callLoadFail(code, message);
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdExposed");
                                //Interstitial ad shown, call back the show
                                callInterstitialShow();
                            }

                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdClicked");
                                //Interstitial ad clicked, call back the click
                                callInterstitialAdClick();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                                // An exposure failure is logged only; no mediation callback is
                                // made.
                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdExposeFailed info:" + ((errorInfo != null) ? errorInfo.toString() : null));

                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadInterstitialAd onAdClosed");
                                //Interstitial ad was closed
                                callInterstitialClosed();
                            }
                        });

                        mHXInterstitialAd.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callLoadFail(10003, "unknown error :" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(10003 ,"unknown error :" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK ad is destroyed and the field cleared, so later show, ready and bid-result calls
        // find null and either do nothing or fall back to the parent.
        if (mHXInterstitialAd != null) {
            mHXInterstitialAd.destroy();
        }
        mHXInterstitialAd = null;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> map) {
        if (win){
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winPrice,loseReason);
        }
    }


    @Override
    public void showAd(final Activity activity) {
        // Showing is posted through HXGMThreadUtils; if the ad is null by then, nothing is shown
        // and no callback is made.
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Show interstitial ad
                if (mHXInterstitialAd != null) {
                    mHXInterstitialAd.showAd(activity);
                }
            }
        });
    }
}
