/*
 * Handles the ad-request response for one InterstitialSession: the body is decrypted, parsed into
 * an AdResponse, and its code and content are stored on the session. A code of 200 with content
 * and a view moves on to the image download. Every other outcome, including a network error or any
 * thrown exception, ends in notifyError on the session.
 */
package com.torrotra.sdk.rmb.interstitial;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.util.JsonParser;
import com.torrotra.sdk.rmb.util.ResponseCipher;

public final class InterstitialDataCallback extends HttpCallbacks.HttpStringCallback {
    public final InterstitialSession ad;
    public final InterstitialView action;

    public InterstitialDataCallback(InterstitialSession ad, InterstitialView action) {
        this.ad = ad;
        this.action = action;
    }

    @Override
    public final void onError(String str) {
        AdLogger.log("ArSspInterstitialAd", "v1.api solidContent onError   " + str);
        ad.notifyError("广告请求数据为空");
    }

    @Override
    public final void onSuccess(Object obj) {
        String body = (String) obj;
        try {
            String json = ResponseCipher.decrypt(body);
            AdLogger.logDebug(json);
            // The session's adType selects how the JSON is parsed.
            AdResponse resp = JsonParser.parseResponse(json, this.ad.adType);
            if (resp != null) {
                this.ad.responseCode = resp.code;
                this.ad.content = resp.content;
                // responseCode and content are stored before this check, so show2 later sees
                // non-200 codes and rejects them with its own error.
                if (resp.code == 200 && resp.content != null && this.action != null) {
                    InterstitialSession.loadImage(this.ad, this.ad.content, this.action);
                    return;
                }
                this.ad.notifyError("暂无广告数据：" + resp.code);
                return;
            }
            this.ad.notifyError("广告请求数据为空");
        } catch (Throwable th) {
            this.ad.notifyError("广告请求异常");
        }
    }
}
