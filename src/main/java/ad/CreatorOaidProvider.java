/*
 * Reads the OAID from the com.android.creator package by binding to its MSA service and querying
 * the IdsSupplier binder interface. isAvailable checks that the package is installed. fetchOaid
 * passes the intent, the callback and a binder parser to OaidServiceBinder.bind.
 */
package ad;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.OAIDException;
import com.bravalia.ad.cn_oaid.repeackage.com.android.creator.IdsSupplier;

public class CreatorOaidProvider implements OaidProvider {
    public final Context context;

    public CreatorOaidProvider(Context context) {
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
            return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
        } catch (Throwable e) {
            OaidLog.log(e);
            return false;
        }
    }

    @Override
    public void fetchOaid(OaidCallback callback) {
        // A null context or callback returns silently without invoking the callback.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        OaidServiceBinder.bind(context, intent, callback,
                new OaidServiceBinder.BinderResultParser() {
                    @Override
                    public String parse(IBinder binder) throws RemoteException {
                        IdsSupplier supplier = IdsSupplier.Stub.asInterface(binder);
                        if (supplier == null) {
                            throw new OAIDException("IdsSupplier is null");
                        }
                        return supplier.getOAID();
                    }
                });
    }
}
