// Stand-in for the ad SDK's BHInterstitialAdInfo: what a loaded ad tells of itself.
package com.bravalia.ad.ad.bean;

public interface BHInterstitialAdInfo {
    String getPlatform();

    int getPlatformIcon();

    String getPlatformPosId();

    boolean isReleased();

    void release();
}
