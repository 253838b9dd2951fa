/*
 * Queues request tasks on a fixed thread pool, each wrapped in a ConnectRunnable that does the
 * work and calls back. Before queuing, it tells the request listener of the callback's owner that
 * the request is starting.
 */
package cj.mobile.jt.common.net;

import android.content.Context;

import cj.mobile.jt.common.net.monitor.NetworkMonitor;
import cj.mobile.jt.common.task.RequestListener;
import cj.mobile.jt.common.task.RequestTask;
import cj.mobile.jt.common.task.TaskCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConnectionDispatcher {
    public final Context context;
    public final NetworkMonitor monitor;
    public final ExecutorService executor;

    public ConnectionDispatcher(final Context context) {
        this.context = context;
        this.monitor = NetworkMonitor.getInstance(context);
        // Math.max(5, 2) is 5, so at most five requests run at once and the rest wait in the
        // pool's queue.
        this.executor = Executors.newFixedThreadPool(Math.max(5, 2), new NetThreadFactory());
    }
    public final void submit(final RequestTask tpl) {
        // Once the executor is shut down, the task is dropped with no start or failure callback.
        if(!executor.isShutdown()){
            final ConnectCallback connCallback = tpl.callback;
            if (connCallback != null) {
                // notify that the request is about to start
                TaskCallback callback = (TaskCallback)connCallback;
                RequestListener aViewCallback = callback.owner.requestListener;
                if (aViewCallback != null) {
                    aViewCallback.onRequestStart();
                }
            }
            this.executor.execute(new ConnectRunnable(this, tpl, connCallback));
        }
    }
}
