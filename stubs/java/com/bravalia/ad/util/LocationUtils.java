// Stand-in for the ad SDK's LocationUtils: whether ads may use the location (kept; no location is
// read here).
package com.bravalia.ad.util;

public class LocationUtils {
    private static final LocationUtils instance = new LocationUtils();
    private boolean adLoadLocation;

    public static LocationUtils getInstance() { return instance; }

    public void setIsAdLoadLocation(boolean adLoadLocation) { this.adLoadLocation = adLoadLocation; }
}
