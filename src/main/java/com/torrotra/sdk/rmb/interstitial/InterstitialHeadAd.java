/*
 * Owns the InterstitialSession for one load and turns it into a shown ad. The constructor creates
 * the session, attaches the action and starts loadAd. show2 checks that the response, content and
 * view are present, the activity is alive and the exposure URL is still available. It then opens
 * an InterstitialDialog, fires the show callbacks and records the exposure. isReady and
 * reportBidResult query or discard that same exposure entry through ExposureUtil.
 */
package com.torrotra.sdk.rmb.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.process.InterstitialProcess;
import com.torrotra.sdk.rmb.util.AppGlobals;
import com.torrotra.sdk.rmb.util.ExposureUtil;

public final class InterstitialHeadAd {
    public InterstitialSession ad;

    public InterstitialHeadAd(Activity activity, InterstitialAction action, String adSlotId, String reqId) {
        // With a null activity or slot id no session is made, so ad stays null and every other
        // method returns false or does nothing.
        if (activity != null && adSlotId != null) {
            ad = new InterstitialSession(activity, adSlotId, reqId);
            ad.setAction(action);
            ad.loadAd(activity);
        }
    }

    public final void show2() {
        if (ad != null) {
            try {
                if (ad.responseCode != 200 || ad.content == null || ad.adView == null) {
                    ad.notifyError("广告加载失败");
                    return;
                }
                Activity activity = ad.activity;
                // A missing or finishing activity cannot host the dialog, so the show is dropped
                // without any error callback.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                boolean available;
                try {
                    AdResponse.AdContent content = ad.content;
                    if (content != null) {
                        available = ExposureUtil.isAvailable(content.exposureUrl);
                    } else {
                        available = false;
                    }
                } catch (Exception e) {
                    available = false;
                }
                if (!available) {
                    ad.notifyError("广告失效");
                    return;
                }
                // The cast holds only when the constructor's action was an InterstitialProcess, as
                // InterstitialAD.load passes.
                InterstitialProcess process = (InterstitialProcess) ad.callback;
                AdResponse.AdContent content = ad.content;
                // Without close delay and countdown the close button is shown right away
                if (content.closeDelay == 0 && content.countdown == 0) {
                    ad.adView.showCloseButton();
                }
                try {
                    ad.dialog = new InterstitialDialog(ad.activity, ad.adView);
                    ad.dialog.show();
                } catch (Exception e) {
                    ad.notifyError("广告展示失败");
                    return;
                }
                AdLogger.log("Interstitialad  InterstitialApi", "onShow");
                AdLogger.log("广告曝光");
                process.eventListener.onShow();
                process.adListener.onAdShow();
                Handler handler = ad.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                // Marked shown and recorded only after the dialog is up. A failed dialog is reported
                // as an error; any other exception before this leaves the show unrecorded and is swallowed.
                ad.shown = true;
                AppGlobals.recordShow(ad.showInfo);
                ExposureUtil.markShown(ad.content.exposureUrl);
            } catch (Throwable unused) {
            }
        }
    }

    public final boolean isReady() {
        if (ad == null) {
            return false;
        }
        try {
            // A null session content throws here and is reported as not ready.
            return ExposureUtil.isAvailable(ad.content.exposureUrl);
        } catch (Exception e) {
            return false;
        }
    }

    public final void reportBidResult(final Boolean success){
        if(ad != null && ad.content != null){
            // Only a lost bid discards the exposure entry; a won bid leaves it available for
            // showing.
            if(!success){
                ExposureUtil.discard(ad.content.exposureUrl,ad.adType);
            }
        }
    }
}
