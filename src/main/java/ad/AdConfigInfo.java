/*
 * Plain holder for one ad position's id, platform name, app id and app key.
 */
package ad;

public class AdConfigInfo {
    public String posId;
    public String platform;
    public String appId;
    public String appKey;
}
