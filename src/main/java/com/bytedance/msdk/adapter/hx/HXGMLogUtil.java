/*
 * Static logging helpers that forward to android.util.Log only while the isDebug constant is true.
 * With it set to false, as here, every call returns without output.
 */
package com.bytedance.msdk.adapter.hx;

import android.util.Log;

public class HXGMLogUtil {
    public static final String LOG_TAG = "HXSDKAdapter";
    private static final boolean isDebug  = false;
    public static void d(String TAG,String msg){
        if (isDebug){
            Log.d(TAG,msg);
        }
    }

    public static void e(String TAG,String msg){
        if (isDebug){
            Log.e(TAG,msg);
        }
    }
    public static void dd(String TAG,String msg){
        if (isDebug){
            // split long messages into chunks of 4000 characters
            if(msg.length() > 4000) {
                for (int i = 0; i < msg.length(); i += 4000) {
                    // A 9000-character message logs [0,4000), then [4000,8000), then the remainder
                    // [8000,9000) through the else branch.
                    if(i + 4000 < msg.length()) {
                        Log.d(TAG, msg.substring(i, i + 4000));
                    }else {
                        Log.d(TAG, msg.substring(i, msg.length()));
                    }
                }
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    public static void i(String TAG,String msg){
        if (isDebug){
            Log.i(TAG,msg);
        }
    }
}
