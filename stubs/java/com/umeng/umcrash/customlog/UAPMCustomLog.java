// Stand-in for Umeng APM's UAPMCustomLog: the custom log goes to logcat.
package com.umeng.umcrash.customlog;

import android.util.Log;

public class UAPMCustomLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
