/*
 * Wraps one loaded native ad item as an express ad for the mediation framework. HXNativeLoader
 * builds one wrapper per item and passes in the batch eCPM; the constructor records that price
 * only under client bidding and marks the ad as express. When the framework calls render, the
 * SDK's click, close, exposure and render callbacks are bridged to the matching mediation
 * callbacks, and getExpressView hands over the SDK's own view.
 */
package com.bytedance.msdk.adapter.hx;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class HXExpressAd extends MediationCustomNativeAd {
    private HXNativeAdData mHXNativeAdData;

    public HXExpressAd(int price,HXNativeAdData mHXNativeAdData) {

        this.mHXNativeAdData = mHXNativeAdData;
        if (isClientBidding()) {
            setBiddingPrice(price);
        }
        setExpressAd(true);
    }

    @Override
    public View getExpressView() {
        HXGMLogUtil.i("HXSDKAdapter", "loadNativeAd  getExpressView");
        if (mHXNativeAdData != null) {
            return mHXNativeAdData.getNativeAdView();
        }
        // Without ad data, the parent's view is returned instead.
        return super.getExpressView();
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reports ready in every case, even when no ad data was passed in.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void render() {
        super.render();
        if (mHXNativeAdData != null) {
            // The listener is registered before render() below so that render results reach this
            // wrapper.
            mHXNativeAdData.setInteractionListener(new HXNativeAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callAdClick();
                }

                @Override
                public void onAdClosed() {
                    // A close from the SDK is reported as a dislike selection with index 0.
                    callDislikeSelected(0, "onAdClose");
                }

                @Override
                public void onAdExposed() {
                    callAdShow();
                }

                @Override
                public void onRenderFail(HXErrorInfo errorInfo) {
                    // The SDK's errorInfo is dropped, so every render failure is reported with
                    // code 10004.
                    callRenderFail(null, 10004, "render fail");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Zero or negative sizes are replaced: width 0 becomes -1 and height -3.5
                    // becomes -2, while 300 by 250 passes through unchanged.
                    width = width > 0 ? width : -1;
                    height = height > 0 ? height : -2;
                    callRenderSuccess(width, height);
                }
            });
            mHXNativeAdData.render();
        }
    }
}
