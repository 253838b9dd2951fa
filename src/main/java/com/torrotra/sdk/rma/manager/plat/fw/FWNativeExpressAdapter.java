/*
 * Loads a template-rendered native ad from PtgAdSdk and hands its view to the base class. After
 * FWUtil.initAD succeeds, an AdSlot with setSelfRender(false) is loaded using the application
 * context. The ad's view is stored with setNEView, a listener is attached, and render is started
 * before handleSucceed. Render success stores the view again and tells NativeExpressSetting.
 * Render failure and dismissal report to the setting and call removeADView. doShowAD later adds
 * the ad's view with addADView. This adapter's own render() does nothing, since rendering is
 * started inside the load callback.
 */
package com.torrotra.sdk.rma.manager.plat.fw;

import android.app.Activity;
import android.view.View;

import com.torrotra.sdk.rma.manager.center.nati.NativeExpressSetting;
import com.torrotra.sdk.rma.manager.custom.NativeExpressCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.lang.ref.SoftReference;

public class FWNativeExpressAdapter extends NativeExpressCustomAdapter {
    private NativeExpressSetting setting;
    private PtgNativeExpressAd nativeExpressAd;

    public FWNativeExpressAdapter(SoftReference<Activity> weakRef, NativeExpressSetting setting) {
        super(weakRef, setting);
        this.setting = setting;
    }


    @Override
    public void render() {

    }

    @Override
    public void thirdPlatformBiddingResult(boolean win, int price) {
    }

    /**
     * Reports a lost bid with the fixed loss code 1002, win network id 904 and the winner's price;
     * the other arguments reach only the log. It is skipped before an ad loads, and SDK exceptions
     * are swallowed.
     */
    @Override
    public void biddingFailed(String bidWinPlateform, int bidWinPrice, int reason, String failReason) {
        try {
            if (nativeExpressAd != null) {
                String msg = "泛为竞价失败 竞胜方出价：" + bidWinPrice + "，泛为竞败原因：" + reason + "，竞胜方渠道id：" + bidWinPlateform + "： " + failReason;
                WJLog.max(msg);
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setLossCode("1002");
                adBidLossReason.setWinAdnId("904");
                adBidLossReason.setWinPrice(bidWinPrice);
                nativeExpressAd.notifyBidLoss(adBidLossReason);
            }
        } catch (Exception e) {
           
        }
    }

    @Override
    public void biddingSuccess(long secondPrice, long winnerPrice) {
        try {
            if (nativeExpressAd != null) {
                nativeExpressAd.notifyBidWin(secondPrice, winnerPrice);
            }
        } catch (Exception e) {
           
        }
    }

    @Override
    public boolean isAdReady() {
        return nativeExpressAd != null && nativeExpressAd.isReady();
    }

    /**
     * The SDK ad is destroyed, but the reference stays in nativeExpressAd.
     */
    @Override
    public void doDestroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    @Override
    public void doLoadAD() {
        FWUtil.initAD(this, new FWUtil.InitListener() {
            @Override
            public void success() {
                AdSlot adSlot =
                        new AdSlot.Builder()
                                .setPtgSlotId(sdkSupplier.adspotId)
                                .setSelfRender(false)
                                .build();

                // The application context is taken from getActivity(), so the base class's
                // activity must still be non-null at this point.
                PtgAdSdk.get().loadNativeExpressAd(getActivity().getApplicationContext(), adSlot, new PtgAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        handleFailed(adError.getErrorCode(), adError.getMessage());
                    }

                    @Override
                    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                        nativeExpressAd = ad;
                        // A null ad is reported as failure 9901 with an empty message, and
                        // handleSucceed is not reached.
                        if (nativeExpressAd == null) {
                            handleFailed("9901", "");
                            return;
                        }
                        // The view is stored now and again in onRenderSuccess, so the base class
                        // holds the ad's view both before and after rendering.
                        setNEView(nativeExpressAd.getExpressAdView());
                        nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onRenderSuccess(View view) {
                                setNEView(nativeExpressAd.getExpressAdView());
                                if (setting != null) {
                                    setting.adapterRenderSuccess(sdkSupplier);
                                }
                            }

                            @Override
                            public void onRenderFail(AdError fwError) {
                                WJLog.high(TAG + "onRenderFailEV");
                                if (setting != null) {
                                    setting.adapterRenderFailed(sdkSupplier);
                                }
                                // The failure is built from code 9915 by the project's own AdError
                                // class, not the SDK class of the same simple name. The view is
                                // removed after the failure is reported.
                                handleFailed(com.torrotra.sdk.rma.manager.model.AdError.parseErr("9915"));
                                removeADView();
                            }

                            @Override
                            public void onAdShow() {
                                WJLog.high(TAG + " onAdShow ");
                                handleExposure();

                            }

                            // Dismissal reports a close to the setting, then calls removeADView.
                            @Override
                            public void onAdDismiss() {
                                WJLog.high(TAG + " onDislikeClicked ");
                                if (setting != null) {
                                    setting.adapterDidClosed(sdkSupplier);
                                }
                                removeADView();
                            }

                            @Override
                            public void onAdClicked() {
                                WJLog.high(TAG + " onAdClicked ");
                                handleClick();
                            }
                        });
                        // render is requested only after the listener is attached, so render
                        // results go to it. handleSucceed follows immediately, without waiting for
                        // onRenderSuccess.
                        if (nativeExpressAd != null) {
                            nativeExpressAd.render();
                        }
                        handleSucceed();
                    }
                });
            }

            @Override
            public void fail(String code, String msg) {
                handleFailed(code, msg);

            }
        });
    }

    @Override
    public void doShowAD() {
        // Precondition: a load must already have stored nativeExpressAd, because its view is read
        // here with no null check.
        addADView(nativeExpressAd.getExpressAdView());
    }

    @Override
    public int getECPM() {
        // Returns the ad's price cast to int only when sdkSupplier.bidding equals 2; otherwise, or
        // before a load, it returns -1.
        if (nativeExpressAd != null && sdkSupplier.bidding==2) {
            return (int) nativeExpressAd.getAdvertData().getPrice();
        }
        return -1;
    }
}
