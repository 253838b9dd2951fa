/*
 * Adapts the Advista template native ad to the AdAdapter contract. load checks the context and
 * that SplashSdkManager reports the SDK imported, then initializes it with the config; only a
 * successful init lets loadNativeAd2 build the load parameters and request a native ad. The SDK
 * listener fills templateAd and adControllerProxy in onAdLoaded and signals readiness in
 * onResourceReady. It forwards click, exposure, close and failure events both to the inherited
 * callbacks and to the optional interactionListener. isReady, getPrice, show and getNativeAdList
 * all depend on adControllerProxy, which is null until a load delivers an ad and again after
 * destroy.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvistaNativeAdapter extends AdAdapter {

    public AdControllerProxy adControllerProxy;

    public TemplateAd templateAd;

    /**
     * Optional second receiver of click, exposure, close and exposure-failure events; while it is
     * null only the inherited callbacks fire.
     */
    public HXNativeAdInteractionListener interactionListener;

    public AdvistaNativeAdapter(Context context, AdConfig adConfig, HXNativeAdapterListener listener) {
        super(context, adConfig, listener);
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // isReady also covers a null adControllerProxy, so showAd below is reached only once a
            // load has delivered a proxy that reports ready.
            if (!isReady()) {
                onError(new HXErrorInfo(AdConstants.CODE_AD_INVALID, "ad is not valid"));
                return;
            }
            adControllerProxy.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            onError(new HXErrorInfo(AdConstants.CODE_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extra) {
        // Bid results are not forwarded to this SDK; the method has no effect whether or not the
        // adapter is active.
        if (status == AdConstants.STATE_INACTIVE) return;
    }

    @Override
    public int getPrice() {
        if (adControllerProxy == null || status == AdConstants.STATE_INACTIVE) {
            return defaultPrice;
        }
        // The SDK returns the eCPM as a number, which goes straight to adjustPrice.
        return adjustPrice(adControllerProxy.getECPM());
    }

    @Override
    public boolean isReady() {
        if (adControllerProxy == null) {
            return false;
        } else {
            return adControllerProxy.isReady();
        }
    }

    @Override
    public void load() {
        if (context == null) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_CONTEXT_NULL, AdConstants.CODE_CONTEXT_NULL));
            return;
        }
        if (!SplashSdkManager.getInstance().isImported()) {
            onLoadError(new HXErrorInfo(AdConstants.CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " loadSplashAd spaceId:" + spaceId);
        // Loading waits on SDK init. If init fails, the SDK's code and message are dropped and
        // CODE_SDK_INIT_FAIL is reported instead.
        SplashSdkManager.getInstance().init(config, new SdkInitCallback() {
            @Override
            public void onInitSuccess() {
                // An exception from loadNativeAd2 is reported to the caller as a load error.
                try {
                    loadNativeAd2();
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError(new HXErrorInfo(AdConstants.CODE_EXCEPTION, e.getMessage()));
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                onLoadError(new HXErrorInfo(AdConstants.CODE_SDK_INIT_FAIL, "sdk init fail"));
            }
        });
    }

    public final void loadNativeAd2() {
        // Sizes start at -1 for width and -2 for height and are replaced only when the configured
        // dp value is positive. For example, widthDp 300 becomes DensityUtils.dpToPx(context, 300)
        // pixels, while heightDp 0 keeps -2.
        int width = -1;
        if (widthDp > 0) {
            width = DensityUtils.dpToPx(context, widthDp);
        }
        int height = -2;
        if (heightDp > 0) {
            height = DensityUtils.dpToPx(context, heightDp);
        }
        // The ad always loads muted; the shake button setting comes from SplashSdkManager and the
        // timeout from loadTimeout.
        AdLoadParams params = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(SplashSdkManager.getInstance().isShakeButtonEnabled())
                .setLoadTimeOut(loadTimeout)
                .setWidth(width)
                .setHeight(height)
                .build();
        AdvistaSdk.getInstance().loadNativeAd(context, params, new AdListener() {
            public void onAdClicked() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdClicked");
                onClick();
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            public void onAdExposure() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdExposure");
                onExposure();
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            public void onAdSkipped() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdSkipped");
            }

            // Readiness is reported here, not in onAdLoaded, which only stores the ad and its
            // proxy.
            public void onResourceReady() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onResourceReady");
                onReady();
            }

            public void onLoadError(int errorCode, String message) {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onLoadFail code:" + errorCode + ";message:" + message);
                // The qualified call is needed because this listener's own onLoadError(int,
                // String) hides the adapter's method of the same name. The int code is turned into
                // a string for HXErrorInfo.
                AdvistaNativeAdapter.this.onLoadError(new HXErrorInfo(String.valueOf(errorCode), message));
            }

            // A show error and an exposure failure below are handled the same way: both go to
            // onError and then to onAdExposedFailed.
            public void onShowError(int errorCode, String message) {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onShowError");
                onError(new HXErrorInfo(String.valueOf(errorCode), message));
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }

            public void onAdClosed() {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdClosed");
                onClose();
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            public void onAdExposureFailed(int errorCode, String message) {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdExposureFailed");
                onError(new HXErrorInfo(String.valueOf(errorCode), message));
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }

            public void onAdLoaded(TemplateAd ad) {
                AdLog.log(AdConstants.LOG_TAG, AdConstants.TAG_ADVISTA_NATIVE + " onAdLoaded");
                // A null ad leaves adControllerProxy unchanged, including any proxy kept from an
                // earlier load.
                templateAd = ad;
                if (templateAd != null) {
                    adControllerProxy = templateAd.getAdControllerProxy();
                }
            }
        });
    }

    @Override
    public void sendBidLoss(Map<String, Object> extra) {
        if (status == AdConstants.STATE_INACTIVE) return;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Before a load delivers a proxy this returns null rather than an empty list. Afterwards
        // it returns one NativeAdData wrapping this adapter, built anew on each call.
        if (adControllerProxy == null) {
            return null;
        }
        List<HXNativeAdData> dataList = new ArrayList<>();
        NativeAdData nativeAdData = new NativeAdData(this, context);
        dataList.add(nativeAdData);
        return dataList;
    }

    @Override
    public void destroy() {
        // If destroyAd throws, the fields are not cleared and super.destroy is skipped; the
        // exception is only printed.
        try {
            if (adControllerProxy != null) {
                adControllerProxy.destroyAd();
            }
            adControllerProxy = null;
            templateAd = null;
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
