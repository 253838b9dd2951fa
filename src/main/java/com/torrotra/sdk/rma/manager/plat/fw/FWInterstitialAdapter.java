/*
 * Wraps a PtgInteractionAd as an interstitial. doLoadAD runs FWUtil.initAD, and on success builds
 * an AdSlot from sdkSupplier.adspotId and asks PtgAdSdk to load an interaction ad. The loaded ad
 * is stored in interstitialAD and given a listener that maps show, dismiss, click and render
 * errors to the base class and InterstitialSetting; only then is handleSucceed called. Readiness,
 * showing, pricing and bid reports all act on that field and do nothing, or return false or -1,
 * while it is null.
 */
package com.torrotra.sdk.rma.manager.plat.fw;

import android.app.Activity;

import com.torrotra.sdk.rma.manager.center.inter.InterstitialSetting;
import com.torrotra.sdk.rma.manager.custom.InterstitialCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.lang.ref.SoftReference;

public class FWInterstitialAdapter extends InterstitialCustomAdapter {
    private PtgInteractionAd interstitialAD;
    private InterstitialSetting setting;

    public FWInterstitialAdapter(SoftReference<Activity> weakRef, InterstitialSetting setting) {
        super(weakRef, setting);
        this.setting = setting;
    }

    /**
     * Hands notifyBidLoss an AdBidLossReason with the fixed loss code 1002, win network id 904 and
     * the winner's price. The winner's channel, the reason and failReason go only into the log
     * line. Nothing happens before an ad has loaded, and SDK exceptions are swallowed.
     */
    @Override
    public void biddingFailed(String bidWinPlateform, int bidWinPrice, int reason, String failReason) {
        try {
            if (interstitialAD != null) {
                String msg = "泛为竞价失败 竞胜方出价：" + bidWinPrice + "，泛为竞败原因：" + reason + "，竞胜方渠道id：" + bidWinPlateform + "： " + failReason;
                WJLog.max(msg);
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setLossCode("1002");
                adBidLossReason.setWinAdnId("904");
                adBidLossReason.setWinPrice(bidWinPrice);
                interstitialAD.notifyBidLoss(adBidLossReason);
            }
        } catch (Exception e) {
           
        }
    }

    /**
     * Both prices go to the SDK unchanged as longs, with no narrowing.
     */
    @Override
    public void biddingSuccess(long secondPrice, long winnerPrice) {
        try {
            if (interstitialAD != null) {
                interstitialAD.notifyBidWin(secondPrice, winnerPrice);
            }
        } catch (Exception e) {
           
        }
    }

    @Override
    public void thirdPlatformBiddingResult(boolean win, int price) {
    }

    @Override
    public boolean isAdReady() {
        // Both conditions are needed: a non-null field alone is not enough, because the SDK's own
        // isReady decides.
        return interstitialAD != null && interstitialAD.isReady();
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doLoadAD() {
        FWUtil.initAD(this, new FWUtil.InitListener() {
            @Override
            public void success() {

                AdSlot adSlot =
                        new AdSlot.Builder()
                                .setPtgSlotId(sdkSupplier.adspotId)
                                .build();

                PtgAdSdk.get().loadInteractionExpressAd(getActivity(), adSlot, new PtgAdNative.InteractionExpressAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        handleFailed(adError.getErrorCode(), adError.getMessage());
                    }

                    @Override
                    public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                        // Stored before the listener is set and before handleSucceed, so isAdReady
                        // and getECPM can see the ad as soon as success is reported.
                        interstitialAD = interactionAd;
                        interstitialAD.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                            @Override
                            public void onRenderError(AdError fWError) {
                                String msg = "插屏广告显示错误 ,code =" + fWError.getErrorCode() + " extra " + fWError.getMessage();
                                WJLog.high(TAG + "onRenderError" + msg);
                                // Clearing the field first makes isAdReady false. It also turns
                                // doShowAD, getECPM and the bid reports into no-ops for this ad
                                // before failure 9904 is reported.
                                interstitialAD = null;
                                handleFailed("9904", msg);
                            }

                            @Override
                            public void onAdShow() {
                                WJLog.high(TAG + " onAdShow");
                                handleExposure();
                            }

                            @Override
                            public void onAdDismiss() {
                                WJLog.high(TAG + " onAdDismiss");
                                if (setting != null) {
                                    setting.adapterDidClosed(sdkSupplier);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                WJLog.high(TAG + " onAdClicked");
                                handleClick();
                            }
                        });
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
    public int getECPM() {
        // Returns the ad's price cast to int only when sdkSupplier.bidding equals 2. With any
        // other bidding value, or before a load, it returns -1.
        if (interstitialAD != null && sdkSupplier.bidding==2) {
            return (int) interstitialAD.getAdvertData().getPrice();
        }
        return -1;
    }

    @Override
    public void doShowAD() {
        if (interstitialAD != null) {
            interstitialAD.showInteractionAd(getActivity());
        }
    }
}
