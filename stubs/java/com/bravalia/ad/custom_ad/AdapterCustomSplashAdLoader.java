// Stand-in for the ad SDK's AdapterCustomSplashAdLoader, as far as the app names it: the listener
// told when a splash ad closes.
package com.bravalia.ad.custom_ad;

public class AdapterCustomSplashAdLoader {
    public interface AdCloseListener { void onAdClose(); }
}
