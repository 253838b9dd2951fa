/*
 * A string callback that ignores both the reply and any error, for requests whose result is not
 * needed.
 */
package com.torrotra.sdk.rmb.nativeexpress;

import com.torrotra.sdk.rmb.http.HttpCallbacks;

public final class EmptyStringCallback extends HttpCallbacks.HttpStringCallback {

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
    }

    @Override
    public final void onError(String str) {

    }
}
