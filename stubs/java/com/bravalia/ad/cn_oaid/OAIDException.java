// Stand-in for the ad SDK's OAIDException: reading the device's advertising id failed.
package com.bravalia.ad.cn_oaid;

public class OAIDException extends RuntimeException {
    public OAIDException(String message) { super(message); }
}
