// Stand-in for the ad SDK's AdLoader: loads and shows the ad of one position, following the
// activity's life.
package com.bravalia.ad.ad.loader;

import com.bravalia.ad.ad.AdLoaderProvider;

public interface AdLoader extends AdLoaderProvider {
    void loadAd(String posId);

    void onResumed();

    void onPaused();

    void shakeClick();

    void showAd();

    void release();
}
