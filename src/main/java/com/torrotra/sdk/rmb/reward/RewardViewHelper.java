/*
 * Requests a rewarded-video ad for one slot as soon as it is constructed, then opens it
 * full-screen on demand. The request is sized to the window, encrypted and posted. The decrypted
 * response is stored in adContent and in the RewardProcessor's shared state, and the processor's
 * bid and ad listeners are told of the price and the load. showAd later reads that same state to
 * build a RichRewardViewGroup and hands it to an activity through RichRewardGroupContext, falling
 * back to a dialog, then fires the impression URLs and records the exposure. Each listener call
 * casts listener to RewardProcessor, so the listener passed in must be one.
 */
package com.torrotra.sdk.rmb.reward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrotra.sdk.rmb.common.RichRewardActListener;
import com.torrotra.sdk.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.rmb.entity.AdRequest;
import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.RewardListener;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.http.HttpClient;
import com.torrotra.sdk.rmb.process.RewardAdState;
import com.torrotra.sdk.rmb.process.RewardProcessCallback;
import com.torrotra.sdk.rmb.process.RewardProcessor;
import com.torrotra.sdk.rmb.util.AppGlobals;
import com.torrotra.sdk.rmb.util.ExposureUtil;
import com.torrotra.sdk.rmb.util.JsonParser;
import com.torrotra.sdk.rmb.util.RequestBuilder;
import com.torrotra.sdk.rmb.util.ResponseCipher;
import com.torrotra.sdk.rmb.util.RewardVideoDialog;
import com.torrotra.sdk.rmb.util.RichUtils;

import java.util.HashMap;

public final class RewardViewHelper {
    private static final String TAG = "ArRewardViewHelper";

    /**
     * Content of the last successful response; it stays null until a load with code 200 and
     * non-null data succeeds, and showAd refuses to show while it is null.
     */
    public AdResponse.AdContent adContent;

    public Context context;

    public RewardListener listener;

    /**
     * Key passed to JsonParser.parseResponse, built from the slot id: slot "abc" gives
     * "RICH_REWARD_LOCAL-abc".
     */
    public String localKey;


    /**
     * The load starts inside the constructor, so the listener must be ready to receive callbacks
     * by the time it is passed in.
     */
    public RewardViewHelper(Context context, String AdSlotId, RewardListener listener) {
        this.context = context;
        this.listener = listener;
        this.localKey = "RICH_REWARD_LOCAL-" + AdSlotId;
        loadAd(this.context, AdSlotId);
    }

    /**
     * 激励视频广告请求
     */
    public final void loadAd(Context context, String AdSlotId) {
        // Builds the request from the slot id and window size, encrypts its JSON with
        // ResponseCipher and posts it to AppGlobals.rewardApiUrl; a throwable raised before the
        // post is swallowed by the outer catch, so no error callback fires in that case.
        int width = RichUtils.getWindowWidth(context);
        int height = RichUtils.getWindowHeight(context);
        RequestBuilder builder = new RequestBuilder();
        AdRequest request = builder.buildRequest(context, AdSlotId, 6, width, height);
        try {//发送广告请求
            String key = "";
            String params = ResponseCipher.encrypt(key, JsonParser.toJson(request));
            // The callback either publishes the ad to the RewardProcessor or routes to
            // notifyError; network errors and parse failures both end in notifyError.
            HttpClient.post(AppGlobals.rewardApiUrl, params, HttpClient.defaultHeaders(), new HttpCallbacks.HttpStringCallback() {
                @Override
                public final void onError(String error) {
                    AdLogger.debug(TAG, "v1.api solidContent onError   " + error);
                    notifyError("广告请求数据为空");
                }

                @Override
                public final void onResponse(Object o) {
                    String s = (String) o;
                    try {
                        String red = ResponseCipher.decrypt(s);
                        AdLogger.verbose(red);//回传信息
                        // A null parse result, a code other than 200, null data, or any throwable
                        // here each lead to notifyError, each with its own message.
                        AdResponse response = JsonParser.parseResponse(red, localKey);
                        if (response != null) {
                            adContent = response.data;
                            //基础数据为空  或者 code 不为200 加载失败
                            if (response.code == 200 && adContent != null) {
                                if (adContent.material != null) {
                                    TextUtils.isEmpty(adContent.material.url);
                                }
                                // The response is stored on the processor state before onAdLoad
                                // fires, so a caller that shows the ad from onAdLoad finds it
                                // there; the price reaches the bid listener before onLoaded.
                                if (RewardViewHelper.this.listener != null) {
                                    ((RewardProcessor) RewardViewHelper.this.listener).state.response = response;
                                    if (response.data != null) {
                                        ((RewardProcessor) RewardViewHelper.this.listener).bidListener.onPrice(response.data.price);
                                    }
                                    AdLogger.info("广告加载成功");
                                    ((RewardProcessor) RewardViewHelper.this.listener).adListener.onAdLoad();
                                    ((RewardProcessor) RewardViewHelper.this.listener).bidListener.onLoaded();
                                }
                                // The return skips the error path below; when listener is null the
                                // ad is still kept in adContent but nobody is told.
                                return;
                            } else
                                notifyError("暂无广告数据：" + response.code + ",  " + response.message);
                        } else {//数据格式化异常 达不到说明数据本身可能就为空
                            notifyError("广告请求数据为空");
                        }
                    } catch (Throwable throwable) {
                        notifyError("");
                    }
                }
            });
        } catch (Throwable throwable) {

        }
    }

