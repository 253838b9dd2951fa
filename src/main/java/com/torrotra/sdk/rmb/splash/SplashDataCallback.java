/*
 * Handles the encrypted ad response for one SplashAdController. It decrypts and parses the body,
 * stores the code and content on the controller, and on success hands the content and loader to
 * SplashAdController.bindAdData. Every other outcome, including a network error, ends in
 * notifyError on the controller.
 */
package com.torrotra.sdk.rmb.splash;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.util.JsonParser;
import com.torrotra.sdk.rmb.util.ResponseCipher;

public final class SplashDataCallback extends HttpCallbacks.HttpStringCallback {

    public final SplashLoader loader;

    public final SplashAdController splashAd;

    public SplashDataCallback(SplashAdController splash2, SplashLoader imageHolder) {
        this.splashAd = splash2;
        this.loader = imageHolder;
    }

    @Override
    public final void onError(String error) {

        AdLogger.debug("Brightfeed-Splash", "v1.api solidContent onError   " + error);
        this.splashAd.notifyError("广告请求数据为空");
    }

    @Override
    public final void onResponse(Object o) {
        String s = (String) o;
        try {
            String red = ResponseCipher.decrypt(s);
            AdLogger.verbose( red);

            AdResponse response = JsonParser.parseResponse(red, splashAd.localKey);
            if (response != null) {
                splashAd.code = response.code;
                splashAd.adContent = response.data;
                // Success needs code 200, non-null content and a loader; with a null loader it
                // falls through to the "no ad data" error carrying code 200.
                if (splashAd.code == 200 && splashAd.adContent != null) {
                    if (loader != null) {
                        SplashAdController.bindAdData(splashAd, splashAd.adContent, loader);
                        return;
                    }
                }
                //拼接错误信息 数据格式化为空或者 异常 都需调用此方法加载失败，错误信息进行拼接
                splashAd.notifyError("暂无广告数据：" + response.code);
            }
            else {//数据格式化异常 达不到说明数据本身可能就为空
                splashAd.notifyError("广告请求数据为空");
            }
        }
        catch (Throwable throwable) {
            // Any throwable from decryption or parsing is reported with an empty message.
            splashAd.notifyError("");
        } }
}
