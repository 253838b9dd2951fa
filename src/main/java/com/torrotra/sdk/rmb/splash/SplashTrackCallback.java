/*
 * Response handler for tracking GETs such as the loss URLs; it ignores both responses and network
 * errors.
 */
package com.torrotra.sdk.rmb.splash;

import com.torrotra.sdk.rmb.http.HttpCallbacks;

public final class SplashTrackCallback extends HttpCallbacks.HttpStringCallback {

    @Override
    public final void onResponse(Object o) {

        String s = (String) o;
    }

    @Override
    public final void onError(String error) {

        //网络错误
    }
}
