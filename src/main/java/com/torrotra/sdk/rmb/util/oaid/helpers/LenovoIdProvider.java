/*
 * Reads the OAID from the ZUI device-ID service. The connection callback wraps the raw binder in
 * LenovoIDInterface.len_up.len_down before queueing it, so the waiting thread receives a ready
 * interface. queryOaid waits up to 200 ms, unbinds, and reports the result only through the
 * callback because it returns nothing.
 */
package com.torrotra.sdk.rmb.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrotra.sdk.rmb.util.oaid.interfaces.LenovoIDInterface;

import java.util.concurrent.LinkedBlockingQueue;

public final class LenovoIdProvider {

    public Context context;

    public LenovoIdProvider(Context context) {
        this.context = context;
    }

    /**
     * The queue holds the wrapped interface rather than the raw binder, so the wrapping runs on
     * the callback thread.
     */
    public final LinkedBlockingQueue<LenovoIDInterface> idQueue =
            new LinkedBlockingQueue<LenovoIDInterface>(1);
    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                idQueue.put(new LenovoIDInterface.len_up.len_down(service));
            } catch (Throwable unused) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public final void queryOaid(OaidHelper.OaidCallback oaidCallback) {
        String oaid = null;
        // The host app's package name is the argument given to getAppId below.
        String packageName = context.getPackageName();

        Intent intent = new Intent();
        // Binds by explicit package and class name instead of by action.
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");

        boolean bindService = context.bindService(intent, connection, 1);
        if (bindService) {
            try {
                // Waits up to 200 ms; on timeout the interface is null and oaid stays null.
                LenovoIDInterface lenovoIDInterface = idQueue.poll(200, OaidHelper.timeout);
                if (lenovoIDInterface != null) {
                    // Only getOaid's value is kept; the results of the calls after it are
                    // discarded.
                    oaid = lenovoIDInterface.getOaid();
                    lenovoIDInterface.getDeviceId();
                    lenovoIDInterface.getAppId(packageName);
                    lenovoIDInterface.getAppId(packageName);
                }
            } catch (Throwable th) {

            }
        }
        context.unbindService(connection);

        // The callback runs even when oaid is null.
        if (oaidCallback != null) {
            oaidCallback.onResult(oaid);
        }

    }

}
