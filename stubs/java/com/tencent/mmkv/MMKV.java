// Stand-in for Tencent's MMKV key-value store, whose native library can't load on this host: each
// store (the default one, or one per id) keeps its values in a SharedPreferences file of the same
// name, written at once, so they survive a restart of the app. Doubles are kept as their bits,
// byte arrays and Parcelables as Base64 text. initialize(context) must come before a store is read or written.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static Context appContext;

    private final String id;

    private MMKV(String id) { this.id = id; }

    /** Looked up on each call: a store handed out before a later initialize (a test's new app) reads that app's file. */
    private SharedPreferences prefs() {
        if (appContext == null) throw new IllegalStateException("MMKV.initialize(context) must be called first");
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Remembers the application context; returns the folder that holds the stores. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Real MMKV returns its own folder under the app's files directory. This one returns the
        // shared_prefs folder, where SharedPreferences keeps its XML files.
        return appContext.getDataDir().getAbsolutePath() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() { return mmkvWithID(DEFAULT_ID); }

    public static synchronized MMKV mmkvWithID(String id) {
        MMKV kv = stores.get(id);
        if (kv == null) {
            kv = new MMKV(id);
            stores.put(id, kv);
        }
        return kv;
    }

    /**
     * Each commit writes the file synchronously on the caller's thread, so these calls cost more
     * here than in MMKV, which writes to a memory-mapped file.
     */
    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }

    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }

    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }

    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }

    public boolean encode(String key, double value) { return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit(); }

    public boolean encode(String key, String value) {
        return value == null ? prefs().edit().remove(key).commit() : prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return value == null ? prefs().edit().remove(key).commit() : prefs().edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return encode(key, (String) null);
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return encode(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }

    public int decodeInt(String key) { return decodeInt(key, 0); }

    /**
     * Reading a key as a type other than the one it was written with throws ClassCastException
     * from SharedPreferences, which MMKV does not do.
     */
    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }

    public long decodeLong(String key) { return decodeLong(key, 0L); }

    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }

    public float decodeFloat(String key, float defaultValue) { return prefs().getFloat(key, defaultValue); }

    public double decodeDouble(String key) { return decodeDouble(key, 0d); }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) { return prefs().getStringSet(key, defaultValue); }

    public byte[] decodeBytes(String key) { return decodeBytes(key, null); }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String text = prefs().getString(key, null);
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return null;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no CREATOR", e);
        } finally {
            p.recycle();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) { return decodeBool(key, defaultValue); }

    public String getString(String key, String defaultValue) { return decodeString(key, defaultValue); }

    public boolean contains(String key) { return prefs().contains(key); }

    public MMKV remove(String key) {
        prefs().edit().remove(key).commit();
        return this;
    }

    public MMKV clear() {
        clearAll();
        return this;
    }

    public void clearAll() { prefs().edit().clear().commit(); }
}
