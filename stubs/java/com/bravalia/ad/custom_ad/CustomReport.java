// Stand-in for the ad SDK's CustomReport: the reports of one shown ad to the ad backend, which is
// not rebuilt here, so they go nowhere.
package com.bravalia.ad.custom_ad;

public class CustomReport {
    public void playMuteReport() {}

    public void playSkipReport() {}

    public void playEndReport() {}

    public void startPlayReport() {}

    public void rewardReport() {}

    public void playPauseReport() {}

    public void play75Report() {}

    public void play50Report() {}

    public void play25Report() {}

    public void playResumeReport() {}

    public void playCloseReport() {}
}
