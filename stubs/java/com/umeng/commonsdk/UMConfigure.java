// Stand-in for the Umeng common SDK's configuration entry: the analytics service can't be reached
// here, so pre-initialising and initialising record the app key and do nothing else.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
