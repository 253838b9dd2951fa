/*
 * Wraps a WindAd new-interstitial ad as a full-screen video supplier for the surrounding ad
 * manager. doLoadAD builds the ad for the supplier's adspot and registers this adapter as its
 * listener, so each later event arrives through the callbacks below. Those callbacks turn load
 * success, load error, exposure and click into the base class's handle calls, and turn close into
 * a notice to the full-screen setting. doShowAD, isAdReady and getECPM all need the ad object made
 * by a prior load, and doDestroy releases that object.
 */
package com.torrotra.sdk.rma.manager.plat.sig;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rma.manager.center.full.FullScreenVideoSetting;
import com.torrotra.sdk.rma.manager.custom.FullScreenCustomAdapter;
import com.torrotra.sdk.rma.manager.model.AdError;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.lang.ref.SoftReference;

public class SigFullScreenVideoAdapter extends FullScreenCustomAdapter implements WindNewInterstitialAdListener {
    private WindNewInterstitialAd windInterstitialAd;
    private FullScreenVideoSetting setting;

    public SigFullScreenVideoAdapter(SoftReference<Activity> activity, FullScreenVideoSetting setting) {
        super(activity, setting);
        this.setting = setting;
    }

    @Override
    public void doLoadAD() {
        // SDK setup runs before the ad object is built, on every load.
        SigUtil.initSig(this);
        // Each load builds a new ad object for the supplier's adspotId and overwrites the field,
        // so later show and readiness checks use the newest one.
        windInterstitialAd = new WindNewInterstitialAd(new WindNewInterstitialAdRequest(sdkSupplier.adspotId, null, null));
        // The listener is registered before loadAd, so the load outcome reaches this adapter's
        // callbacks.
        windInterstitialAd.setWindNewInterstitialAdListener(this);
        windInterstitialAd.loadAd();
    }

    @Override
    public void doShowAD() {
        // Without a loaded ad, nothing happens. An ad that exists but is not ready is reported
        // through handleFailed instead of being shown.
        if (windInterstitialAd != null) {
            if(windInterstitialAd.isReady()){
                windInterstitialAd.show(null);
            }else{
                handleFailed(AdError.parseErr("9903","FullScreenVideo not ready"));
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
        // Clearing the field makes isAdReady return false and doShowAD do nothing until the next
        // load.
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
        // A price is reported only when an ad exists and the supplier's bidding field equals 2.
        // The SDK's eCPM string is parsed as an int, so "120" gives 120. Null, "" or a non-integer
        // such as "12.5" (which throws NumberFormatException) give -1.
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
        // A null error is only logged, and no failure is passed on.
        if(windAdError!=null){
            handleFailed(windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdShow(String s) {
        WJLog.high(TAG+"onInterstitialAdPlayStart");
        // Exposure is counted when the SDK reports the ad as shown. A show error below is only
        // logged.
        handleExposure();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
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
        // Close goes to the full-screen setting kept by the base class, tagged with this supplier
        // so the manager knows which source closed.
        if(mFullSetting != null){
            mFullSetting.adapterClose(sdkSupplier);
        }
    }
}
