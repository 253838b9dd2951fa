/*
 * Public entry point for one native ad slot. It keeps the activity, slot id, listener and optional
 * container, and load builds the ad whose core requests, renders and shows the content. setReqId
 * must be called before load, because load reads reqId only once, and show or containerShow do
 * nothing until load has built the ad. Price events from the core are stored for getECPM, and bid
 * results are passed to the ad so that loss notices and reports can go out. Construction, load and
 * the show methods catch and drop any exception, but the bid methods do not.
 */
package com.torrotra.sdk.rmb.nativeexpress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.rmb.common.INativeAdListener;
import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.http.HttpClient;
import com.torrotra.sdk.rmb.process.RenderProcessHolder;
import com.torrotra.sdk.rmb.util.AppGlobals;

import java.util.List;

public class NativeAD {
    private static final String TAG = "ArNativeAD1.0";
    private Activity activity;
    private int price;
    private String adSlotId;
    private ViewGroup viewGroup;
    private INativeAdListener adListener;
    private NativeHeadAd nativeHeadAd;
    private String reqId;
    /**
     * This constructor takes no container, so viewGroup stays null and the ad needs containerShow
     * to supply one later. A null activity or an empty slot id reports an error to the listener,
     * if there is one, and leaves every field unset.
     */
    public NativeAD(Activity act, String slotId, INativeAdListener listener) {
        try {
                if (act != null && !TextUtils.isEmpty(slotId)) {
                    //上下文赋值
                    activity = act;
                    //广宣位赋值
                    adSlotId = slotId;
                    //广告监听赋值
                    adListener = listener;
                    // A failure in global setup is ignored so that construction can still finish.
                    try {
                        //设置上下文
                        AppGlobals.init();
                    } catch (Throwable th) {
                    }
                    //获取广告容器
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                } else {
                    if (listener != null) {
                        listener.onAdError("有必须参数为空");
                    }
                }

        } catch (Throwable th) {
        }
    }

    /**
     * Activity, slot id and container are all required here. If any is missing and the listener is
     * null, nothing is reported and the object stays empty.
     */
    public NativeAD(Activity activity, ViewGroup viewGroup, String adSlotId, INativeAdListener adListener) {

        try {
            if (activity != null && !TextUtils.isEmpty(adSlotId) && viewGroup != null) {
                //上下文赋值
                this.activity = activity;
                //广宣位赋值
                this.adSlotId = adSlotId;
                //广告监听赋值
                this.adListener = adListener;
                try {
                    //设置上下文
                    AppGlobals.init();
                } catch (Throwable th) {
                }
                //获取广告容器
                this.viewGroup = viewGroup;
                // The container is emptied at once so the ad does not share it with earlier views.
                this.viewGroup.removeAllViews();
            } else {
                if (adListener != null) {
                    adListener.onAdError("有必须参数为空");
                }
            }

        } catch (Throwable th) {
        }

    }

    public ViewGroup getNativeViewGroup() {
        return viewGroup;
    }


    public void load(int maxWidth,int maxHeight) {
        try {
            // Only the price event matters here: onPrice stores the eCPM that getECPM returns, so
            // price stays 0 until the core reports a value.
            SplashEventListener eventListener = new SplashEventListener() {
                @Override
                public void onLoad() {

                }

                @Override
                public void onPrice(int ecpm) {
                    price = ecpm;
                }
            };
            Activity act = this.activity;
            ViewGroup adContainer = this.viewGroup;
            String adSlotId = this.adSlotId;
            String reqId = this.reqId;
            AdLogger.log("开始加载广告");
            //广告监听类
            RenderProcessHolder nativeHeadProcess = new RenderProcessHolder(this.adListener, eventListener);
            //广告执行类
            nativeHeadAd = new NativeHeadAd(act, adContainer, nativeHeadProcess, adSlotId,reqId,maxWidth,maxHeight);


        } catch (Throwable th) {
        }

    }

    public void setReqId(String reqId){
        this.reqId = reqId;
    }

    /**
     * 广告获取的上下文
     */
    public Activity getNativeAct() {
        return activity;
    }

    /**
     * 广告的广宣位
     */
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * 获取监听类
     */
    public INativeAdListener getNativeListener() {
        return adListener;
    }

    /**
     * 获取广告最大的价格
     */
    public int getECPM() {
        return price;
    }

