package cj.mobile.jt.core.utils;

import cj.mobile.jt.core.modle.AdData;

/**
 * Holds the guard, listener and ad for one scheduled run.
 */
public final class FetchTask {
    public final FetchGuard guard;
    public final FetchListener listener;
    public final AdData adInfo;

    public FetchTask(FetchGuard guard, FetchListener listener, AdData adInfo) {
        this.guard = guard;
        this.listener = listener;
        this.adInfo = adInfo;
    }
}
