// Stand-in for the ad SDK's ThirdSdkInit: starts one ad network's SDK.
package com.bravalia.ad.ad.adapter;

import android.content.Context;

public interface ThirdSdkInit {
    String getPlatformType();

    void init(Context context, String appId);

    void setThirdSdkInitCallback(ThirdSdkInitCallback callback);
}
