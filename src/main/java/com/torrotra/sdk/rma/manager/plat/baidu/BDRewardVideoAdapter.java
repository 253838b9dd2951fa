/*
 * Connects the Baidu RewardVideoAd to the RewardCustomAdapter lifecycle. doLoadAD builds and loads
 * a RewardVideoAd with this adapter as its listener, so the SDK's results come back through the
 * callback methods below. Those callbacks pass each event to the inherited handle* methods or to
 * rewardSetting. doShowAD, isAdReady and getECPM all depend on the ad object that doLoadAD
 * creates. Before a load they do nothing, return false or return -1.
 */
package com.torrotra.sdk.rma.manager.plat.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.torrotra.sdk.rma.manager.center.reward.RewardServerCallBackInf;
import com.torrotra.sdk.rma.manager.center.reward.RewardVideoSetting;
import com.torrotra.sdk.rma.manager.custom.RewardCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;

import java.lang.ref.SoftReference;

public class BDRewardVideoAdapter extends RewardCustomAdapter implements RewardVideoAd.RewardVideoAdListener {

    private RewardVideoAd mRewardVideoAd;

    /**
     * Holds the setting passed to the constructor; doLoadAD reads its custom data and user id from
     * it.
     */
    private RewardVideoSetting setting;

    public BDRewardVideoAdapter(SoftReference<Activity> activity, RewardVideoSetting setting) {
        super(activity, setting);
        this.setting = setting;
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doLoadAD() {
        // The account is initialised on every load, before the ad object is built.
        BDUtil.initBDAccount(BDRewardVideoAdapter.this);
        // Each load builds a new RewardVideoAd that replaces the previous one. Rendering mode and
        // download-confirm policy are read from the BDManager singleton at that moment.
        mRewardVideoAd = new RewardVideoAd(getActivity(), sdkSupplier.adspotId,
                BDRewardVideoAdapter.this, BDManager.getInstance().rewardUseSurfaceView);
        mRewardVideoAd.setDownloadAppConfirmPolicy(BDManager.getInstance().rewardDownloadAppConfirmPolicy);
        // 非必要设置，服务端验证奖励使用，如需使用，最好在load()前调用
        if (sdkSupplier.platformNotify == 2) {
            // A null custom data string is passed to extraInfo as an empty string instead.
            String filterConfig = extraInfo(setting.getCustomData() == null ? "" : setting.getCustomData());
            mRewardVideoAd.setExtraInfo(filterConfig);
            mRewardVideoAd.setUserId(setting.getUserId());
        }
        // Loading is asynchronous: success and failure arrive later through onAdLoaded,
        // onVideoDownloadSuccess and onAdFailed.
        mRewardVideoAd.load();
    }

    @Override
    public void doShowAD() {
        // Calling show before doLoadAD has built the ad does nothing.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setShowDialogOnSkip(true);// 设置跳过按钮弹窗
            mRewardVideoAd.show();
        }
    }

    @Override
    public int getECPM() {
        // -1 means "no price". It is kept when the ad is not built, when bidding is not 2, or when
        // the level string does not parse as an int (for example "12.5" or null throws and leaves
        // -1).
        int result = -1;
        // 仅在竞价模式下返回价格
        if (mRewardVideoAd != null && sdkSupplier.bidding == 2) {
            try {
                String ecpm = mRewardVideoAd.getECPMLevel();
                result = Integer.parseInt(ecpm);
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public void biddingSuccess(long i, long i1) {

    }

    @Override
    public void biddingFailed(String s, int i, int i1, String s1) {

    }

    /**
     * 视频物料下载成功
     */
    @Override
    public void onVideoDownloadSuccess() {
        WJLog.high(TAG + "onVideoDownloadSuccess");
        // Caching is reported only once the video material has downloaded, separately from
        // handleSucceed in onAdLoaded.
        handleCached();
    }

    @Override
    public void playCompletion() {
        WJLog.high(TAG + "playCompletion");
        if (rewardSetting != null) {
            rewardSetting.adapterVideoComplete(sdkSupplier);
        }
    }

    /**
     * 视频物料下载失败
     */
    @Override
    public void onVideoDownloadFailed() {
        // Only logged; this callback never calls handleFailed.
        WJLog.e(TAG + "onVideoDownloadFailed");
    }

    @Override
    public boolean isAdReady() {
        // Both conditions must hold: the ad object exists and the SDK itself reports it ready.
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    @Override
    public void onAdShow() {
        WJLog.high(TAG + "onAdShow");
        handleExposure();
    }

    @Override
    public void thirdPlatformBiddingResult(boolean state, int price) {

    }

    @Override
    public void onAdClick() {
        WJLog.high(TAG + "onAdClick");
        handleClick();
    }

    @Override
    public void onAdClose(float playScale) {
        // 在player被销毁掉之前调用的
        WJLog.high(TAG + "onAdClose " + playScale);
        if (rewardSetting != null) {
            rewardSetting.adapterDidClosed(sdkSupplier);
        }

    }

    /**
     * 出错时回调
     *
     * @param reason reason
     */
    @Override
    public void onAdFailed(String reason) {
        WJLog.e(TAG + "onAdFailed ，reason ：" + reason);
        // Every SDK error is reported with the fixed code "9911" plus the SDK's reason text.
        handleFailed("9911", reason);
    }

    /**
     * 当广告素材下载成功后调用
     */
    @Override
    public void onAdLoaded() {
        WJLog.high(TAG + "onAdLoaded");
        handleSucceed();
    }

    @Override
    public void onAdSkip(float playScale) {
        WJLog.high(TAG + " onSkip: playScale = " + playScale);
        if (rewardSetting != null) {
            rewardSetting.adapterVideoSkipped(sdkSupplier);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Anything thrown while reporting the reward is swallowed, so it never propagates back
        // into the SDK callback.
        try {
            WJLog.high(TAG + " onRewardVerify : rewardVerify = " + rewardVerify);
            RewardServerCallBackInf callBackInf = new RewardServerCallBackInf();
            // The verification result is always posted to the server info, even when false; the
            // reward callback follows only when it is true.
            callBackInf.bdRewardVerify = rewardVerify;
            if (rewardSetting != null) {
                rewardSetting.postRewardServerInf(callBackInf, sdkSupplier);
                if (rewardVerify) {
                    // 验证成功，回调奖励
                    rewardSetting.adapterAdReward(sdkSupplier);
                }
            }
        } catch (Throwable e) {
        }
    }
}
