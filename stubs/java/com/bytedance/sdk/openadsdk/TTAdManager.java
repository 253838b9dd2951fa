// Stand-in for the Pangle / GroMore ad SDK's TTAdManager: makes the object that loads ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
