/*
 * Adapts a third-party native express ad to the shared adapter base class. doLoadAD initializes
 * the SDK and builds the ad inside the setting's container when one is given. It then loads the ad
 * at the setting's express width and height. onAdLoad keeps the first returned item and registers
 * it as the view, and render() asks that item to render. onRenderSuccess swaps in the rendered
 * view and tells the setting, while dismissal notifies the setting and then removes the ad view.
 */
package com.torrotra.sdk.rma.manager.plat.huyu;

import android.app.Activity;
import android.view.View;

import com.torrotra.sdk.rma.manager.center.nati.NativeExpressSetting;
import com.torrotra.sdk.rma.manager.custom.NativeExpressCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.torrotra.sdk.rma.util.CollectionUtils;
import com.torrotra.sdk.rmb.common.INativeAdListener;
import com.torrotra.sdk.rmb.nativeexpress.NativeAD;
import com.torrotra.sdk.rmb.nativeexpress.NativeRelative;

import java.lang.ref.SoftReference;
import java.util.List;

public class HuYuNativeExpressAdapter extends NativeExpressCustomAdapter implements INativeAdListener {

    /**
     * Null before the first load and after doDestroy. Show, readiness, ECPM and bidding calls then
     * become no-ops.
     */
    private NativeAD nativeExpressAd;
    /**
     * Holds the first item of the most recent non-empty load result. An empty or null list leaves
     * the earlier value in place.
     */
    private NativeRelative nativeRelative;


    private NativeExpressSetting setting;

    public HuYuNativeExpressAdapter(SoftReference<Activity> ref, NativeExpressSetting setting) {
        super(ref, setting);
        this.setting = setting;
    }

    @Override
    public void doLoadAD() {
        // Initialization runs before the setting check, so the SDK is set up even when this load
        // then fails.
        HuYuUtil.initHuYu(this);
        if (setting == null) {
            handleFailed("9920", "native setting is null");
            return;
        }
        // Without a container, the ad object is created from only the activity, ad spot id and
        // listener.
        if (setting.getAdContainer() == null) {
            nativeExpressAd = new NativeAD(getActivity(), sdkSupplier.adspotId, this);
        } else {
            nativeExpressAd = new NativeAD(getActivity(), setting.getAdContainer(), sdkSupplier.adspotId, this);
        }
        nativeExpressAd.setReqId(sdkSupplier.contextId);
        // The requested size comes from the setting's express view width and height.
        nativeExpressAd.load(setting.getExpressViewWidth(), setting.getExpressViewHeight());
    }

    @Override
    public void doShowAD() {
        if (nativeExpressAd != null) {
            nativeExpressAd.show();
        }
    }

    @Override
    public void doDestroy() {
        nativeExpressAd = null;
    }


    @Override
    public boolean isAdReady() {
        if (nativeExpressAd != null) {
            return nativeExpressAd.isReady();
        }
        return false;
    }

    /**
     * 获取渠道上报的 ECPM
     */
    @Override
    public int getECPM() {
        // Returns -1 unless an ad exists and the supplier's bidding field equals 2.
        if (nativeExpressAd != null && sdkSupplier.bidding == 2) {
            return nativeExpressAd.getECPM();
        }
        return -1;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean isWin, int price) {
        if (nativeExpressAd != null) {
            nativeExpressAd.thirdPlatformBiddingResult(isWin, price);
        }
    }

    @Override
    public void biddingSuccess(long second, long cp) {
    }

    @Override
    public void biddingFailed(String pid, int err, int reqType, String cp) {
        try {
            // The numeric error code is sent as text, and any exception from the SDK call is
            // swallowed.
            if (nativeExpressAd != null) {
                nativeExpressAd.notifyBidFailed(String.valueOf(err), pid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdError(String msg) {
        WJLog.high(TAG + "onAdFailed");
        // Reported with the fixed code 9920 and the SDK's message.
        handleFailed("9920", msg);
    }

    /**
     * 广告曝光
     */
    @Override
    public void onAdShow() {
        WJLog.high(TAG + "onAdShow");
        handleExposure();
    }

    /**
     * 广告被点击
     */
    @Override
    public void onClick() {
        WJLog.high(TAG + "onAdClick");
        // The click type goes onto the supplier before handleClick, so it is set when the click is
        // processed.
        if (nativeExpressAd != null && sdkSupplier != null) {
            sdkSupplier.callbackClick = nativeExpressAd.getCallbackClickType();
        }
        handleClick();
    }


    /**
     * 广告在加载成功
     */
    @Override
    public void onAdLoad(List<NativeRelative> list) {
        WJLog.high(TAG + "onAdLoad");
        // With an empty list no view is set, but the load is still reported as a success.
        if (!CollectionUtils.isEmpty(list)) {
            nativeRelative = list.get(0);
            setNEView(nativeRelative);
        }
        handleSucceed();
    }

    /**
     * 渲染成功
     */
    @Override
    public void onRenderSuccess(View view) {
        // The rendered view replaces the item that onAdLoad registered.
        setNEView(view);
        if (setting != null) {
            setting.adapterRenderSuccess(sdkSupplier);
        }
    }

    /**
     * 广告dismiss
     */
    @Override
    public void onAdDismissed() {
        WJLog.high(TAG + "onAdClose");
        if (setting != null) {
            setting.adapterDidClosed(sdkSupplier);
        }
        // The setting hears of the close before the view is removed.
        removeADView();
    }
    @Override
    public void render() {
        // Does nothing until a load has returned at least one item.
        if (nativeRelative != null) {
            nativeRelative.render();
        }
    }
}