    /**
     * Reports a failure to the processor's ad listener, then dismisses any dialog and clears any
     * reward context left from a show attempt; does nothing when listener is null.
     */
    public final void notifyError(String message) {
        RewardListener listener = this.listener;
        if (listener != null) {
            AdLogger.info("" + message);
            ((RewardProcessor) listener).adListener.onAdError(message);
            if (((RewardProcessor) listener).state.dialog != null)
                ((RewardProcessor) listener).state.dialog.dismiss();
            if (((RewardProcessor) listener).state.rewardContext != null)
                RewardAdState.clearRewardContext(((RewardProcessor) listener).state);
        }
    }

    /**
     * 展示全屏广告
     */
    public final void showAd(Context activity) {
        // The ad is shown only when adContent exists and ExposureUtil.canShow allows its adId;
        // otherwise, or if canShow throws, an error is reported and the method returns.
        if (this.listener != null) {
            boolean isCanShown = false;
            try {
                if (adContent != null)
                    isCanShown = ExposureUtil.canShow(this.adContent.adId);
            } catch (Exception exception) {
                isCanShown = false;
            }

            if (!isCanShown) {
                notifyError("");
                return;
            }
            ((RewardProcessor) this.listener).state.orientation = 2;
            ((RewardProcessor) this.listener).state.viewGroup = new RichRewardViewGroup(activity, ((RewardProcessor) this.listener).state.response, ((RewardProcessor) this.listener).rewardParameter, new RewardProcessCallback((RewardProcessor) this.listener));
            try {//开启激励视频
                ((RewardProcessor) this.listener).state.context = activity;
                // Nothing is launched unless state.pendingShow was set beforehand; the flag is
                // cleared first so a repeated showAd call does not open the ad again.
                if (((RewardProcessor) this.listener).state.pendingShow) {
                    ((RewardProcessor) this.listener).state.pendingShow = false;
                    if (((RewardProcessor) this.listener).state.viewGroup != null)
                        try {
                            // When both the close delay and the skip delay are zero, the close
                            // button is shown at once.
                            if (((RewardProcessor) this.listener).state.response.data.closeDelay == 0 && ((RewardProcessor) this.listener).state.response.data.skipDelay == 0) {
                                ((RewardProcessor) this.listener).state.viewGroup.showCloseButton();
                            }
                            // The view group travels to the activity through the static
                            // RichRewardGroupContext.rewardMap, keyed by the same string that goes
                            // into the intent under "map_key", so the two strings must match.
                            HashMap map = new HashMap<>();
                            map.put("arRewardViewGroup", ((RewardProcessor) this.listener).state.viewGroup);
                            RichRewardGroupContext.rewardMap = map;
                            Intent intent = new Intent();
                            Class<?> cls;
                            int initial_state;
                            if (((RewardProcessor) this.listener).state.orientation == 2) {
                                cls = RichRewardPortraitADActivity.class;
                                initial_state = RichRewardPortraitADActivity.INITIAL_STATE;
                            } else {
                                cls = RichRewardLandscapeADActivity.class;
                                initial_state = RichRewardLandscapeADActivity.INITIAL_STATE;
                            }

                            // An instance of the activity class is created only to obtain its
                            // reward context, which notifyError later clears.
                            RichRewardActListener richRewardActListener = (RichRewardActListener) cls.newInstance();
                            ((RewardProcessor) this.listener).state.rewardContext = richRewardActListener
                                    .getRewardContex();
                            intent.putExtra("map_key", "arRewardViewGroup");
                            intent.setClass(activity, cls);
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Throwable throwable) {
                            // Any failure while launching the activity falls back to a dialog,
                            // which cannot be cancelled, holding the same view group.
                            AdLogger.debug("ArRewordViewUtil", "---dialog");
                            ((RewardProcessor) this.listener).state.dialog = new RewardVideoDialog(activity, ((RewardProcessor) this.listener).state.viewGroup, ((RewardProcessor) this.listener).adListener);
                            ((RewardProcessor) this.listener).state.dialog.setCancelable(false);
                            ((RewardProcessor) this.listener).state.dialog.setCanceledOnTouchOutside(false);
                            if (((RewardProcessor) this.listener).state.dialog != null)
                                ((RewardProcessor) this.listener).state.dialog.show();
                        }
                    // onAdShow fires after either the activity or the dialog path; then each
                    // non-empty impression URL is requested once with an ImpressionCallback.
                    AdLogger.info("");
                    ((RewardProcessor) this.listener).adListener.onAdShow();
                    //上报曝光地址
                    if (((RewardProcessor) this.listener).state.viewGroup != null &&
                            ((RewardProcessor) this.listener).state.viewGroup.impressionUrls != null &&
                            !((RewardProcessor) this.listener).state.viewGroup.impressionUrls.isEmpty())
                        for (int i = 0; i < ((RewardProcessor) this.listener).state.viewGroup.impressionUrls.size(); i++) {
                            String requestUrl = ((RewardProcessor) this.listener).state.viewGroup.impressionUrls.get(i);
                            if (!TextUtils.isEmpty(requestUrl))
                            {

                                AdLogger.verbose(requestUrl);
                                HttpClient.get(requestUrl, new ImpressionCallback());
                            }
                        }
                }
            } catch (Throwable throwable) {
                // Errors in the show path go straight to onAdError, without the dialog and context
                // teardown that notifyError does.
                AdLogger.info("" + throwable.getMessage());
                ((RewardProcessor) this.listener).adListener.onAdError(throwable.getMessage());
            }
        }
        // The exposure is recorded after the show attempt, and also when listener is null.
        ExposureUtil.recordShow(this.adContent.adId);
    }
}
