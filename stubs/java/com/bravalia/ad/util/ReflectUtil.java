// Stand-in for the ad SDK's ReflectUtil, as far as the app calls it: opens a deep link and tells
// whether that worked.
package com.bravalia.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ReflectUtil {
    public interface DeeplinkStatusCallback { void onStatusChecked(boolean shouldContinue); }

    private static boolean lastOpened;

    public static void openDeeplink(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            lastOpened = true;
        } catch (RuntimeException e) {
            lastOpened = false;
        }
    }

    public static void checkDeeplinkStatus(Context context, DeeplinkStatusCallback callback) {
        callback.onStatusChecked(lastOpened);
    }
}
