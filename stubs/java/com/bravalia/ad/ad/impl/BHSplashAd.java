// Stand-in for the ad SDK's BHSplashAd: one kind of ad, loaded and shown through BaseAd.
package com.bravalia.ad.ad.impl;

import android.app.Activity;

import com.bravalia.ad.ad.AdListener;
import com.bravalia.ad.ad.BaseAd;

public class BHSplashAd extends BaseAd<AdListener> {
    public BHSplashAd(Activity activity) { super(activity); }
}
