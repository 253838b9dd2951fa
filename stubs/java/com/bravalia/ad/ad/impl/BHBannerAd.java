// Stand-in for the ad SDK's BHBannerAd: one kind of ad, loaded and shown through BaseAd.
package com.bravalia.ad.ad.impl;

import android.app.Activity;

import com.bravalia.ad.ad.AdListener;
import com.bravalia.ad.ad.BaseAd;

public class BHBannerAd extends BaseAd<AdListener> {
    public BHBannerAd(Activity activity) { super(activity); }
}
