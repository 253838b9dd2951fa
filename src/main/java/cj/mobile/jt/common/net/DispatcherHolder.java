/*
 * Keeps one shared ConnectionDispatcher built on the application context. It is created on first
 * use and rebuilt when the kept one has a null context, after that one's executor is stopped with
 * shutdownNow.
 */
package cj.mobile.jt.common.net;

import android.content.Context;

import cj.mobile.jt.common.utils.AppUtils;

public final class DispatcherHolder {
    public static ConnectionDispatcher instance;
    public static synchronized ConnectionDispatcher getInstance(final Context context) {
        ConnectionDispatcher dispatcher = instance;
        if (dispatcher == null) {
            instance = new ConnectionDispatcher(AppUtils.getApplicationContext(context));
        } else if (dispatcher.context == null) {
            if (!dispatcher.executor.isShutdown()) {
                dispatcher.executor.shutdownNow();
            }

            instance = new ConnectionDispatcher(AppUtils.getApplicationContext(context));
        }

        return instance;
    }
}
