/*
 * Downloads a file from a URL into the SDK cache directory and, in mode 1, opens the system
 * package installer on the saved APK once the download completes. The constructor resolves the
 * save directory through RichCacheDirs. startDownload then derives the file name, reads a stored
 * byte count for it, and gives an HttpRequest a DownloadCallback that forwards error, progress and
 * completion events to the listener through its weak reference. installApk rebuilds the same path
 * from saveDir and fileName, so it depends on startDownload having set fileName first.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torrotra.sdk.rmb.common.RichFileProviderListener;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.DownloadListener;
import com.torrotra.sdk.rmb.http.HttpCallbacks;
import com.torrotra.sdk.rmb.http.HttpRequest;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ApkDownloader {

    public Context context;
    public int mode; // 1 apk
    public String url;
    public WeakReference<DownloadListener> listenerRef;
    /**
     * Strong reference kept next to listenerRef; startDownload rebuilds the weak reference from it
     * when that reference has been cleared.
     */
    public DownloadListener listener;
    public Context appContext;
    public boolean installOnComplete;
    public String saveDir;
    /**
     * Static, so every instance shares it, and each startDownload overwrites it with the value
     * stored under the latest file name.
     */
    public static long downloadedBytes;

    public ApkDownloader(Context context, String url, DownloadListener downLoadListener) {
        listener = downLoadListener;
        listenerRef = new WeakReference<DownloadListener>(listener);
        this.context = context;
        // Mode 1 is the APK mode: the file is named from the URL hash and installation is
        // attempted when the download completes.
        this.mode = 1;
        this.appContext = context;
        this.url = url;
        this.installOnComplete = true;
        RichCacheDirs cacheDirs = RichCacheDirs.getInstance();
        cacheDirs.init(context);
        // Absolute path of the cache file directory; the download callback and installApk both
        // join it with fileName.
        this.saveDir = cacheDirs.getFileDir().getAbsolutePath();
    }

    /**
     * 要下载的文件名称
     */
    public String fileName;
    public boolean finished = false;

    public final void startDownload(){
        // In mode 1 the name is the MD5-based string of the URL plus ".apk", so the same URL
        // always maps to the same file. Otherwise the name is the current millisecond time
        // followed by the URL text from its last dot, so a URL ending in "/a.mp4" yields the time
        // digits plus ".mp4".
        if(mode == 1)
            fileName = RichUtils.md5Decode(url)+".apk";
        else
            fileName = System.currentTimeMillis()+ url.substring(url.lastIndexOf("."));

        // Reads the value stored under this file name in shared preferences, defaulting to 0 when
        // none exists.
        downloadedBytes=SharedPreferencesHelper.getInstance(appContext).getPreferencesLong(fileName,0L);

        AdLogger.log("RichDownLoadUtil","startDownload --start--" + fileName + "--" + url);
        String download_url = this.url;
        HttpCallbacks.DownloadCallback downloadCallback = new HttpCallbacks.DownloadCallback(saveDir, fileName) {
            @Override
            public void onError(String msg) {
                AdLogger.log("RichDownLoadUtil","startDownload --onError--" + msg);
                if(listenerRef.get() != null) {
                    listenerRef.get().onError();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onProgress(progress);
                }
            }

            @Override
            public void onComplete(Object o) {
                File response = (File) o;
                // A null result from the callback is ignored, so the listener gets neither
                // onComplete nor onError in that case.
                if (response != null) {
                    if(listenerRef.get() != null) {
                        listenerRef.get().onComplete(response.getAbsolutePath());
                    }
                    // Installation is tried only in mode 1, after the listener has received the
                    // absolute path. Any throwable is swallowed, so a failed install never reaches
                    // the listener.
                    if(mode == 1)
                        try {
                            installApk();
                        }catch (Throwable ex){

                        }
                }
            }
        };
        HttpRequest httpRequest = new HttpRequest("GET_DOWN_LOAD", download_url, downloadCallback);
        httpRequest.execute();
        // onStart fires after execute() returns. Whether progress or completion events can arrive
        // before it depends on how HttpRequest schedules its work.
        if(listenerRef.get() != null){
            AdLogger.log("RichDownLoadUtil","startDownload --weakReference--!=null");
            listenerRef.get().onStart();
        }else {
            AdLogger.log("RichDownLoadUtil","startDownload --weakReference--null");
            // The weak reference was cleared, so it is rebuilt from the strong listener field for
            // the callbacks that follow.
            listenerRef = new WeakReference<DownloadListener>(listener);
        }
    }
    private void installApk() {
        try {
            if(installOnComplete){
                // This is the same path the callback saved to, because saveDir and fileName have
                // not changed since startDownload.
                String path = saveDir+"/"+fileName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Class clazz = Class.forName("com.torrotra.sdk.rmb.helper.HxadFileProvider");
                    RichFileProviderListener fileProvider = (RichFileProviderListener) clazz.newInstance();
                    uri = fileProvider.getUriFile(appContext, appContext.getPackageName() + ".rmb.richmob.fileprovider", new File(path));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. Any
                // exception, including a provider class that cannot be loaded, is swallowed.
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }
}
