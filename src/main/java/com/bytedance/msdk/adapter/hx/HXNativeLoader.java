/*
 * Loads native ads from the SDK in express form and hands them to the mediation framework as
 * HXExpressAd objects. load follows the same steps as the interstitial loader: it validates
 * inputs, reads an optional timeout and builds the request on a pool thread. It also sets the ad
 * size from the slot and asks for a single ad. On success, each returned item is wrapped with the
 * batch eCPM, and each HXExpressAd then handles its own rendering and interaction callbacks.
 * mHXNativeAd is shared with the bid notices and onDestroy.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HXNativeLoader extends MediationCustomNativeLoader {
    /**
     * Assigned on the pool thread when the request is built, and cleared by onDestroy; the bid
     * notices do nothing while it is null.
     */
    private HXNativeAd mHXNativeAd;

    /**
     * Timeout in milliseconds. A non-zero adapter JSON value replaces it and persists for later
     * loads on this loader.
     */
    private int timeout = 5 * 1000;

    /**
     * For example, receiveBidResult(false, 8.4, 1) sends lossReason 1 and winPrice 8, while a
     * winPrice of 0 leaves that key out. Errors are printed and swallowed.
     */
    private void sendLossNotificationWithInfo(double cPrice, int mediaRank) {
        try {
            if (mHXNativeAd == null) {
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
                lossNoticeMap.put("winPrice",(int)cPrice);
            }
            mHXNativeAd.sendLossNotice(lossNoticeMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void sendWinNotificationWithInfo() {
        try {
            if (mHXNativeAd == null) {
                return;
            }
            // The win notice reports the loaded ad's own eCPM.
            int eCpm = mHXNativeAd.getEcpm();
            Map<String, Object> map = new HashMap<>();
            map.put("winPrice", eCpm);
            mHXNativeAd.sendWinNotice(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                // An empty slot ID fails with 10002 before any thread work starts.
                callLoadFail(10002, "spaceId is empty");
                return;
            }
            String mCustomADapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(mCustomADapterJson)) {
                // Invalid JSON throws here and is reported as 10003 by the outer catch.
                JSONObject mObject = new JSONObject(mCustomADapterJson);
                if (mObject.has("timeout")) {
                    long mTimeout = mObject.getLong("timeout");
                    // Zero means no override: {"timeout":0} keeps the current value, while
                    // {"timeout":4000} sets 4000.
                    if (0 != mTimeout) {
                        timeout = mObject.getInt("timeout");
                    }
                }
            }
            HXGMLogUtil.i(HXGMLogUtil.LOG_TAG, "loadNativeAd spaceId: " + spaceId);
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The size starts from the slot's accepted image size. hx_ad_width and
                        // hx_ad_height in the slot's extra object override it. A non-Integer value
                        // there throws and is reported as a load failure with 10003.
                        int wigth = adSlot.getImgAcceptedWidth();
                        int height = adSlot.getImgAcceptedHeight();
                        IMediationAdSlot mediationAdSlot = adSlot.getMediationAdSlot();
                        if (mediationAdSlot != null) {
                            Map<String, Object> mapWH = mediationAdSlot.getExtraObject();
                            if (mapWH != null) {
                                if (mapWH.containsKey("hx_ad_width")) {
                                    // For example, an accepted width of 640 with hx_ad_width 300
                                    // in the extra object requests width 300. A key mapped to null
                                    // also throws on unboxing and ends as 10003.
                                    wigth = (Integer) mapWH.get("hx_ad_width");
                                }
                                if (mapWH.containsKey("hx_ad_height")) {
                                    height = (Integer) mapWH.get("hx_ad_height");
                                }
                            }
                        }
                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setWidth(wigth);
                        builder.setHeight(height);
                        builder.setTimeout(timeout);
                        // Only one ad is requested per load.
                        builder.setCount(1);
                        mHXNativeAd = new HXNativeAd(context, builder.build(), new HXNativeAdListener() {
                            @Override
                            public void onAdLoadSucceed(List<HXNativeAdData> nativeAdDataList) {
                                try {
                                    HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadNativeAd onAdLoadSucceed ecpm:" + mHXNativeAd.getEcpm());

                                    // Every item gets the same batch eCPM, with no negative clamp
                                    // here; HXExpressAd records it only under client bidding.
                                    int eCpm = mHXNativeAd.getEcpm();
                                    List<MediationCustomNativeAd> expressAds = new ArrayList<>();

                                    // An empty list yields a success with no ads. A null list
                                    // throws, and the catch below only prints it, so the framework
                                    // hears neither success nor failure.
                                    for (HXNativeAdData nativeAdData : nativeAdDataList) {
                                        HXExpressAd expressAd = new HXExpressAd(eCpm, nativeAdData);
                                        expressAds.add(expressAd);
                                    }

                                    callLoadSuccess(expressAds);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                // code stays -1 when errorInfo is null or its code is not numeric,
                                // and message then stays null because it is read after parsing.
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

                                HXGMLogUtil.e(HXGMLogUtil.LOG_TAG, " loadNativeAd onAdLoadFailed code:" + code + ";message:"  +message );

                                callLoadFail(code, message);
                            }
                        });
                        // The request is started after the assignment above so that the listener
                        // can read the eCPM from mHXNativeAd.
                        mHXNativeAd.loadAd();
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
        // Destroying and clearing the ad makes later bid-result calls return without sending
        // notices.
        if (mHXNativeAd != null) {
            mHXNativeAd.destroy();
        }
        mHXNativeAd = null;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> map) {
        if (win) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winPrice, loseReason);
        }
    }
}
