// Stand-in for the ad SDK's AdapterAdLoaderCallback: told whether an ad network's load worked.
package com.bravalia.ad.ad.adapter;

import com.bravalia.ad.api.bean.PosInfoBean;

public interface AdapterAdLoaderCallback {
    void onLoadAdObjectFailed(PosInfoBean posInfo);

    void onLoadAdObjectSucceed(PosInfoBean posInfo);
}
