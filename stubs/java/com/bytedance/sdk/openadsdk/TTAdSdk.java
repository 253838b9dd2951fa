// Stand-in for the Pangle / GroMore ad SDK's TTAdSdk: the SDK starts, but the ad service is not
// rebuilt here, so every ad request answers with no ad (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager manager = new TTAdManager();

    public static boolean init(Context context, TTAdConfig config) { return true; }

    public static void start(Callback callback) { callback.success(); }

    public static TTAdManager getAdManager() { return manager; }
}
