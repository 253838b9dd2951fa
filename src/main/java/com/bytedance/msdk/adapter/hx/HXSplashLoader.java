/*
 * Adapts the HX splash ad to the mediation custom splash loader. load checks the slot and config,
 * reads an optional timeout from the adapter JSON, and then on a thread pool chooses the ad size,
 * builds the HX ad into mHXSplashAd and loads it. The listener relays HX events to the mediation
 * callbacks, and an expose failure, a close or a skip is each reported as a dismiss. showAd,
 * isReadyCondition and the bid notices all act on mHXSplashAd, which onDestroy destroys and
 * clears. Unlike the reward loader, this class uses no lock or destroyed flag.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HXSplashLoader extends MediationCustomSplashLoader {

    /**
     * Default timeout handed unchanged to the HX request config; load replaces it with a nonzero
     * "timeout" from the adapter JSON.
     */
    private int timeout = 5000;
    /**
     * Assigned on the pool thread as soon as the HX ad is constructed, before loadAd. It is then
     * read by the callbacks, showAd, isReadyCondition and the bid notices, and cleared in
     * onDestroy.
     */
    private HXSplashAd mHXSplashAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            if (adSlot == null || serviceConfig == null) {
                // The validation codes here are 1001 and 1002. Later failures use 10001.
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = serviceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            final String extraJson = serviceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject jsonObject = new JSONObject(extraJson);
                // For example {"timeout":3000} gives 3000, while 0 or an absent key keeps 5000. A
                // non-numeric value throws, and the outer catch reports it as 10001.
                if (jsonObject.has("timeout") && 0L != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getInt("timeout");
                }
            }
            HXGMLogUtil.i("HXSDKAdapter", "loadSplashAd spaceId: " + spaceId + ";width:" + adSlot.getImgAcceptedWidth() + ";" + adSlot.getImgAcceptedHeight());
            HXGMThreadUtils.runOnThreadPool(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The size starts from the slot's accepted image size. Each hx_ad_* key in
                        // the mediation extra object overrides its own dimension independently.
                        int width = adSlot.getImgAcceptedWidth();
                        int height = adSlot.getImgAcceptedHeight();
                        final IMediationAdSlot mediationAdSlot = adSlot.getMediationAdSlot();
                        if (mediationAdSlot != null) {
                            Map<String, Object> extraObject = mediationAdSlot.getExtraObject();
                            if (extraObject != null) {
                                if (extraObject.containsKey("hx_ad_width")) {
                                    // The value must be an Integer. Any other type throws
                                    // ClassCastException, which the catch below reports as a load
                                    // failure.
                                    width = (int) extraObject.get("hx_ad_width");
                                }
                                // Like the width, this value must be an Integer, or the catch
                                // below reports a load failure.
                                if (extraObject.containsKey("hx_ad_height")) {
                                    height = (int) extraObject.get("hx_ad_height");
                                }
                            }
                        }

                        final HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setWidth(width);
                        builder.setHeight(height);
                        builder.setTimeout(timeout);
                        mHXSplashAd = new HXSplashAd(context, builder.build(), new HXSplashListener() {
                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdClicked");
                                callSplashAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdClosed");
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                                // Only the text of errorInfo is logged. The failure is reported as
                                // a dismiss, so mediation sees the splash end.
                                String msg = null;
                                if (errorInfo != null) {
                                    errorInfo.getCode();
                                    msg = errorInfo.toString();
                                }
                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdExposeFailed info:" + msg);
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdExposed");
                                callSplashAdShow();
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                // The code stays -1 when errorInfo is null or its code is not a
                                // decimal integer. The message is then also left null, because the
                                // parse happens first.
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

                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdLoadFailed code:" + code + ";message:" + msg);
                                callLoadFail(code, msg);
                            }

                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    // Under client bidding a negative ecpm is clamped to 0, so -5
                                    // is reported as callLoadSuccess(0). If the field was cleared
                                    // by onDestroy, the exception is caught and nothing is
                                    // reported.
                                    HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdLoadSucceed ecpm:" + mHXSplashAd.getEcpm());
                                    if (isClientBidding()) {
                                        int ecpm = mHXSplashAd.getEcpm();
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
                            public void onAdSkipped() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadSplashAd onAdSkipped");
                                callSplashAdDismiss();
                            }
                        });
                        // Exceptions from building or loading are printed on this thread and
                        // reported as 10001 through the load-fail callback.
                        mHXSplashAd.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callLoadFail(10001, "unknown error :" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // This catch covers failures before posting, such as malformed adapter JSON. They are
            // reported as 10001 on the caller's thread.
            callLoadFail(10001, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            // Ready as soon as the ad object exists, even before its load completes. Otherwise the
            // base class decides.
            if (null != mHXSplashAd) {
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
            if (null == mHXSplashAd) return;
            // The win notice sends the ad's own ecpm as winPrice.
            int highestEcpm = mHXSplashAd.getEcpm();
            Map<String, Object> extra = new HashMap<>();
            extra.put("winPrice", highestEcpm);
            mHXSplashAd.sendWinNotice(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendLossNotificationWithInfo(double winPrice, int lossReason) {
        try {
            if (null == mHXSplashAd) return;
            Map<String, Object> extra = new HashMap<>();
            // Map the mediation loss reason onto the HX SDK's codes
            extra.put("lossReason", lossReason == 1 ? 1 : lossReason == 10001 ? 2 : 0);
            // The price is truncated to an int, so 12.9 becomes 12. A zero or negative price is
            // omitted.
            if (winPrice > 0) {
                extra.put("winPrice", (int) winPrice);
            }
            mHXSplashAd.sendLossNotice(extra);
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
    public void showAd(final ViewGroup adContainer) {
        // The container is handed to the HX ad on the UI thread. If the ad is missing, nothing
        // happens.
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mHXSplashAd != null) {
                    mHXSplashAd.showAd(adContainer);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes isReadyCondition fall back to the base class and makes later
        // show and bid calls do nothing.
        if (null != mHXSplashAd) {
            mHXSplashAd.destroy();
        }
        mHXSplashAd = null;
    }
}
