// Stand-in for the ad SDK's ThirdSdkInitCallback: told whether an ad network's SDK started.
package com.bravalia.ad.ad.adapter;

public interface ThirdSdkInitCallback {
    void onFailed(ThirdSdkInit sdk, String msg);

    void onSucceed(String msg);
}
