/*
 * Static facade over deviceid.DeviceIdSource. Each identifier getter forwards unchanged. The three
 * getInfo variants load an IdEntry through different DeviceIdSource loaders and rewrap it as a
 * CachedEntry, or return null when nothing is loaded. getOaid and getInfoSync are both static
 * synchronized, so they share the class lock and never run at the same time.
 */
package compat;

import android.content.Context;

public class DeviceIdCompat extends deviceid.DeviceIdSource {

    public static void init(Context context) {
        deviceid.DeviceIdSource.init(context);
    }

    public static String getImei(Context context) {
        return deviceid.DeviceIdSource.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return deviceid.DeviceIdSource.getAndroidId(context);
    }

    public static synchronized String getOaid(Context context) {
        return deviceid.DeviceIdSource.getOaid(context);
    }

    public static String getUdid(Context context) {
        return deviceid.DeviceIdSource.getUdid(context);
    }

    public static String getSerial(Context context) {
        return deviceid.DeviceIdSource.getSerial(context);
    }

    /**
     * Any exception thrown by DeviceIdSource.checkSupport propagates to the caller.
     */
    public static boolean checkSupport(Context context) throws Exception {
        return deviceid.DeviceIdSource.checkSupport(context);
    }

    public static CachedEntry getInfo(Context context) {
        deviceid.IdEntry cacheInfo = deviceid.DeviceIdSource.loadEntry(context);
        // Callers receive a new CachedEntry built from the loaded entry's fields, not the loaded
        // instance itself.
        return CachedEntry.copyOf(cacheInfo);
    }


    public static synchronized CachedEntry getInfoSync(Context context) {
        deviceid.IdEntry cacheInfo = deviceid.DeviceIdSource.loadEntrySync(context);
        return CachedEntry.copyOf(cacheInfo);
    }

    public static CachedEntry getInfoAlt(Context context) {
        deviceid.IdEntry cacheInfo = deviceid.DeviceIdSource.loadEntryAlt(context);
        return CachedEntry.copyOf(cacheInfo);
    }
}
