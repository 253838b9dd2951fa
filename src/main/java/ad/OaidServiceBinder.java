/*
 * Each bind call builds a new connection that carries one callback and one parser, so each
 * connection serves one request. When bindService returns false or throws, the failure goes to
 * onError on the caller's thread. Otherwise onServiceConnected starts a thread named "oaid" that
 * runs the parser. That thread treats a null or empty result as a failure, reports the outcome and
 * unbinds in a finally block.
 */
package ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bravalia.ad.cn_oaid.OAIDException;

/**
 * Binds to a phone maker's device-id service, reads the OAID from its binder off the main thread,
 * hands it (or the failure) to the callback once, and unbinds.
 */
public final class OaidServiceBinder implements ServiceConnection {

    /** Reads the OAID from the bound service's binder. */
    public interface BinderResultParser {
        String parse(IBinder binder) throws RemoteException;
    }

    private final Context context;
    private final OaidCallback callback;
    private final BinderResultParser parser;

    private OaidServiceBinder(Context context, OaidCallback callback, BinderResultParser parser) {
        this.context = context;
        this.callback = callback;
        this.parser = parser;
    }

    public static void bind(Context context, Intent intent, OaidCallback callback, BinderResultParser parser) {
        OaidServiceBinder connection = new OaidServiceBinder(context, callback, parser);
        try {
            // If binding is refused, the connection is still unbound as the platform asks, and a
            // failure there is only logged.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                    OaidLog.log(ignored);
                }
                // The exception is thrown inside the outer try, so a refused bind and a throwing
                // bindService both reach the callback through the same catch.
                throw new OAIDException("Service binding failed");
            }
        } catch (Throwable e) {
            callback.onError(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, final IBinder service) {
        // onServiceConnected runs on the main thread, and the parser makes a binder call that can
        // block, so the read runs on its own thread.
        new Thread(() -> {
            try {
                String oaid = parser.parse(service);
                // TextUtils.isEmpty is true for null as well as for "", so both count as a failed
                // read.
                if (TextUtils.isEmpty(oaid)) {
                    throw new OAIDException("OAID acquire failed");
                }
                callback.onSuccess(oaid);
            } catch (Throwable e) {
                OaidLog.log(e);
                callback.onError(e);
            } finally {
                try {
                    // The finally block releases the binding after both success and failure, and
                    // an error while unbinding is only logged.
                    context.unbindService(this);
                } catch (Throwable e) {
                    OaidLog.log(e);
                }
            }
        }, "oaid").start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // This only logs. The callback is not called here.
        OaidLog.log("Service has been disconnected: " + name);
    }
}
