/*
 * Adapts a WindAd rewarded video ad to the manager's reward supplier contract. doLoadAD builds a
 * request from the supplier's adspot, the setting's user id and custom data, then registers this
 * adapter and loads. The SDK callbacks report preload success, full load (as cached), exposure,
 * click, play end, reward and close. The last three go to the reward setting held by the base
 * class. Showing, readiness and price all read the ad object from the latest load, and doDestroy
 * releases it.
 */
package com.torrotra.sdk.rma.manager.plat.sig;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rma.manager.center.reward.RewardVideoSetting;
import com.torrotra.sdk.rma.manager.custom.RewardCustomAdapter;
import com.torrotra.sdk.rma.manager.model.AdError;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SigRewardVideoAdapter extends RewardCustomAdapter implements WindRewardVideoAdListener {
    private WindRewardVideoAd rewardVideoAd;
    private RewardVideoSetting setting;

    public SigRewardVideoAdapter(SoftReference<Activity> activity, RewardVideoSetting setting) {
        super(activity, setting);
        this.setting = setting;
    }

    @Override
    public void doLoadAD() {
        SigUtil.initSig(this);
        // When the setting or its custom data is missing, an empty string is passed instead.
        // extraInfoSig produces the map that travels with the request.
        HashMap<String, Object> customData = extraInfoSig(setting != null && setting.getCustomData() != null ?
                setting.getCustomData() : "");
        // An empty user id is sent when there is no setting or its id is null or empty.
        String userId = setting != null && !TextUtils.isEmpty(setting.getUserId()) ? setting.getUserId() : "";
        // Each load replaces the held ad object with a new one bound to the supplier's adspotId.
        rewardVideoAd = new WindRewardVideoAd(new WindRewardAdRequest(sdkSupplier.adspotId, userId, customData));
        rewardVideoAd.setWindRewardVideoAdListener(this);
        rewardVideoAd.loadAd();
    }

    @Override
    public void doShowAD() {
        // Any exception thrown while showing is reported as a failure.
        try {
            if(rewardVideoAd!=null){
                if(rewardVideoAd.isReady()) {
                    rewardVideoAd.show(null);
                }else{
                    // An ad that exists but is not ready becomes a failure; a missing ad is
                    // ignored.
                    handleFailed(AdError.parseErr("9903","Reward not ready"));
                }
            }
        }catch (Exception e){
            // The exception's text becomes the failure message.
            handleFailed(AdError.parseErr("9903", e.toString()));
        }
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void doDestroy() {
        if(rewardVideoAd!=null){
            rewardVideoAd.destroy();
        }
        // Clearing the field makes isAdReady false and turns doShowAD into a no-op until the next
        // load.
        rewardVideoAd = null;
    }

    @Override
    public void biddingSuccess(long firstPrice, long secondPrice) {

    }

    @Override
    public void biddingFailed(String marketName, int firstCode, int secondCode, String message) {

    }

    @Override
    public void thirdPlatformBiddingResult(boolean b, int i) {

    }

    @Override
    public int getECPM() {
        if(rewardVideoAd != null){
            // A price is only read when the supplier's bidding field is 2. "150" parses to 150,
            // while an empty, null or non-integer string yields -1.
            if(sdkSupplier.bidding == 2) {
                try {
                    if (TextUtils.isEmpty(rewardVideoAd.getEcpm())) {
                        return -1;
                    } else {
                        return Integer.parseInt(rewardVideoAd.getEcpm());
                    }
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        WJLog.high(TAG+"onRewardAdLoadSuccess");
        // A completed load is reported as cached, while success itself is signalled from the
        // preload callback below.
        handleCached();
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {
        WJLog.high(TAG+"onRewardAdPreLoadSuccess");
        handleSucceed();
    }

    @Override
    public void onRewardAdPreLoadFail(String s) {
        // A preload failure is only logged; the load error callback is the path that reports
        // failure.
        WJLog.e(TAG+"onRewardAdPreLoadFail "+s);
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        WJLog.e(TAG+"onRewardAdLoadError");
        if(windAdError!=null){
            // A null error is logged but not forwarded as a failure.
            handleFailed(windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        WJLog.high(TAG+"onRewardAdPlayStart");
        handleExposure();
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        WJLog.high(TAG+"onRewardAdPlayEnd");
        if(rewardSetting != null){
            // Reaching the end of playback tells the reward setting the video completed for this
            // supplier.
            rewardSetting.adapterVideoComplete(sdkSupplier);
        }
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        WJLog.e(TAG+"onRewardAdPlayError");
    }

    @Override
    public void onRewardAdClicked(String s) {
        WJLog.high(TAG+"onRewardAdClicked");
        handleClick();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        // Any Throwable from logging or the reward notice is caught and dropped, so it never
        // leaves this callback.
        try {
            WJLog.high(TAG+"onRewardAdRewarded");
            if(rewardSetting != null){
                rewardSetting.adapterAdReward(sdkSupplier);
            }
        }catch (Throwable e){
        }
    }

    @Override
    public void onRewardAdClosed(String s) {
        WJLog.high(TAG+"onRewardAdClosed ");
        if(rewardSetting != null){
            rewardSetting.adapterDidClosed(sdkSupplier);
        }
    }
}
