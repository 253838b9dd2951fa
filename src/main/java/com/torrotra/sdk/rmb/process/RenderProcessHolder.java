/*
 * Carries the app's native listener and the price event listener into the native core as its
 * callback. It has no behavior, so other code reads the two fields directly.
 */
package com.torrotra.sdk.rmb.process;

import com.torrotra.sdk.rmb.common.INativeAdListener;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.nativeexpress.NativeAdCallback;

public final class RenderProcessHolder implements NativeAdCallback {

    public final INativeAdListener listener;
    public final SplashEventListener eventListener;

    public RenderProcessHolder(INativeAdListener listener, SplashEventListener eventListener) {
        this.listener = listener;
        this.eventListener = eventListener;
    }
}
