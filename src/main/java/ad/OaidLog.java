/*
 * Debug logging under the OAID tag. It stays silent unless debugEnabled is set, and a null message
 * prints as <null>.
 */
package ad;

import android.util.Log;

public abstract class OaidLog {

    public static boolean debugEnabled;

    public static void log(Object message) {
        if (!debugEnabled) return;
        if (message == null) message = "<null>";
        Log.d("OAID", message.toString());
    }
}
