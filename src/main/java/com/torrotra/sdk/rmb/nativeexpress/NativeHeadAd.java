/*
 * Creates the native ad core and starts its load as soon as the object is built, and later reports
 * a lost bid for content that has loaded. With a null activity or slot id no core is made, so core
 * stays null and callers must check it.
 */
package com.torrotra.sdk.rmb.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.rmb.util.ExposureUtil;

public final class NativeHeadAd {

    public NativeAdCore core;

    public NativeHeadAd(Activity activity, ViewGroup viewGroup, NativeAdCallback nativeAdCallback, String str, String reqId, int maxWidth,int maxHeight) {
        if (!(activity == null || str == null)) {
            this.core = new NativeAdCore(activity, str, reqId,maxWidth,maxHeight);
            this.core.setCallback(nativeAdCallback);
            this.core.loadAd(viewGroup);
        }
    }

    /**
     * @param isWin 是否竞价成功
     */
    public final void reportBidResult(Boolean isWin) {
        if (core != null) {
            NativeAdCore adCreate = core;
            if (adCreate.adContent != null) {
                // A win sends nothing. Only a loss with loaded content is reported, using its ad
                // id and the request context.
                if (!isWin) {
                    ExposureUtil.report(adCreate.adContent.adId, adCreate.requestContext);
                }
            }
        }
    }
}
