/*
 * IdEntry subclass whose copyOf builds a new entry from another entry's id, imei and update time,
 * and maps null to null.
 */
package compat;

public class CachedEntry extends deviceid.IdEntry {
    public CachedEntry(String id, String imei, long updateTime) {
        super(id, imei, updateTime);
    }

    public static CachedEntry copyOf(deviceid.IdEntry entry) {
        if (entry == null) {
            return null;
        }
        return new CachedEntry(entry.getId(), entry.getImei(), entry.getUpdateTime());
    }
}
