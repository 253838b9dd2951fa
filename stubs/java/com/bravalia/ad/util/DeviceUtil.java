// Stand-in for the ad SDK's DeviceUtil: a fresh id for an ad request.
package com.bravalia.ad.util;

import android.content.Context;

import java.util.UUID;

public class DeviceUtil {
    public static String getReqId(Context context) { return UUID.randomUUID().toString().replace("-", ""); }
}
