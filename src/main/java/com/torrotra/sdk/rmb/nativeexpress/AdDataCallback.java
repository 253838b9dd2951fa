/*
 * Handles the string reply to a native ad request: the body is decoded, logged and parsed into a
 * response, and its code and content are stored on the shared core. Only a reply with code 200,
 * non-null content and a view holder goes on to image loading; every other outcome, including any
 * exception while decoding or parsing, ends in an error notice on the core.
 */
package com.torrotra.sdk.rmb.nativeexpress;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.util.JsonParser;
import com.torrotra.sdk.rmb.util.ResponseCipher;

public final class AdDataCallback extends HttpCallbacks.HttpStringCallback {
    public final NativeAdCore core;
    public final NativeRelative relative;

    public AdDataCallback(NativeAdCore core, NativeRelative relative) {
        this.core = core;
        this.relative = relative;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        try {
            String respContent = ResponseCipher.decode(str);
            AdLogger.logDetail(respContent);
            AdResponse adResponse = JsonParser.parseAdResponse(respContent, core.requestContext);
            String errorMsg;
            if (adResponse != null) {
                core.responseCode = adResponse.code;
                core.adContent = adResponse.content;
                // Code and content are stored before this check, so a rejected reply still leaves
                // them on the core; for example, code 204 sets responseCode to 204 and reports an
                // error that includes 204.
                if (adResponse.code != 200 || core.adContent == null || relative == null) {
                    errorMsg = "暂无广告数据：" + adResponse.code;
                } else {
                    NativeAdCore.loadImage(core, relative);
                    return;
                }
            } else {
                errorMsg = "广告请求数据为空";
            }
            core.notifyError(errorMsg);
        } catch (Throwable unused) {
            core.notifyError("广告请求异常");
        }
    }

    @Override
    public final void onError(String str) {
        AdLogger.log("ArSspNativeAd", "v1.api solidContent onError   " + str);
        core.notifyError("广告请求数据为空");
    }
}
