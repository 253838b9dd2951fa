// Stand-in for the ad SDK's PosInfoBean: one ad position and the ad network that fills it.
package com.bravalia.ad.api.bean;

/**
 * Fields start null; appid, thirdAppId and expand have setters but no getters here.
 */
public class PosInfoBean {
    private String posId, posPlatform, appid, thirdPosId, thirdAppId, expand;

    public String getPosId() { return posId; }

    public void setPosId(String posId) { this.posId = posId; }

    public String getPosPlatform() { return posPlatform; }

    public void setPosPlatform(String posPlatform) { this.posPlatform = posPlatform; }

    public void setAppid(String appid) { this.appid = appid; }

    public String getThirdPosId() { return thirdPosId; }

    public void setThirdPosId(String thirdPosId) { this.thirdPosId = thirdPosId; }

    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }

    public void setExpand(String expand) { this.expand = expand; }

    @Override
    public String toString() { return "PosInfoBean{" + posPlatform + ":" + posId + "}"; }
}
