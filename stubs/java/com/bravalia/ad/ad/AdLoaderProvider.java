// Stand-in for the ad SDK's AdLoaderProvider: makes the loader of one ad network for an ad.
package com.bravalia.ad.ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.api.bean.PosInfoBean;

public interface AdLoaderProvider {
    AdapterAdLoader createAdapterLoader(String posId, PosInfoBean posInfo);

    BaseAd getAd();
}
