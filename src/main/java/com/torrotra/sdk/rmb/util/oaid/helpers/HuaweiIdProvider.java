/*
 * Reads the OAID from the Huawei ID service. queryOaid binds by action and package, waits up to
 * 200 ms for the connection callback to put the binder into a one-slot queue, and reads the IDs
 * through HWIDInterface. It then unbinds, passes the result (possibly null) to the callback and
 * returns it.
 */
package com.torrotra.sdk.rmb.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrotra.sdk.rmb.util.oaid.interfaces.HWIDInterface;

import java.util.concurrent.LinkedBlockingQueue;

public final class HuaweiIdProvider {

    public Context context;

    public HuaweiIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Capacity 1: the connection callback supplies one binder, and queryOaid takes it.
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

    public final String queryOaid(OaidHelper.OaidCallback oaidCallback) {
        Intent intent;
        String str = null;

        try {
            // The result is discarded and failures are swallowed, so the bind below is attempted
            // either way.
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Throwable th) {
        }

        intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");

        // Flag 1 is Context.BIND_AUTO_CREATE.
        boolean bindService = context.bindService(intent, connection, 1);

        if (bindService) {
            try {
                // Blocks the calling thread for up to 200 ms. A null binder after the timeout
                // leaves str null.
                IBinder hwid = idQueue.poll(200, OaidHelper.timeout);
                if (hwid != null) {
                    HWIDInterface.HWID hwIDInterface = new HWIDInterface.HWID(hwid);
                    // Only getIDs supplies the result; the value from getBoos is discarded.
                    str = hwIDInterface.getIDs();
                    hwIDInterface.getBoos();
                }
            } catch (Throwable th) {
            }
        }
        // Unbinding runs whether or not the bind succeeded.
        context.unbindService(connection);

        if (oaidCallback != null) {
            oaidCallback.onResult(str);
        }
        return str;
    }

}
