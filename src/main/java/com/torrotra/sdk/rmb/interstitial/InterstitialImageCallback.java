/*
 * Receives the creative image for a parsed ad. On success it stores the content on the session,
 * fills the view and tells the InterstitialProcess the ad has loaded, completing the load that
 * InterstitialDataCallback started. Network errors, a null bitmap and exceptions while filling the
 * view all report an image-load error through the session.
 */
package com.torrotra.sdk.rmb.interstitial;

import android.graphics.Bitmap;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.process.InterstitialProcess;

public final class InterstitialImageCallback extends HttpCallbacks.HttpImageCallback {
    public final AdResponse.AdContent adData;
    public final InterstitialSession ad;
    public final InterstitialView view;

    public InterstitialImageCallback(InterstitialSession ad, AdResponse.AdContent adData, InterstitialView view) {
        this.ad = ad;
        this.adData = adData;
        this.view = view;
    }

    @Override
    public final void onError(String str) {
        AdLogger.log("ArSspInterstitialAd", "onError: ");
        this.ad.notifyError("广告图片加载异常");
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            AdLogger.log("ArSspInterstitialAd", "onResponseImage: --" + bitmap);
            // With no bitmap an error is reported; with no callback, nothing is reported.
            if (!(this.ad.callback == null || bitmap == null)) {
                this.ad.setAdContent(this.adData);
                this.view.setIvAdDownContent(this.adData);
                // The view is filled before onAdLoaded fires, so a listener that shows at once
                // finds the image already in place.
                this.view.setImageView(bitmap);
                ((InterstitialProcess) this.ad.callback).onAdLoaded();
            } else if (bitmap == null) {
                this.ad.notifyError("广告图片加载异常");
            }
        } catch (Exception unused) {
            this.ad.notifyError("广告图片加载异常");
        }
    }
}
