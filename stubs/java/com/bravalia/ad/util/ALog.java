// Stand-in for the ad SDK's ALog: its log, to logcat.
package com.bravalia.ad.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void innerD(String tag, String msg) { Log.d(tag, msg); }

    public static void innerE(String tag, String msg) { Log.e(tag, msg); }
}
