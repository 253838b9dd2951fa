// Stand-in for the binder interface of Google Play services' advertising-id service, as the ad SDK
// packs it: Stub.asInterface turns the bound service's binder into calls (a local Stub directly,
// a remote one through transact).
package com.bravalia.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Proxy sends the hint as the int 1 or 0 and reads a nonzero reply int as true; unlike an
 * AIDL-generated Stub, this Stub has no onTransact, so calls from another process never reach
 * either method.
 */
public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;
    boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException;

    abstract class Stub extends Binder implements IAdvertisingIdService {
        static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isLimitAdTrackingEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAdvertisingIdService) return (IAdvertisingIdService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAdvertisingIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(defaultHint ? 1 : 0);
                    remote.transact(TRANSACTION_isLimitAdTrackingEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
