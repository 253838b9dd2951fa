/*
 * Adapts a third-party rewarded video ad to the shared adapter base class. doLoadAD calls
 * initReward, which initializes the SDK and builds a new ad object with this instance as listener
 * and the supplier's request id; doLoadAD then starts the load. SDK callbacks route back through
 * the on* methods. Load, error, exposure and click go to the base class handle* methods. Close,
 * reward and video completion go to the base class's rewardSetting when it is present.
 */
package com.torrotra.sdk.rma.manager.plat.huyu;

import android.app.Activity;

import com.torrotra.sdk.rma.manager.center.reward.RewardVideoSetting;
import com.torrotra.sdk.rma.manager.custom.RewardCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.torrotra.sdk.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.rmb.reward.RewardVideoAD;

import java.lang.ref.SoftReference;

public class HuYuRewardVideoAdapter extends RewardCustomAdapter implements IRewardVideoAdListener {

    /**
     * Set by initReward and cleared by doDestroy. Show, readiness, ECPM and bidding calls check it
     * for null.
     */
    private RewardVideoAD arRewardVideoAD;

    public HuYuRewardVideoAdapter(SoftReference<Activity> ref, RewardVideoSetting setting) {
        super(ref, setting);
    }

    /**
     * Runs the shared SDK initialization first, then replaces any earlier ad object with a new one
     * bound to this listener.
     */
    private void initReward() {
        HuYuUtil.initHuYu(this);
        arRewardVideoAD = new RewardVideoAD(getActivity(), sdkSupplier.adspotId, this);
        arRewardVideoAD.setReqId(sdkSupplier.contextId);
    }

    @Override
    public int getECPM() {
        // Returns -1 unless an ad exists and the supplier's bidding field equals 2.
        if (arRewardVideoAD != null && sdkSupplier.bidding == 2) {
            return arRewardVideoAD.getECPM();
        }
        return -1;
    }

    @Override
    public boolean isAdReady() {
        if (arRewardVideoAD != null) {
            return arRewardVideoAD.isReady();
        }
        return false;
    }

    @Override
    public void doLoadAD() {
        initReward();
        // initReward always assigns the field, so it is non-null here unless construction threw.
        arRewardVideoAD.load();
    }


    @Override
    public void doShowAD() {
        if (arRewardVideoAD != null) {
            arRewardVideoAD.show();
        }
    }

    @Override
    public void doDestroy() {
        arRewardVideoAD = null;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean win, int price) {
        // Any exception from the SDK while reporting the bid result is swallowed.
        try {
            if (arRewardVideoAD != null) {
                arRewardVideoAD.thirdPlatformBiddingResult(win, price);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void biddingSuccess(long second, long cp) {
    }

    @Override
    public void biddingFailed(String pid, int err, int reqType, String cp) {
        try {
            if (arRewardVideoAD != null) {
                // The numeric error code is passed as text.
                arRewardVideoAD.notifyBidFailed(String.valueOf(err), pid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdError(String msg) {
        WJLog.high(TAG + "onAdFailedToLoad reason:" + msg);
        // Reports the SDK message with the fixed code 9920.
        handleFailed("9920", msg);
    }

    @Override
    public void onAdLoad() {
        WJLog.high(TAG + "onAdLoaded ");
        handleSucceed();
    }

    @Override
    public void onAdShow() {
        WJLog.high(TAG + "onAdShow ");
        handleExposure();
    }

    @Override
    public void onClick() {
        WJLog.high(TAG + "onAdClicked ");
        if (arRewardVideoAD != null && sdkSupplier != null) {
            // The click type is stored on the supplier before handleClick runs.
            sdkSupplier.callbackClick = arRewardVideoAD.getCallbackClickType();
        }
        handleClick();
    }

    @Override
    public void onAdClose() {
        WJLog.high(TAG + "onAdClose ");
        if (rewardSetting != null) {
            rewardSetting.adapterDidClosed(sdkSupplier);
        }
    }

    @Override
    public void onRewarded(String errorCode) {
        // Catching Throwable keeps any failure in the reward handler from propagating back into
        // the SDK callback.
        try {
            WJLog.high(TAG + "onRewarded");
            if (rewardSetting != null) {
                // The errorCode argument is not consulted, so every call is reported as a reward.
                rewardSetting.adapterAdReward(sdkSupplier);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onVideoComplete() {
        WJLog.high(TAG + "onVideoComplete");
        if (rewardSetting != null) {
            // Video completion is reported separately from the reward and the close.
            rewardSetting.adapterVideoComplete(sdkSupplier);
        }
    }
}
