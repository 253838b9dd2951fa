/*
 * Public entry point for a splash ad. The constructor checks and stores the activity, container,
 * slot id and listener, and load creates a SplashAdHolder whose SplashAdController carries the ad.
 * show and containerShow forward to that controller, isReady asks the holder, and the price
 * reported through the SplashEventListener is kept for getECPM. Bid outcomes go through
 * notifyBidFailed, which first fires the controller's loss URLs with their macros filled, or
 * through thirdPlatformBiddingResult; both end in SplashAdHolder.sendBidResult. load must run
 * before show or the bid calls, which otherwise do nothing.
 */
package com.torrotra.sdk.rmb.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrotra.sdk.rmb.common.ISplashAdListener;
import com.torrotra.sdk.rmb.common.ISplashParameter;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.http.HttpClient;
import com.torrotra.sdk.rmb.process.SplashProcessor;
import com.torrotra.sdk.rmb.util.AppGlobals;

public class SplashAD implements ISplashParameter {

    private static final String TAG = "ArSplashAD1.0";

    /**
     * Created by load and null until then; every show, readiness and bid method checks it.
     */
    private SplashAdHolder splashHeadAd;

    private Activity activity;

    private String adSlotId;

    private ViewGroup viewGroup;

    private ISplashAdListener adListener;

    /**
     * Set by setReqId and read only when load runs, so it must be set before load to take effect.
     */
    private String reqId;

    /**
     * Filled by onPrice; stays 0 until a price arrives.
     */
    private int price;

    /**
     * With a null activity or an empty slot id nothing is stored and the listener gets an error at
     * once; a later load then gets a null activity and slot id, so SplashAdHolder builds no
     * controller.
     */
    public SplashAD(Activity activity, ViewGroup adContainer, String adSlotId, ISplashAdListener splashListener) {
        try {
            if (activity != null && !TextUtils.isEmpty(adSlotId)) {
                this.activity = activity;
                this.viewGroup = adContainer;
                this.adSlotId = adSlotId;
                this.adListener = splashListener;
                try {
                    AppGlobals.init();
                } catch (Throwable ignored) {
                }
                // Any views already in the container are removed up front.
                if (this.viewGroup != null)
                    this.viewGroup.removeAllViews();//清除所有视图
            } else {
                if (splashListener != null)
                    splashListener.onAdError("有必须参数为空");
            }
        } catch (Throwable throwable) {
        }
    }

    public void containerShow(ViewGroup group) {
        AdLogger.debug(TAG, "show");
        try {
            if (this.splashHeadAd != null && this.splashHeadAd.splashAd != null) {
                if (group == null)
                    this.splashHeadAd.splashAd.notifyError("广告加载失败，调用showAd(ViewGroup container)方法，container不能为空");
                this.splashHeadAd.splashAd.container = group;
                this.splashHeadAd.splashAd.showAd();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public String getAdSlotId() {
        return this.adSlotId;
    }

    /**
     * Returns 0 while no ad content has been loaded.
     */
    public int getCallbackClickType() {
        if (this.splashHeadAd != null && this.splashHeadAd.splashAd != null && this.splashHeadAd.splashAd.adContent != null)
            return this.splashHeadAd.splashAd.adContent.callbackClickType;
        return 0;
    }

    public int getECPM() {
        return this.price;
    }

    @Override
    public Activity getSplashAct() {
        return this.activity;
    }

    @Override
    public ISplashAdListener getSplashListener() {
        return this.adListener;
    }

    @Override
    public ViewGroup getSplashViewGroup() {
        return this.viewGroup;
    }

    public boolean isReady() {
        return (this.splashHeadAd == null) ? false : this.splashHeadAd.isReady();
    }

    /**
     * The event listener keeps only the price, since onLoaded is empty; calling load again
     * replaces the holder.
     */
    public void load() {
        AdLogger.debug(TAG, "load");
        try {
            Activity activity = this.activity;
            ViewGroup viewGroup = this.viewGroup;
            String adSlotId = this.adSlotId;
            String req_id = this.reqId;
            SplashEventListener eventListener = new SplashEventListener() {
                @Override
                public final void onLoaded() {
                }

                @Override
                public final void onPrice(int price) {
                    SplashAD.this.price = price;
                }
            };
            AdLogger.info("开始加载广告");
            this.splashHeadAd = new SplashAdHolder(activity, viewGroup, new SplashProcessor(this.adListener, eventListener),
                    adSlotId, req_id);
        } catch (Throwable throwable) {
        }
    }

    /**
     * For each non-empty loss URL, __LOSE_BIDFLOOR__ becomes bidFloor (for example "120"),
     * __CHANNEL_NAME__ becomes channelName or stays as is when it is empty, and __CHANNEL_AD__ is
     * written back as itself; the URL is then fetched with GET. Both values go through replaceAll,
     * so a "$" or backslash in them is read as a group reference.
     */
    public void notifyBidFailed(String bidFloor, String channelName) {
        if (this.splashHeadAd == null)
            return;
        SplashAdController splashAd = this.splashHeadAd.splashAd;
        if (splashAd != null && splashAd.lossUrls != null && !splashAd.lossUrls.isEmpty())
            for (int i = 0; i < splashAd.lossUrls.size(); i++) {
                String str = splashAd.lossUrls.get(i);
                if (!TextUtils.isEmpty(str)) {
                    str = str.replaceAll("__LOSE_BIDFLOOR__", bidFloor)
                            .replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(channelName) ? "__CHANNEL_NAME__" : channelName);
                    String channelAd = null;
                    if (TextUtils.isEmpty(null))
                        channelAd = "__CHANNEL_AD__";
                    str = str.replaceAll("__CHANNEL_AD__", channelAd);
                    AdLogger.verbose(str);

                    HttpClient.get(str, new SplashTrackCallback());
                }
            }
        // The loss is recorded whether or not any URL was sent.
        this.splashHeadAd.sendBidResult(Boolean.valueOf(false));
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void show() {
        AdLogger.debug(TAG, "show");
        try {
            if (this.splashHeadAd != null && this.splashHeadAd.splashAd != null)
                this.splashHeadAd.splashAd.showAd();
        } catch (Throwable throwable) {
        }
    }

    /**
     * ecpm is unused; only the win/loss flag is passed on, and the holder acts only on a loss.
     */
    public void thirdPlatformBiddingResult(Boolean isWinner, int ecpm) {
        if (this.splashHeadAd != null)
            this.splashHeadAd.sendBidResult(isWinner);
    }

}
