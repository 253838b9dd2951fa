// Stand-in for the Pangle / GroMore ad SDK's TTAdConstant: the screen orientation of an ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
