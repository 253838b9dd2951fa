/*
 * Adapts a WindAd new-interstitial ad to the manager's interstitial supplier contract. A load
 * creates the ad for the supplier's adspot, attaches this adapter as the listener, and starts
 * loading. SDK callbacks are then mapped to the base class's succeed, fail, exposure and click
 * handling. The close event goes to the InterstitialSetting given at construction. Showing and
 * readiness depend on the ad built by the latest load, and doDestroy releases it.
 */
package com.torrotra.sdk.rma.manager.plat.sig;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rma.manager.center.inter.InterstitialSetting;
import com.torrotra.sdk.rma.manager.custom.InterstitialCustomAdapter;
import com.torrotra.sdk.rma.manager.model.AdError;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.lang.ref.SoftReference;

public class SigInterstitialAdapter extends InterstitialCustomAdapter implements WindNewInterstitialAdListener {
    private WindNewInterstitialAd windInterstitialAd;
    private InterstitialSetting setting;

    public SigInterstitialAdapter(SoftReference<Activity> activity, InterstitialSetting setting) {
        super(activity, setting);
        this.setting = setting;
    }

    @Override
    public void doLoadAD() {
        SigUtil.initSig(this);
        // The request carries only the adspot id, and each call replaces the previously held ad
        // object.
        windInterstitialAd = new WindNewInterstitialAd(new WindNewInterstitialAdRequest(sdkSupplier.adspotId, null, null));
        // Attaching the listener first ensures the result of loadAd is delivered here.
        windInterstitialAd.setWindNewInterstitialAdListener(this);
        windInterstitialAd.loadAd();
    }

    @Override
    public void doShowAD() {
        // With no ad object the call is silently ignored. With an unready ad, a failure is raised
        // rather than calling show.
        if (windInterstitialAd != null) {
            if(windInterstitialAd.isReady()){
                windInterstitialAd.show(null);
            }else{
                handleFailed(AdError.parseErr("9903","InterstitialAd not ready"));
            }
        }
    }

    @Override
    public boolean isAdReady() {
        return windInterstitialAd != null && windInterstitialAd.isReady();
    }

    @Override
    public void doDestroy() {
        if (windInterstitialAd != null)
            windInterstitialAd.destroy();
        // After this, isAdReady reports false and getECPM returns -1 until doLoadAD runs again.
        windInterstitialAd = null;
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
        // Bidding value 2 is the only case that yields a real price. For example, "80" becomes 80,
        // while an empty, null or unparsable string falls back to -1.
        if(windInterstitialAd != null){
            if(sdkSupplier.bidding == 2) {
                try {
                    if (TextUtils.isEmpty(windInterstitialAd.getEcpm())) {
                        return -1;
                    } else {
                        return Integer.parseInt(windInterstitialAd.getEcpm());
                    }
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        WJLog.high(TAG+"onInterstitialAdLoadSuccess");
        // Load success maps straight to handleSucceed. No cached step is reported for this format.
        handleSucceed();
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
        WJLog.high(TAG+"onInterstitialAdPreLoadSuccess");
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        WJLog.e(TAG+"onInterstitialAdPreLoadFail");
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        WJLog.e(TAG+"onInterstitialAdLoadError");
        // If the SDK passes a null error, the failure is logged but not forwarded.
        if(windAdError!=null){
            handleFailed(windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdShow(String s) {
        WJLog.high(TAG+"onInterstitialAdPlayStart");
        handleExposure();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        // A show error is only logged here, not reported through handleFailed.
        WJLog.e(TAG+"onInterstitialAdPlayError");
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        WJLog.high(TAG+"onInterstitialAdClicked");
        handleClick();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        WJLog.high(TAG+"onInterstitialAdClosed ");
        // This uses the setting stored by this class's constructor and its adapterDidClosed
        // notice, passing the supplier so the manager can tell which source closed.
        if(setting != null){
            setting.adapterDidClosed(sdkSupplier);
        }
    }
}
