/*
 * Adapts a WindAd splash ad to the manager's splash supplier contract. doLoadAD goes through
 * initSplash, which builds the request and the ad with this adapter as listener, then starts the
 * load. Callbacks map load success, load or show failure, exposure and click to the base class
 * handlers. Close and skip are told to the splash setting as separate events. doShowAD renders
 * into the base class's adContainer only when the ad is ready, and doDestroy releases the ad.
 */
package com.torrotra.sdk.rma.manager.plat.sig;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.rma.manager.center.splash.SplashSetting;
import com.torrotra.sdk.rma.manager.custom.SplashCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.lang.ref.SoftReference;

public class SigSplashAdapter extends SplashCustomAdapter implements WindSplashADListener {
    //Sig
    private WindSplashAD splashAd;

    public SigSplashAdapter(SoftReference<Activity> activity, SplashSetting setting) {
        super(activity, setting);
    }

    @Override
    public void doLoadAD() {
        initSplash();
        // initSplash always assigns splashAd, so this check only guards against a null field.
        if (splashAd != null) {
            splashAd.loadAd();
        }
    }

    private void initSplash() {
        SigUtil.initSig(this);
        //配置其他的参数
        WindSplashAdRequest request = new WindSplashAdRequest(sdkSupplier.adspotId, null, null);
        request.setDisableAutoHideAd(false);
        // The listener is handed to the constructor, unlike the other adapters, which attach it
        // with a setter after creation.
        splashAd = new WindSplashAD(request, this);
    }

    @Override
    public void doShowAD() {
        // An ad that is missing or not ready is simply not shown, and no failure is reported here.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(adContainer);
        }
    }

    @Override
    public void doDestroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isReady();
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
        if (splashAd != null) {
            // Same pricing rule as the other adapters: only bidding value 2 reads the SDK's eCPM
            // string. For example, "60" gives 60, and anything empty or unparsable gives -1.
            if (sdkSupplier.bidding == 2) {
                try {
                    if (TextUtils.isEmpty(splashAd.getEcpm())) {
                        return -1;
                    } else {
                        return Integer.parseInt(splashAd.getEcpm());
                    }
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public void onSplashAdLoadSuccess(String placementId) {
        WJLog.high(TAG + "onSplashAdLoadSuccess ");
        handleSucceed();
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
        // The log reads the error message only when an error object is present, so a null error
        // does not throw here.
        WJLog.high(TAG + "onSplashAdLoadFail reason:" + (windAdError != null ? windAdError.getMessage() : ""));
        if (windAdError != null) {
            handleFailed(windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdShow(String placementId) {
        handleExposure();
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String placementId) {
        WJLog.high(TAG + "onSplashAdShowError reason:" + (windAdError != null ? windAdError.getMessage() : ""));
        // A show error is reported through handleFailed, the same path as a load failure. A null
        // error is only logged.
        if (windAdError != null) {
            handleFailed(windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdClick(String placementId) {
        WJLog.high(TAG + "onSplashAdClick ");
        handleClick();
    }

    @Override
    public void onSplashAdClose(String placementId) {
        WJLog.high(TAG + "onSplashAdClose");
        if (mSplashSetting != null) {
            // Close is reported as the splash's time running out, while a skip below is reported
            // separately.
            mSplashSetting.adapterDidTimeOver(sdkSupplier);
        }
    }

    @Override
    public void onSplashAdSkip(String placementId) {
        WJLog.high(TAG + "onSplashAdSkip");
        if (mSplashSetting != null) {
            mSplashSetting.adapterDidSkip(sdkSupplier);
        }
    }
}
