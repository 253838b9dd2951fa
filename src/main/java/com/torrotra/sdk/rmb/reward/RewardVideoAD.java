/*
 * Entry point for a rewarded video ad. The constructor stores the activity, slot id and listener;
 * load() builds an AdProcess and a RewardViewHelper wired to a RewardProcessor; show() hands that
 * helper the activity. Every getter, show() and both bid notifications check the helper or process
 * for null, so they do nothing useful until load() has succeeded. setReqId must come before
 * load(), which reads the field only once. The price callback created in load() stores the value
 * that getECPM() returns.
 */
package com.torrotra.sdk.rmb.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.rmb.common.IRewordParameter;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.http.HttpClient;
import com.torrotra.sdk.rmb.process.AdProcess;
import com.torrotra.sdk.rmb.process.RewardProcessor;
import com.torrotra.sdk.rmb.util.ExposureUtil;

/**
 * 激励视频主入口
 *
 */
public class RewardVideoAD implements IRewordParameter {


    private String adslotId;
    private Activity activity;
    private IRewardVideoAdListener ldRewardListener;
    private String reqId;
    private int price;
    private RewardViewHelper arRewardViewHelper;
    private AdProcess process;


    /**
     * @param activity
     * @param adslotId          广告位id
     * @param ldRewardAdListener 监听
     */
    public RewardVideoAD(Activity activity, String adslotId, IRewardVideoAdListener ldRewardAdListener) {
        try {
            // A null activity or empty slot id reports the error to the listener, if there is one,
            // and returns with every field still unset.
            if (activity == null || TextUtils.isEmpty(adslotId)) {
                if (null != ldRewardAdListener) {
                    ldRewardAdListener.onAdError("有必须参数为空");
                }
                return;
            }
            this.activity = activity;
            this.adslotId = adslotId;
            this.ldRewardListener = ldRewardAdListener;
        } catch (Exception e) {
        }
    }


    @Override
    public String getAdSlotId() {
        return adslotId;
    }

    /**
     * 获取回调方式
     */
    public int getCallbackClickType() {
        // Stays 0 until load() has built the helper and it holds ad content.
        int callbackClickType = 0;

        if (arRewardViewHelper != null && arRewardViewHelper.adContent != null) {
            callbackClickType = arRewardViewHelper.adContent.callbackClickType;
        }
        return callbackClickType;
    }

    /**
     * 获取 ECPM 信息
     */
    public int getECPM() {
        return price;
    }

    @Override
    public IRewardVideoAdListener getRewardListener() {
        return ldRewardListener;
    }

    @Override
    public Activity getRewordAct() {
        return activity;
    }

    /**
     * 是否已就绪
     */
    public boolean isReady() {
        // True only when ExposureUtil.isExposed accepts the content's exposure URL; a missing
        // helper, missing content or any exception gives false.
        if (arRewardViewHelper == null) return false;
        boolean isready = false;
        try {
            if (arRewardViewHelper != null && arRewardViewHelper.adContent != null) {
                isready = ExposureUtil.isExposed(arRewardViewHelper.adContent.exposureUrl);
            }
        } catch (Exception e) {
        }
        return isready;
    }

    public void load() {
        try {
            process = new AdProcess(this.activity);
            // onPrice stores the reported price for getECPM(); onReady does nothing here.
            SplashEventListener priceListener = new SplashEventListener() {

                @Override
                public void onPrice(int price) {
                    RewardVideoAD.this.price = price;
                }

                @Override
                public void onReady() {
                }
            };
            AdLogger.info("开始加载广告");
            // The RewardProcessor receives the reqId reference held now, so a later setReqId call
            // does not reach it.
            arRewardViewHelper = new RewardViewHelper(process.context, adslotId,
                    new RewardProcessor(process, priceListener, this.ldRewardListener, this.reqId));
        } catch (Exception e) {
            // A failure is only logged, and the helper keeps its previous value (null on a first
            // call), so show() then does nothing.
            AdLogger.error("ArRewardVideoAd", "广告初始化失败--" + e.toString());
        }

    }


    /**
     * 竞价失败通知接口
     */
    public void notifyBidFailed(String loseBidFloor, String channelName) {
        if (process != null) {
            // Each non-empty tracking URL has its macros replaced and is sent as a GET; for
            // example, with loseBidFloor "150", "__LOSE_BIDFLOOR__" becomes "150". loseBidFloor
            // must be non-null because replaceAll rejects a null replacement.
            if (process.taskSorter != null && process.taskSorter.urls != null && !process.taskSorter.urls.isEmpty()) {
                for (int i = 0; i < process.taskSorter.urls.size(); i++) {
                    String url = process.taskSorter.urls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replaceAll("__LOSE_BIDFLOOR__", loseBidFloor);
                        // An empty channelName puts the macro back unchanged, so the URL still
                        // carries "__CHANNEL_NAME__".
                        url = url.replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(channelName) ? "__CHANNEL_NAME__" : channelName);
                        // TextUtils.isEmpty(null) is true, so this always replaces the macro with
                        // itself and leaves the URL unchanged.
                        url = url.replaceAll("__CHANNEL_AD__", TextUtils.isEmpty(null) ? "__CHANNEL_AD__" : null);
                        AdLogger.debug(url);
                        HttpClient.get(url, new CropPage());
                    }
                }
            }
            // The exposure report with the helper's localKey runs after the loss URLs, and only
            // once load() has created the process.
            if (arRewardViewHelper != null && arRewardViewHelper.adContent != null) {
                ExposureUtil.report(arRewardViewHelper.adContent.exposureUrl, arRewardViewHelper.localKey);
            }
        }
    }

    public void onDestroy() {
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void show() {
        try {
            // Without a successful load() this does nothing, and any error while showing is
            // swallowed.
            if (arRewardViewHelper != null) {
                arRewardViewHelper.showAd(this.activity);
            }
        } catch (Throwable e) {
        }
    }

    public void thirdPlatformBiddingResult(Boolean win, int adn) {
        // Only a lost bid reports exposure, and adn is not read; win must be non-null once the
        // helper and content exist, because !win unboxes it.
        if (arRewardViewHelper != null && arRewardViewHelper.adContent != null && !win) {
            ExposureUtil.report(arRewardViewHelper.adContent.exposureUrl, arRewardViewHelper.localKey);
        }
    }


}
