// Stand-in for the Pangle / GroMore ad SDK's CSJSplashAd: a loaded splash ad (none is ever loaded
// here, see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    MediationManager getMediationManager();

    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();
}
