/*
 * Reads the OAID from the ASUS supplementary device-ID service. queryOaid binds to that service
 * and blocks for up to 200 ms while the connection callback hands over the binder through a
 * one-slot queue. It then reads the ID, unbinds, passes the result (possibly null) to the callback
 * and returns it. OaidHelper calls it from a worker thread.
 */
package com.torrotra.sdk.rmb.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrotra.sdk.rmb.util.oaid.interfaces.ASUSIDInterface;

import java.util.concurrent.LinkedBlockingQueue;

public final class AsusIdProvider {

    public Context context;

    public AsusIdProvider(Context context) {
        this.context = context;
    }

    public final String queryOaid(OaidHelper.OaidCallback oaidCallback) {
        String str = null;

        try {
            // The result is discarded and a missing package only raises a swallowed exception, so
            // this check never stops the bind attempt.
            context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
        } catch (Throwable th) {
        }

        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
                "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));

        // Flag 1 is Context.BIND_AUTO_CREATE.
        boolean bindService = context.bindService(intent, connection, 1);
        if (bindService) {
            try {
                // onServiceConnected is delivered on the main thread. If this ran on the main
                // thread, the binder could not arrive and the poll would always time out.
                IBinder binder = idQueue.poll(200, OaidHelper.timeout);
                if (binder != null) {
                    ASUSIDInterface.ASUSID asus = new ASUSIDInterface.ASUSID(binder);
                    str = asus.getID();
                }
            } catch (Throwable th) {
            }
        }
        // Unbinding runs whether or not bindService returned true.
        context.unbindService(connection);

        if (oaidCallback != null) {
            oaidCallback.onResult(str);
        }

        return str;
    }

    /**
     * A capacity of 1 holds one binder; put blocks if an earlier binder is still waiting in the
     * queue.
     */
    public final LinkedBlockingQueue<IBinder> idQueue = new LinkedBlockingQueue<IBinder>(1);
    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                idQueue.put(service);
            } catch (Throwable unused) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
