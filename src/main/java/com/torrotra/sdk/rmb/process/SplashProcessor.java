package com.torrotra.sdk.rmb.process;

import com.torrotra.sdk.rmb.common.ISplashAdListener;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.splash.SplashAdCallback;

/**
 * Passes a splash load success on to the app's listener: onSuccess logs twice and then calls
 * onAdLoad. The event listener is only stored; nothing in this class calls it.
 */
public final class SplashProcessor implements SplashAdCallback {

    public final ISplashAdListener listener;

    public final SplashEventListener eventListener;

    public SplashProcessor(ISplashAdListener listener, SplashEventListener eventListener) {
        this.listener = listener;
        this.eventListener = eventListener;
    }

    @Override
    public final void onSuccess() {
        AdLogger.log("Splashad  splashApi", "onSuccess");
        AdLogger.log("广告加载成功");
        // listener must not be null, because it is called without a check.
        listener.onAdLoad();
    }
}
