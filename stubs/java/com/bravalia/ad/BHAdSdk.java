// Stand-in for the ad SDK's entry point BHAdSdk: the app's ad/ code asks it for the app id and the
// context it was started with. The ad service is not rebuilt here: nothing starts it, so it holds
// neither, and every ad answers "init error" (see api/ApiManager).
package com.bravalia.ad;

import android.content.Context;

public class BHAdSdk {
    /** Told whether the SDK's start worked. */
    public interface BHInitCallback { void onInitResult(boolean initResult); }

    private static final BHAdSdk instance = new BHAdSdk();
    private Context context;
    private String appId;

    public static BHAdSdk getInstance() { return instance; }

    public Context getContext() { return context; }

    public String getAppId() { return appId; }
}
