// Stand-in for the ad SDK's AdapterAdLoaderImp: the base of the ad networks' loaders (none is in
// the app), tied to the ad it loads for and following its activity.
package com.bravalia.ad.ad.adapter;

import com.bravalia.ad.ad.BaseAd;

public abstract class AdapterAdLoaderImp implements AdapterAdLoader {
    protected BaseAd ad;
    private boolean released, actResume = true;

    public void setAd(BaseAd ad) { this.ad = ad; }

    public boolean isReleased() { return released; }

    /** Whether the ad's activity is in the foreground. */
    public boolean isActResume() { return actResume; }

    @Override
    public void onResumed() { actResume = true; }

    @Override
    public void onPaused() { actResume = false; }

    @Override
    public void release() { released = true; }
}
