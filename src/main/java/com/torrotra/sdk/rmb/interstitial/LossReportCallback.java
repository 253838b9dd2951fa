/*
 * Response sink for the loss-report GETs sent by InterstitialAD; errors and reply bodies are
 * ignored.
 */
package com.torrotra.sdk.rmb.interstitial;

import com.torrotra.sdk.rmb.http.HttpCallbacks;

public final class LossReportCallback extends HttpCallbacks.HttpStringCallback {
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(Object obj) {
        String resp = (String) obj;
    }
}
