/*
 * Adapts FLInterstitial to the AdAdapter contract. load checks the context and the FlSdkManager
 * import state, registers the config and calls createAndRequest. That method builds the ad with a
 * listener, stores it in flInterstitial and requests it. Listener events map onto onReady,
 * onLoadError, onExposure, onClick and onClose. show, isReady, getPrice and both bid notices read
 * flInterstitial and treat null as not loaded, and bid results go back to the SDK through
 * biddingResultUpload with the winning price taken from the extra map.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLInterstitial;
import com.torrotra.sdk.ling.fl.saas.adx.base.exception.FLError;
import com.torrotra.sdk.ling.fl.saas.adx.base.interfaces.AdViewInterstitialListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class FlInterstitialAdapter extends AdAdapter {

    public FLInterstitial flInterstitial;

    public FlInterstitialAdapter(Context context, AdConfig adConfig, HXInterstitialAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public void show(Context context) {
        try {
            // The checks run in order: context, then Activity type (the SDK show takes an
            // Activity), then ad present, then ad ready. Each failure goes to onError with its own
            // code, and no show is attempted.
            if (context == null) {
                onError(new HXErrorInfo(AdConstants.CODE_CONTEXT_NULL, "context is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                onError(new HXErrorInfo(AdConstants.CODE_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            if (flInterstitial == null) {
                onError(new HXErrorInfo(AdConstants.CODE_AD_NULL, "ad is null"));
                return;
            }
            if (!flInterstitial.isReady()) {
                onError(new HXErrorInfo(AdConstants.CODE_AD_INVALID, "ad is not valid"));
                return;
            }
            flInterstitial.show(((Activity) context));
        } catch (Exception e) {
            e.printStackTrace();
            onError(new HXErrorInfo(AdConstants.CODE_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extra) {
        try {
            // Nothing is sent when the ad is missing, the adapter is inactive, extra is null or it
            // lacks "winPrice".
            if (flInterstitial == null || status == AdConstants.STATE_INACTIVE) return;
            if (extra == null) return;
            if (!extra.containsKey("winPrice")) {
                return;
            }
            int winPrice = (int) extra.get("winPrice");
            // On a win the last argument is one below the win price, so a winPrice of 500 uploads
            // true, 500, 499. A non-Integer value fails the cast, and the exception ends the call
            // with no upload.
            flInterstitial.biddingResultUpload(true, winPrice, winPrice - 1);
        } catch (Exception e) {

        }
    }

    @Override
    public int getPrice() {
        if (flInterstitial == null || status == AdConstants.STATE_INACTIVE) {
            return defaultPrice;
        }
        // getEcpm's value goes to adjustPrice unchanged.
        int price = flInterstitial.getEcpm();
        return adjustPrice(price);
    }

    @Override
    public boolean isReady() {
        if (flInterstitial == null) {
            return false;
        } else {
            return flInterstitial.isReady();
        }
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_CONTEXT_NULL, AdConstants.CODE_CONTEXT_NULL));
            return;
        }
        if (!FlSdkManager.getInstance().isImported()) {
            AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " sdk is not import");
            onLoadError(new HXErrorInfo(AdConstants.CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " loadInterstitialAd spaceId:" + spaceId);
        // The config is registered with FlSdkManager before the ad object is built.
        FlSdkManager.getInstance().register(config);
        createAndRequest();
    }

    public final void createAndRequest() {
        FLInterstitial.Builder builder = (FLInterstitial.Builder) new FLInterstitial.Builder(context).setKey(spaceId);
        // The built ad is stored before requestInterstitial runs, so isReady and the bid methods
        // work on this instance while the request is in flight.
        flInterstitial = builder.setInterstitialListener(new AdViewInterstitialListener() {
            public void onAdReady() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " onAdReady");
                FlInterstitialAdapter.this.onReady();
            }

            public void onAdFailed(FLError error) {
                String code = null;
                String msg = null;
                if (error != null) {
                    // The numeric code becomes a string through concatenation. Without an FLError,
                    // both code and msg stay null.
                    code = error.getCode() + "";
                    msg = error.getMsg();
                }
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " onLoadFail code:" + code + ";message:" + msg);
                onLoadError(new HXErrorInfo(code, msg));
            }

            public void onAdDisplay() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " onAdDisplay");
                FlInterstitialAdapter.this.onExposure();
            }

            public void onAdClick(String s) {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " onAdClick");
                FlInterstitialAdapter.this.onClick();
            }

            public void onAdClosed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_FL_INTERSTITIAL + " onAdClosed");
                FlInterstitialAdapter.this.onClose();
            }
        }).build();
        flInterstitial.requestInterstitial();
    }

    @Override
    public void sendBidLoss(Map<String, Object> extra) {
        try {
            if (flInterstitial == null || status == AdConstants.STATE_INACTIVE) return;
            if (extra == null) return;
            if (!extra.containsKey("winPrice")) {
                return;
            }
            int winPrice = (int) extra.get("winPrice");
            // A loss uploads false with the win price and 0 in the last position; for example,
            // winPrice 500 gives false, 500, 0.
            flInterstitial.biddingResultUpload(false, winPrice, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy() {
        // super.destroy sits outside the try, so it runs even when the SDK's destroy throws; in
        // that case flInterstitial keeps its reference.
        try {
            if (flInterstitial != null) {
                flInterstitial.destroy();
            }
            flInterstitial = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroy();
    }

}
