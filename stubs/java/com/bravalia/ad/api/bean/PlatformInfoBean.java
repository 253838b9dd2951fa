// Stand-in for the ad SDK's PlatformInfoBean: one ad network and the app's id with it.
package com.bravalia.ad.api.bean;

public class PlatformInfoBean {
    private String platformType, thirdAppId;

    public String getPlatformType() { return platformType; }

    public String getThirdAppId() { return thirdAppId; }
}
