/*
 * Receives the downloaded splash bitmap, puts it into the loader's image view and tells the
 * SplashProcessor the ad has loaded; a network error, a null bitmap or an exception reports an
 * error on the controller. The controller's callback must be a SplashProcessor, since it is cast.
 */
package com.torrotra.sdk.rmb.splash;

import android.graphics.Bitmap;

import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.process.SplashProcessor;

public final class SplashImageCallback extends HttpCallbacks.HttpImageCallback {

    public final SplashAdController splashAd;

    public final SplashLoader imageHolder;

    public SplashImageCallback(SplashAdController SplashAd,SplashLoader SplashLoader){
        splashAd=SplashAd;
        this.imageHolder=SplashLoader;
    }

    @Override
    public final void onError(String error) {

        AdLogger.debug("Brightfeed-Splash", "onError: " + error);
        this.splashAd.notifyError("");
    }

    @Override
    public final void onResponse(Object o) {
        Bitmap response = (Bitmap) o;
        try {
            AdLogger.debug("Brightfeed-Splash", "onResponseImage: --" + response);
            // With a non-null bitmap but no callback, nothing happens: no image is set and no
            // error is reported.
            if (splashAd.callback != null && response != null) {
                imageHolder.setImageView(response);
                // 图片加载完成，通知处理器
                ((SplashProcessor) splashAd.callback).onAdLoaded();
                } else if (response == null) {
                    this.splashAd.notifyError("");
                }
        } catch (Exception exception) { this.splashAd.notifyError(""); } }
}
