/*
 * OAID provider backed by the device-ID support package named below. isAvailable checks that this
 * package is installed. fetchOaid binds to its DeviceIdService through OaidServiceBinder, passing
 * a parser that turns the returned binder into an IDeviceIdManager and asks it for the OAID of
 * this app's package. Only an application context is held.
 */
package ad;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.OAIDException;
import com.bravalia.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * 酷派oaid
 */
public class OaidHelper implements OaidProvider {
    public final Context appContext;

    public OaidHelper(Context ctx) {
        // An Application is kept as it is; any other context is replaced by its application
        // context, so no Activity is retained.
        if (ctx instanceof Application) {
            appContext = ctx;
        } else {
            appContext = ctx.getApplicationContext();
        }
    }

    @Override
    public boolean isAvailable() {
        if (appContext == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which the
            // catch logs before false is returned.
            PackageInfo pi = appContext.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return pi != null;
        } catch (Throwable t) {
            OaidLog.log(t);
        }
        return false;
    }

    @Override
    public void fetchOaid(OaidCallback callback) {
        // With no context or no callback, nothing is bound and the callback is never invoked.
        if (appContext == null || callback == null) {
            return;
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService"));
        OaidServiceBinder.bind(appContext, serviceIntent, callback, new OaidServiceBinder.BinderResultParser() {
            @Override
            public String parse(IBinder binder) throws RemoteException {
                IDeviceIdManager manager = IDeviceIdManager.Stub.asInterface(binder);
                if (manager != null) {
                    return manager.getOAID(appContext.getPackageName());
                }
                // A null manager is reported as an OAIDException instead of returning a null OAID.
                throw new OAIDException("IDeviceIdManager is null");
            }
        });
    }
}