    /**
     * 获取广告点击类型
     */
    public int getCallbackClickType() {
        // Returns 0 when load has not run, no core exists or no content arrived, so 0 alone does
        // not show whether an ad is loaded.
        int clickType = 0;
        if (nativeHeadAd != null) {
            NativeAdCore creator = nativeHeadAd.core;
            if (creator != null) {
                AdResponse.AdContent adContent = creator.adContent;
                if (adContent != null) {
                    clickType = adContent.clickType;
                }
            }
        }
        return clickType;
    }

    /**
     * 是否已经经首次加载成功，可以进行展示
     */
    public boolean isReady() {
        if (nativeHeadAd == null) {
            return false;
        }
        NativeAdCore creator = nativeHeadAd.core;
        // True only once load has built a core and that core reports itself ready.
        return creator != null && creator.isReady();
    }

    /**
     * @param adContainer 广告容器
     */
    public void containerShow(ViewGroup adContainer) {
        AdLogger.log(TAG, "show");
        try {
            if (nativeHeadAd != null) {
                NativeAdCore adCreator = this.nativeHeadAd.core;
                if (adCreator != null) {
                    // The container is stored on the core before the visibility check, so even a
                    // rejected container replaces the earlier one and a later show uses it.
                    adCreator.container = adContainer;
                    if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                        adCreator.showAd();
                    } else {
                        adCreator.notifyError("广告容器为空或广告容器不可见");
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    public void show() {
        AdLogger.log(TAG, "show");
        try {
            NativeHeadAd nativeHeadAd = this.nativeHeadAd;
            if (nativeHeadAd != null) {
                NativeAdCore adCreator = nativeHeadAd.core;
                if (adCreator != null) {
                    // Uses the container already stored on the core, for example by containerShow.
                    // A missing or hidden container is reported as an error and nothing is shown.
                    View adContainer = adCreator.container;
                    if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                        adCreator.showAd();
                    } else {
                        adCreator.notifyError("广告容器为空或广告容器不可见");
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * bidFloor is not used. isWin must not be null once content has loaded, because the ad unboxes
     * it; a win sends nothing.
     */
    public void thirdPlatformBiddingResult(Boolean isWin, int bidFloor) {
        if (nativeHeadAd != null) {
            nativeHeadAd.reportBidResult(isWin);
        }
    }

    /**
     * @param bidFloor    竞价底价
     * @param winPlatform 胜出平台
     */
    public void notifyBidFailed(String bidFloor, String winPlatform) {
        if (nativeHeadAd != null) {
            NativeAdCore adCreator = nativeHeadAd.core;
            if (adCreator != null) {
                List<String> lossNotice = adCreator.lossNoticeUrls;
                // Each non-empty loss URL has its placeholders filled and is sent; empty entries
                // are skipped.
                if (lossNotice != null && !lossNotice.isEmpty()) {
                    for (int i = 0; i < adCreator.lossNoticeUrls.size(); i++) {
                        String lossUrl = adCreator.lossNoticeUrls.get(i);
                        if (!TextUtils.isEmpty(lossUrl)) {
                            // Example: with bidFloor "300" and an empty winPlatform,
                            // "p=__LOSE_BIDFLOOR__&c=__CHANNEL_NAME__" becomes
                            // "p=300&c=__CHANNEL_NAME__". replaceAll reads "$" and "\" in the
                            // replacement as special characters, and a null bidFloor throws here.
                            String replacedUrl = lossUrl.replaceAll("__LOSE_BIDFLOOR__", bidFloor)
                                    .replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(winPlatform) ? "__CHANNEL_NAME__" : winPlatform);
                            String channelAd = null;
                            if (TextUtils.isEmpty(null)) {
                                channelAd = "__CHANNEL_AD__";
                            }
                            // The channel-ad placeholder is replaced with the same text, so it is
                            // sent unchanged.
                            String reportUrl = replacedUrl.replaceAll("__CHANNEL_AD__", channelAd);
                            AdLogger.logDetail(reportUrl);
                            // Each notice is sent without using its reply.
                            HttpClient.request(reportUrl, new EmptyStringCallback());
                        }

                    }
                }
            }
            // The loss is also passed to the ad's report step, even when there are no notice URLs.
            nativeHeadAd.reportBidResult(false);
        }
    }
}
