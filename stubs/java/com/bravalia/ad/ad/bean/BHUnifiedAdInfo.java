// Stand-in for the ad SDK's BHUnifiedAdInfo: what a loaded ad tells of itself.
package com.bravalia.ad.ad.bean;

public interface BHUnifiedAdInfo {
    String getPlatform();

    int getPlatformIcon();

    String getPlatformPosId();

    boolean isReleased();

    void release();
}
