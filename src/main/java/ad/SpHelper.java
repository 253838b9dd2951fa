/*
 * Lazy singleton over SharedPreferences taken from the SDK's context. Each read and write catches
 * any throwable, prints it, and falls back to a default, so failures never reach callers. Methods
 * without a file name use the default file; those ending in At take a file name.
 */
package ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;

public class SpHelper {

    public static SpHelper instance;

    public SpHelper() {
    }

    public static SpHelper getInstance() {
        if (instance == null) {
            synchronized (SpHelper.class) {
                if (instance == null) {
                    instance = new SpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty name selects "SP_com.bravalia.ad". A name such as "x" selects
     * "SP_com.bravalia.ad.x".
     */
    public final SharedPreferences getPrefs(String name) {
        if (TextUtils.isEmpty(name)) {
            return BHAdSdk.getInstance().getContext().getSharedPreferences("SP_com.bravalia.ad", Context.MODE_PRIVATE);
        }
        return BHAdSdk.getInstance().getContext().getSharedPreferences("SP_com.bravalia.ad." + name, Context.MODE_PRIVATE);
    }

    /**
     * putString3 and getString2 pass null, while getFloat2 and putFloat2 pass an empty string. The
     * TextUtils.isEmpty check sends both to the same default file.
     */
    public void putString3(String name, String value) {
        putStringAt(null, name, value);
    }

    public String getString2(String name) {
        return getStringAt(null, name);
    }

    public float getFloat2(String name) {
        try {
            // A missing key reads as 0. A key stored with another type makes getFloat throw
            // ClassCastException, which is caught and also yields 0.
            return getPrefs("").getFloat(name, 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public String getStringAt(String prefName, String name) {
        try {
            // Returns null both for a missing key and for any failure, so callers cannot tell the
            // two apart.
            return getPrefs(prefName).getString(name, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }


    public void putFloat2(String name, float value) {
        try {
            // apply returns before the value reaches disk, but the new value is visible to later
            // reads straight away.
            getPrefs("").edit().putFloat(name, value).apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void putStringAt(String prefName, String name, String data) {
        try {
            getPrefs(prefName).edit().putString(name, data).apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
