// Stand-in for the channel reader of the packaging tool: a distribution build writes the channel into
// the signed package, which this build doesn't make; the channel is read from the application's
// CHANNEL meta-data instead, null when there is none.
package com.lornera.common.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ext {
    private ext() {
    }

    public static String channel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
