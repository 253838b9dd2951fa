/*
 * Wraps one interstitial ad slot for the host app. The constructor checks and stores the activity,
 * slot id and listener. load builds an InterstitialHeadAd that starts fetching, and show, isReady
 * and the bidding methods all act through that head ad. Calls must go constructor, optional
 * setReqId, load, then show. Before load the head ad is null, so show and the bid reports do
 * nothing and isReady returns false. The eCPM arrives later through the SplashEventListener handed
 * to the process and is kept in price for getECPM.
 */
package com.torrotra.sdk.rmb.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rmb.common.IInterstitialAdListener;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.http.HttpClient;
import com.torrotra.sdk.rmb.process.InterstitialProcess;
import com.torrotra.sdk.rmb.util.AppGlobals;

import java.util.List;

public class InterstitialAD {
    private static final String TAG = "ArInterstitialAD1.0";
    private Activity activity;
    private String adSlotId;
    private IInterstitialAdListener adListener;
    private InterstitialHeadAd interstitialHeadAd;

    private String reqId;
    private int price;

    // 上报媒体竞价结果，竞价失败时释放广告
    public void thirdPlatformBiddingResult(Boolean saleState, int price) {
        if (interstitialHeadAd != null) {
            interstitialHeadAd.reportBidResult(saleState);
        }
    }

    // 向竞胜方失败上报类型和分数
    public void notifyBidFailed(String biddingPrice, String sspid) {
        if (interstitialHeadAd != null) {
            if (interstitialHeadAd.ad != null) {
                // Each non-empty loss URL has its placeholders filled and is sent with a GET whose
                // reply LossReportCallback ignores. Afterwards the ad is released through
                // reportBidResult(false), even when there are no URLs at all.
                List<String> lossUrls = interstitialHeadAd.ad.lossUrls;
                if (lossUrls != null && !lossUrls.isEmpty()) {
                    for (int i = 0; i < interstitialHeadAd.ad.lossUrls.size(); i++) {
                        String lossUrl = interstitialHeadAd.ad.lossUrls.get(i);
                        if (!TextUtils.isEmpty(lossUrl)) {
                            lossUrl = lossUrl.replaceAll("__LOSE_BIDFLOOR__", biddingPrice);
                            // An empty sspid leaves the channel-name token in the URL unchanged.
                            lossUrl = lossUrl.replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(sspid) ? "__CHANNEL_NAME__" : sspid);
                            String channelAd = null;
                            if (TextUtils.isEmpty(null)) {
                                channelAd = "__CHANNEL_AD__";
                            }
                            lossUrl = lossUrl.replaceAll("__CHANNEL_AD__", channelAd);
                            AdLogger.logDebug(lossUrl);
                            HttpClient.get(lossUrl, new LossReportCallback());
                        }
                    }
                }
            }
            interstitialHeadAd.reportBidResult(false);
        }
    }

    /**
     * Returns 0 until a response with content has been parsed for the current head ad.
     */
    public int getCallbackClickType() {
        if (this.interstitialHeadAd != null && this.interstitialHeadAd.ad != null && this.interstitialHeadAd.ad.content != null) {
            return this.interstitialHeadAd.ad.content.callbackClickType;
        }
        return 0;
    }

    public InterstitialAD(Activity activity, String adSlotId, IInterstitialAdListener listener) {
        try {
            // On a missing argument the fields stay null. A later load then passes a null
            // activity, so InterstitialHeadAd creates no session and this object stays inert.
            if (activity == null || TextUtils.isEmpty(adSlotId)) {
                if (listener != null) {
                    listener.onAdError("有必须参数为空");
                }
                return;
            }
            this.activity = activity;
            this.adSlotId = adSlotId;
            this.adListener = listener;
            AppGlobals.init();
        } catch (Throwable th) {
        }
    }

    public void show() {
        AdLogger.log(TAG,"show");
        try {
            if (this.interstitialHeadAd != null) {
                this.interstitialHeadAd.show2();
            }
        } catch (Throwable th) {
        }
    }

    public void load() {
        AdLogger.log(TAG,"load");
        try {
            AdLogger.log("开始加载广告");
            // Each call replaces any earlier head ad and starts a new request. reqId is read here,
            // so setReqId only takes effect if called before load.
            this.interstitialHeadAd = new InterstitialHeadAd(activity, new InterstitialProcess(adListener, new SplashEventListener() {
                @Override
                public final void onShow() {

                }

                @Override
                public final void onEcpm(int ecpm) {
                    // price stays 0 until this callback runs, and getECPM reports whatever value
                    // it holds at the time.
                    price = ecpm;
                }
            }), adSlotId, reqId);
        } catch (Throwable th) {
        }
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public int getECPM() {
        return price;
    }

    public String getAdSlotId() {
        return adSlotId;
    }
    public IInterstitialAdListener getInterstitialListener(){
        return adListener;
    }
    public Activity getInterstitialAct(){
        return activity;
    }

    public boolean isReady(){
        if(interstitialHeadAd == null) return false;
        return interstitialHeadAd.isReady();
    }
}
