/*
 * Schedules one FetchTask per start/stop cycle, taking the timeout from the ad's config or keeping
 * Integer.MAX_VALUE when there is none.
 */
package cj.mobile.jt.core.utils;

import cj.mobile.jt.common.utils.TaskScheduler;
import cj.mobile.jt.core.modle.AdData;

public final class FetchGuard {
    public static volatile float lastX;
    public static volatile float lastY;
    public static volatile float lastZ;
    public volatile boolean cancelled;
    public volatile boolean started;
    public double timeoutMillis = Integer.MAX_VALUE;
    public final TaskScheduler scheduler;

    public FetchGuard() {
        this.scheduler = new TaskScheduler();
    }

    public void start(AdData adInfo, FetchListener listener) {
        // Calls while started are ignored, so only the first adInfo and listener are scheduled
        // until stop() clears the flag.
        if (started) return;
        started = true;

        if (adInfo != null && adInfo.config != null) {
            timeoutMillis = adInfo.config.timeout;
        }

        scheduler.schedule(new FetchTask(this, listener, adInfo));
    }

    public void stop() {
        if (started) {
            scheduler.cancel();
            started = false;
        }
    }
}
