/*
 * Reacts only to the final countdown callback and ignores intermediate ticks. On finish it calls
 * the host's skip callback with 0 when the ad's closeMode is 0 and that callback exists, otherwise
 * closes the container through host.close with code 22, and in both cases then removes the
 * countdown view from the container.
 */
package cj.mobile.jt.core.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.ui.widget.CountdownListener;
import cj.mobile.jt.core.ui.widget.CountdownView;

public final class CountdownCloseListener implements CountdownListener {

    public final AdRenderer host;
    public final AdData adInfo;
    public final ViewGroup container;
    public final CountdownView countdownView;

    public CountdownCloseListener(AdRenderer host, AdData adInfo,
                                  FrameLayout container, CountdownView countdownView) {

        this.host = host;
        this.adInfo = adInfo;
        this.container = container;
        this.countdownView = countdownView;
    }

    @Override
    public void onCountdown(int countdown, boolean isCountDownFinish) {
        if (isCountDownFinish) {
            if (adInfo.config.closeMode == 0 && host.interaction.skipCallback != null) {
                host.interaction.skipCallback.onSkip(0);
            } else {
                host.close(container, 22);
            }

            container.removeView(countdownView);
        }
    }
}
