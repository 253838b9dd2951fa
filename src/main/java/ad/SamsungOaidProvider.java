/*
 * Reads the OAID from the Samsung device-id service by binding to its DeviceIdService class and
 * querying the IDeviceIdService binder interface. isAvailable checks that the service package is
 * installed. fetchOaid passes an explicit component intent, the callback and a binder parser to
 * OaidServiceBinder.bind.
 */
package ad;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.OAIDException;
import com.bravalia.ad.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class SamsungOaidProvider implements OaidProvider {
    public final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        // Any lookup error, including the not-found exception raised when the package is absent,
        // is logged and treated as unavailable.
        try {
            return context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
        } catch (Throwable e) {
            OaidLog.log(e);
            return false;
        }
    }

    @Override
    public void fetchOaid(OaidCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        OaidServiceBinder.bind(context, intent, callback,
                new OaidServiceBinder.BinderResultParser() {
                    @Override
                    public String parse(IBinder binder) throws RemoteException {
                        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                        // A null service interface is raised as an OAIDException rather than
                        // returned as a null id.
                        if (service == null) {
                            throw new OAIDException("IDeviceIdService is null");
                        }
                        return service.getOAID();
                    }
                });
    }
}
