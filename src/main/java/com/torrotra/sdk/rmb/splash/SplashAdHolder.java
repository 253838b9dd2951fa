/*
 * Holds the SplashAdController for one splash ad and answers two questions about it: whether its
 * content may be shown, as decided by ExposureUtil, and recording a lost bid for its adId. The
 * controller is built only when the activity and slot id are non-null, so both methods tolerate a
 * null splashAd.
 */
package com.torrotra.sdk.rmb.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.rmb.util.ExposureUtil;

public final class SplashAdHolder {

    public SplashAdController splashAd;

    public SplashAdHolder(Activity SplashAct, ViewGroup SplashViewGroup, SplashAdCallback SplashAdCallback,
                   String SplashAdSlotId, String SplashNo) {

            if (SplashAct != null && SplashAdSlotId != null)
            {
                this.splashAd = new SplashAdController(SplashAct,SplashAdSlotId,SplashNo);
                this.splashAd.setCallback(SplashAdCallback);
                this.splashAd.setContainer(SplashViewGroup);
            }
    }

    /**
     * False when there is no controller, no content yet, or when canShow throws.
     */
    public final boolean isReady() {
        if (this.splashAd == null) return false;
        boolean isCanShown = false;
        try {
            if (this.splashAd.adContent != null)
                isCanShown = ExposureUtil.canShow(this.splashAd.adContent.adId);
            return isCanShown;
        } catch (Exception exception) {
            return isCanShown;
        }
    }

    /**
     * Only a loss is recorded; a win or missing content does nothing, and a null isWinner throws
     * when unboxed.
     */
    public final void sendBidResult(Boolean isWinner){
        if (this.splashAd != null &&
                this.splashAd.adContent != null &&
                !isWinner){
            ExposureUtil.recordBidLoss(this.splashAd.adContent.adId, this.splashAd.localKey);
        }
    }
}
