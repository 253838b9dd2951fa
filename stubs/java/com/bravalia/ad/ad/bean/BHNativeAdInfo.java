// Stand-in for the ad SDK's BHNativeAdInfo: what a loaded ad tells of itself.
package com.bravalia.ad.ad.bean;

public interface BHNativeAdInfo {
    String getPlatform();

    int getPlatformIcon();

    String getPlatformPosId();

    boolean isActResume();

    boolean isReleased();

    void release();
}
