/*
 * Fires tracking GET requests when a download starts and when it finishes, driven by download
 * listener callbacks. On start it requests every URL in the callback data's completeUrls list. On
 * completion it requests every installUrls entry after putting the click id into it. The responses
 * go to handlers with empty bodies, so results and errors are dropped, and progress and failure
 * events do nothing.
 */
package com.torrotra.sdk.rmb.util;

import com.torrotra.sdk.rmb.entity.ClickInfo;
import com.torrotra.sdk.rmb.helper.listener.DownloadListener;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.http.HttpClient;

public final class ClickReportCallback implements DownloadListener {
    public final ClickInfo cliick;
    public final DownloadCallbackData adInfo;

    public ClickReportCallback(DownloadCallbackData downloadCallbackData, ClickInfo clickInfo) {
        adInfo = downloadCallbackData;
        cliick = clickInfo;
    }

    @Override
    public void onDownloadComplete(String str) {
        // When ListUtils.isEmpty reports the list empty, no request is sent.
        if (!ListUtils.isEmpty(adInfo.installUrls)) {
            for (int i = 0; i < adInfo.installUrls.size(); i++) {
                String url = (String) adInfo.installUrls.get(i);
                // The (?i) flag matches the placeholder in any letter case. replaceAll reads the
                // click id as a regex replacement string, where '$' and '\' have special meaning.
                url = url.replaceAll("(?i)__CLICK_ID__", cliick.clickData.clickId);
                HttpClient.get(url, new ClickUrlCallback());
            }
        }
    }

    @Override
    public void onDownloadStart() {
        if (!ListUtils.isEmpty(adInfo.completeUrls)) {
            for (int i = 0; i < adInfo.completeUrls.size(); i++) {
                String url = (String) adInfo.completeUrls.get(i);
                HttpClient.get(url, new StartUrlCallback());
            }
        }
    }

    @Override
    public void onDownloadProgress(int i) {

    }

    @Override
    public void onDownloadFailed() {

    }

    /**
     * Response handler whose two methods ignore both success and failure; ClickUrlCallback below
     * has the same empty behaviour.
     */
    public final static class StartUrlCallback extends  HttpCallbacks.HttpStringCallback {
        @Override
        public final void onFailure(String s) {
        }

        @Override
        public final void onSuccess(Object obj) {
        }
    }

    public final static class ClickUrlCallback extends  HttpCallbacks.HttpStringCallback {
        @Override
        public final void onFailure(String s) {
        }

        @Override
        public final void onSuccess(Object obj) {
        }
    }

}
