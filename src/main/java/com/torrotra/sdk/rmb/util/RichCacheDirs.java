/*
 * Creates a fixed set of download cache folders under the app's internal files directory and keeps
 * them as fields of a singleton created on first use. initDirs must run before getFileDir, because
 * fileDir is null until then. The base path and the files directory are static and shared by every
 * instance. The files directory comes from the first context passed in and is reused after that.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Context;

import java.io.File;

public final class RichCacheDirs {
    public static   RichCacheDirs instance;
    public static final Object lock = new Object();
    /**
     * Passed as a File child, this path resolves under filesDir even though it begins with a
     * slash.
     */
    public static String baseDir;
    public static File filesDir;
    public File fileDir;
    public File voiceDir = null;
    public File imageDir = null;
    public File headDir = null;
    public File thumbDir = null;
    public File chatDir = null;
    public File videoDir = null;
    public File videoRootDir = null;

    public RichCacheDirs() {
    }

    /**
     * Creation and return happen under the lock, so concurrent callers get the same instance.
     */
    public static RichCacheDirs getInstance() {
        synchronized (lock) {
            if (instance == null){
                instance = new RichCacheDirs();
            }
            return instance;
        }

    }

    public void initDirs(Context context) {
        // Recomputed on every call, so a context with another package name changes baseDir for all
        // instances, while filesDir keeps the first context's value.
        baseDir = "/ArDown/data/" + context.getPackageName() + "/";

        String downloadedVoice = baseDir + "downloaded/voice/";

         // Each folder and its missing parents are created only when the folder is absent.
         voiceDir = new File(getFilesDir(context), downloadedVoice);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }

        String downloadedImage = baseDir + "downloaded/image/";

         imageDir = new File(getFilesDir(context), downloadedImage);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        String downloadedHeads = baseDir + "downloaded/image/head/";

         headDir = new File(getFilesDir(context), downloadedHeads);
        if (!headDir.exists()) {
            headDir.mkdirs();
        }
        String downloadedChat = baseDir + "downloaded/chat/";

         chatDir = new File(getFilesDir(context), downloadedChat);
        if (!chatDir.exists()) {
            chatDir.mkdirs();
        }
        String downloadedThumb = baseDir + "downloaded/image/thumb/";

         thumbDir = new File(getFilesDir(context), downloadedThumb);
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
        String downloadedVideo = baseDir + "downloaded/video/";

         videoDir = new File(getFilesDir(context), downloadedVideo);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        // The same folder as videoDir, since File drops the trailing slash.
        String downloadedVideos = baseDir + "downloaded/video";

         videoRootDir = new File(getFilesDir(context), downloadedVideos);
        if (!videoRootDir.exists()) {
            videoRootDir.mkdirs();
        }
        String downloadedFiles = baseDir + "downloaded/file/";

         fileDir = new File(getFilesDir(context), downloadedFiles);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

    }
    /**
     * Recreates the folder if it was deleted after initDirs.
     */
    public final File getFileDir() {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir;
    }
    /**
     * Caches the first context's files directory in a static field, so later contexts are ignored.
     */
    public static File getFilesDir(Context context) {
        if (null == filesDir) {
            filesDir = context.getFilesDir();
        }
        return filesDir;
    }


}
