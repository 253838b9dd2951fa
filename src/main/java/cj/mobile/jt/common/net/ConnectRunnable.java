/*
 * Runs one request task on a dispatcher thread and reports the outcome to the task's callback,
 * which is cast to TaskCallback. The connection is fetched under the task's lock, then the
 * dispatcher's network monitor is checked, then the connection is opened and its response read.
 * Failures end in onFailure with a code: 2 when there is no monitor or no network, 6 when opening
 * or reading throws, and 9 when there is no task or no connection. Success ends in onSuccess with
 * the response.
 */
package cj.mobile.jt.common.net;

import cj.mobile.jt.common.log.LogUtil;
import cj.mobile.jt.common.net.monitor.NetworkMonitor;
import cj.mobile.jt.common.task.RequestTask;
import cj.mobile.jt.common.task.TaskCallback;

import java.net.HttpURLConnection;

public final class ConnectRunnable implements Runnable {

    public final ConnectionDispatcher manager;
    public final ConnectTask task;
    public final ConnectCallback callback;

    public ConnectRunnable(final ConnectionDispatcher manager, final RequestTask task, final ConnectCallback callback) {
        this.manager = manager;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ConnectionDispatcher manager = this.manager;
        ConnectTask task = this.task;
        if (task != null) {
            HttpRequest connection;
            // This is the same lock getConnection takes, so the connection is created at most
            // once; if createConnection returned null, connecting stays true, no later run
            // retries, and the task is reported with code 9.
            synchronized(task){
                if (task.connection == null && !task.connecting){
                    task.connecting = true;
                    task.connection = task.createConnection();
                }
                connection = task.connection;
            }
            if (connection != null) {
                // A dispatcher built without a monitor counts as offline, so its tasks fail with
                // code 2 and no request is made.
                if (manager.monitor == null || !NetworkMonitor.isConnected()) {
                    ConnectCallback callback = this.callback;
                    if (callback != null) {
                        new Exception("network is disconnected!");
                        ((TaskCallback)callback).onFailure(this.task, 2);
                    }

                    return;
                }

                // Only Exception and AssertionError are logged and turned into code 6; any other
                // Error escapes run and no callback is called.
                try {
                    HttpRequest request = this.task.getConnection();
                    HttpURLConnection urlConnection = request.openConnection(true);
                    HttpResponse response = ((HttpRequestBase)request).readResponse(urlConnection);
                    ConnectCallback callback = this.callback;
                    if (callback != null) {
                        ((TaskCallback)callback).onSuccess(this.task, response);
                    }
                } catch (Exception e) {
                    LogUtil.error("AsyncConnectThread.error: "+e);
                    ConnectCallback callback = this.callback;
                    if (callback != null) {
                        ((TaskCallback)callback).onFailure(this.task, 6);
                    }
                } catch (AssertionError e) {
                    LogUtil.error("AsyncConnectThread.error: "+e);
                    ConnectCallback callback = this.callback;
                    if (callback != null) {
                        new RuntimeException(e);
                        ((TaskCallback)callback).onFailure(this.task, 6);
                    }
                }
                return;
            }
        }
        ConnectCallback callback = this.callback;
        if (callback != null) {
            new Exception("invalid task!");
            ((TaskCallback)callback).onFailure(this.task, 9);
        }
    }
}
