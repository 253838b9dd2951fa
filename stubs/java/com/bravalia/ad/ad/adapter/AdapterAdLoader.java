// Stand-in for the ad SDK's AdapterAdLoader: the loader of one ad network.
package com.bravalia.ad.ad.adapter;

import com.bravalia.ad.api.bean.PosInfoBean;

public interface AdapterAdLoader {
    void loadAdObject(PosInfoBean posInfo, AdapterAdLoaderCallback callback);

    void showAdObject();

    void shakeClick();

    void onResumed();

    void onPaused();

    void release();
}
