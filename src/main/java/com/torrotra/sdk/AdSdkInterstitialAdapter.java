/*
 * Wraps the AdSdkInterstitial SDK interstitial behind the shared AdAdapter contract. load
 * validates the context and the SDK, registers the config, builds the ad with a listener and
 * starts loading. That listener turns SDK events into the inherited onReady, onExposure, onClick,
 * onClose and onError callbacks. show, isReady, getPrice and the bid notices all read the
 * interstitialAd field that load sets, so they depend on load having run; before that they fall
 * back to false, defaultPrice or an early return.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.rma.AdSdkInterstitial;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkInterstitialListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class AdSdkInterstitialAdapter extends AdAdapter {

    public AdSdkInterstitial interstitialAd;

    public AdSdkInterstitialAdapter(Context context, AdConfig adConfig, HXInterstitialAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public void show(Context context) {
        // No null check is made here, so if load never ran, the NullPointerException from show is
        // caught below and reported through onError with CODE_EXCEPTION.
        try {
            interstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            onError(new HXErrorInfo(AdConstants.CODE_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extra) {
        // An inactive adapter sends no bid notices.
        if (status == AdConstants.STATE_INACTIVE) return;
        try {
            // A null extra map ends the call even though none of its values are read before
            // notifyBidWin.
            if (interstitialAd == null || extra == null) return;
            interstitialAd.notifyBidWin();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getPrice() {
        if (interstitialAd == null || status == AdConstants.STATE_INACTIVE) {
            return defaultPrice;
        }
        // The SDK reports eCPM as a string. A value parseInt rejects, such as "12.5" or null,
        // leaves price at 0, so adjustPrice receives 0 rather than defaultPrice.
        String result = interstitialAd.getECPM();
        int price = 0;
        try {
            price = Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjustPrice(price);
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        } else {
            return interstitialAd.isAdReady();
        }
    }

    @Override
    public void load() {
        // The checks run in this order and each stops the load with its own code: a missing
        // context, then the SDK not imported, then a context that is not an Activity, which the
        // AdSdkInterstitial constructor takes.
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_CONTEXT_NULL, AdConstants.CODE_CONTEXT_NULL));
            return;
        }
        if (!InterstitialSdkManager.getInstance().isImported()) {
            AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " sdk is not import ");
            onLoadError(new HXErrorInfo(AdConstants.CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        if (!(context instanceof Activity)) {
            AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " context is not activity ");
            onLoadError(new HXErrorInfo(AdConstants.CODE_NOT_ACTIVITY, "context is not activity"));
            return;
        }
        AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " loadInterstitialAd spaceId:" + spaceId);
        // The config is registered with InterstitialSdkManager before the ad object is created and
        // loaded.
        InterstitialSdkManager.getInstance().register(config);
        interstitialAd = new AdSdkInterstitial(((Activity) context), spaceId, new OnAdSdkInterstitialListener() {
            public void onAdClicked() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " onAdClicked");
                onClick();
            }

            public void onAdClose() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " onAdClose");
                onClose();
            }

            public void onAdExposure() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " onAdExposure");
                onExposure();
            }

            public void onAdFailed(AdError error) {
                String code = null;
                String msg = null;
                if (error != null) {
                    code = error.code;
                    msg = error.msg;
                }
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " onLoadFail code:" + code + ";message:" + msg);
                // A failure from the SDK is passed to onError, not onLoadError. code and msg stay
                // null when the SDK supplies no AdError.
                onError(new HXErrorInfo(code, msg));
            }

            public void onAdSucceed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_AD_SDK_INTERSTITIAL + " onAdSucceed");
                onReady();
            }
        });
        interstitialAd.load();
    }

    @Override
    public void sendBidLoss(Map<String, Object> extra) {
        if (status == AdConstants.STATE_INACTIVE) return;
        try {
            if (interstitialAd == null || extra == null) return;
            if (!extra.containsKey("winPrice")) {
                return;
            }
            // The cast needs an Integer under "winPrice"; any other type throws, the Throwable is
            // caught below, and no loss notice is sent.
            int winPrice = (int) extra.get("winPrice");
            interstitialAd.notifyBidFailed(winPrice);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped, which makes isReady return false and getPrice return
        // defaultPrice afterwards.
        interstitialAd = null;
        super.destroy();
    }

}
