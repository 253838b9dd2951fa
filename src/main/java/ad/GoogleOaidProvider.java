/*
 * Fetches the advertising identifier through the com.google.android.gms advertising id service.
 * fetchOaid builds an intent for that service and passes it to OaidServiceBinder.bind, together
 * with the callback and a parser. The parser turns the bound binder into an IAdvertisingIdService
 * and reads the id string. isAvailable only checks that the com.android.vending package is
 * installed.
 */
package ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public class GoogleOaidProvider implements OaidProvider {

    public final Context context;

    public GoogleOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        if (context == null) return false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That lands
            // in the catch, is logged, and yields false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return info != null;
        } catch (Throwable throwable) {
            OaidLog.log(throwable);
        }
        return false;
    }

    @Override
    public void fetchOaid(OaidCallback callback) {
        // A null context or callback returns without calling back at all, so a caller waiting on
        // the callback gets neither success nor error.
        if (context == null || callback == null) return;
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        OaidServiceBinder.bind(context, intent, callback, new OaidServiceBinder.BinderResultParser() {
            @Override
            public String parse(IBinder service) throws RemoteException {
                IAdvertisingIdService adIdService = IAdvertisingIdService.Stub.asInterface(service);
                // Limited ad tracking is only logged, and the id is still returned.
                if (adIdService.isLimitAdTrackingEnabled(true)) {
                    OaidLog.log("User has disabled advertising identifier");
                }
                return adIdService.getId();
            }
        });
    }
}
