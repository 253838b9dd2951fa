/*
 * Loads and shows CJ rewarded videos for the mediation framework. load() first retries CJ init if
 * Common.initState is 0 and the init loader saved an app id under "gm-appId". It then registers a
 * listener that forwards CJ load, error, show, video end, click, close and reward events to the
 * matching mediation callbacks, and asks CJ for the configured slot. showAd and onDestroy act on
 * the same CJRewardVideo, so one loader holds one video for its whole lifetime.
 */
package com.torrotra.sdk.ling.help.gromore;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.torrotra.sdk.ling.CJMobileAd;
import com.torrotra.sdk.ling.CJRewardVideo;
import com.torrotra.sdk.ling.listener.CJInitListener;
import com.torrotra.sdk.ling.listener.CJRewardListener;
import com.torrotra.sdk.ling.utils.Common;
import com.torrotra.sdk.ling.utils.SPUtils;

import java.util.Map;

public class LYRewardLoader extends MediationCustomRewardVideoLoader {

    /**
     * Created once in the constructor and shared by load, showAd and onDestroy.
     */
    public CJRewardVideo cjRewardVideo;

    public LYRewardLoader(){
        this.cjRewardVideo = new CJRewardVideo();
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationConfig) {
        // 如果没有初始化，再次尝试初始化
        if(Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")){
            // The retry's callbacks are empty, and loading continues straight away without waiting
            // for init to finish.
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String errorMsg) {

                }
            });
        }
        // Set before the listener and loadAd so the flag applies to this request.
        cjRewardVideo.setIsPreLoad(false);

        // 我方SDK 激励广告初始化
        cjRewardVideo.setMainActivity(context).setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                // Bidding type 1 reports the CJ eCPM as the price. Any other type reports success
                // without a price.
                int type = getBiddingType();

                // 竞价类型的广告需带上价格
                if(type == 1){
                    callLoadSuccess(cjRewardVideo.getEcpm());
                }else{
                    callLoadSuccess();
                }
            }
            // The mediation error code is always 0; only the CJ message is forwarded.
            @Override
            public void onError(String errorCode, String errorMsg) {
                // 加载失败
                callLoadFail(0, errorMsg);
            }
            @Override
            public void onShow() {
                // 激励广告展示
                callRewardVideoAdShow();
            }
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoEnd() {
                // 激励视频播放完成
                callRewardVideoComplete();
            }
            @Override
            public void onClick() {
                // 点击激励广告
                callRewardVideoAdClick();
            }
            @Override
            public void onClose() {
                // 广告关闭
                callRewardVideoAdClosed();
            }
            @Override
            public void onReward(String info) {
                // 奖励数量和名称取自广告位配置
                AdSlot slot = adSlot;
                // Amount and name come from the slot's mediation config. They fall back to 0 and
                // an empty name when the slot or its mediation part is null, so the reward is
                // still reported.
                int amount = 0;
                if (slot != null && slot.getMediationAdSlot() != null) {
                    amount = adSlot.getMediationAdSlot().getRewardAmount();
                }
                String name = "";
                if (slot != null && slot.getMediationAdSlot() != null) {
                    name = adSlot.getMediationAdSlot().getRewardName();
                }

                // Copied into final locals so the anonymous reward item can capture them; the int
                // is widened, so 10 becomes 10.0f.
                final float mAmount = (float) amount;
                final String mName = name;

                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        // Reported as verified whenever CJ fires onReward.
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return mAmount;
                    }

                    @Override
                    public String getRewardName() {
                        return mName;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }
        });
        // Uses the network slot id from the mediation config as the CJ ad id. Results arrive only
        // through the listener set above.
        cjRewardVideo.loadAd(mediationConfig.getADNNetworkSlotId());    // 加载激励广告
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the CJ video is released.
        super.onDestroy();
        // 释放激励资源
        cjRewardVideo.destroy();
    }

    @Override
    public void showAd(Activity activity) {
        // 展示激励视频广告
        cjRewardVideo.showAd(activity);
    }
}
