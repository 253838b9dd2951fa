/*
 * Reacts to download events by reporting lists of tracking URLs through AppGlobals.reportUrls and
 * by updating the shared download check dialog. Start reports downloadUrls. Completion records the
 * file path, reports completeUrls, marks the dialog finished and, two seconds later, reports
 * installUrls. Progress moves the dialog's progress button, and dialog updates happen only when
 * the ad's downloadCheck is 1 and AppGlobals.downloadCheckDialog is showing.
 */
package com.torrotra.sdk.rmb.util;

import android.os.Handler;

import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.DownloadListener;

import java.util.List;

public final class DownloadFlowListener implements DownloadListener {
    public final List downloadUrls;
   public final AdResponse.AdContent adInfo;
    public final List installUrls;
    public final List completeUrls;

    /**
     * The argument order differs from the field order: list2 goes to completeUrls and list3 goes
     * to installUrls.
     */
    public DownloadFlowListener(List<String> list, AdResponse.AdContent adContent,List<String> list2, List<String> list3) {
        downloadUrls = list;
        adInfo = adContent;
        completeUrls = list2;
        installUrls = list3;
    }

    @Override
    public void onDownloadComplete(final String str) {
        AdLogger.log("clickEvent", "downLoadUtils--下载完成 " + str);
        // The dialog's install button reads this path in state 3.
        AppGlobals.downloadedFilePath = str;
        AppGlobals.reportUrls(completeUrls);
        try {
            if (adInfo.downloadCheck == 1 && AppGlobals.downloadCheckDialog != null && AppGlobals.downloadCheckDialog.isShowing()) {
                AppGlobals.downloadCheckDialog.updateState(3);
            }
            // new Handler() binds to the calling thread's Looper. On a thread without one it
            // throws, the catch swallows the error, and installUrls are not reported.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AdLogger.log("clickEvent", "downLoadUtils--开始安装");
                    AppGlobals.reportUrls(installUrls);
                }
            }, 2000L);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onDownloadStart() {
        AdLogger.log("clickEvent", "downLoadUtils--开始下载");
        AppGlobals.reportUrls(downloadUrls);
    }

    @Override
    public void onDownloadProgress(int i) {
        if (adInfo.downloadCheck == 1 && AppGlobals.downloadCheckDialog != null && AppGlobals.downloadCheckDialog.isShowing()) {
            DownloadCheckDialog downloadCheckDialog = AppGlobals.downloadCheckDialog;
            // Converting int to double and back leaves the value unchanged; for example, 42 stays
            // 42.
            double d = (double) i;
            try {
                downloadCheckDialog.progressButton.setProgress((int) d);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDownloadFailed() {
        AdLogger.log("clickEvent", "downLoadUtils--下载失败");
    }
}
