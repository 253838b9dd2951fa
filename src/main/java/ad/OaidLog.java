package ad;

import android.util.Log;

public abstract class OaidLog {

    /**
     * When false, log() writes nothing; null is written as "<null>" under tag "OAID".
     */
    public static boolean debugEnabled;

    public static void log(Object obj) {
        if (!debugEnabled) return;
        if (obj == null) obj = "<null>";
        Log.d("OAID", obj.toString());
    }
}
