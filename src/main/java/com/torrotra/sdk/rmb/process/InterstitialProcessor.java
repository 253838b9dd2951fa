/*
 * Passes an interstitial load success on to the app's listener: onSuccess logs twice and then
 * calls onAdLoad. The event listener is only stored; nothing in this class calls it.
 */
package com.torrotra.sdk.rmb.process;

import com.torrotra.sdk.rmb.common.IInterstitialAdListener;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.interstitial.InterstitialAction;

public final class InterstitialProcessor implements InterstitialAction {

    public final IInterstitialAdListener listener;

    public final SplashEventListener eventListener;

    public InterstitialProcessor(IInterstitialAdListener listener, SplashEventListener eventListener) {
        this.listener = listener;
        this.eventListener = eventListener;
    }

    @Override
    public final void onSuccess() {
        AdLogger.log("Interstitialad  InterstitialApi", "onSuccess");
        AdLogger.log("广告加载成功");
        // listener must not be null, because it is called without a check.
        listener.onAdLoad();
    }
}
