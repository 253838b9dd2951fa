// Stand-in for the ad SDK's PackageUtil: the app's package name.
package com.bravalia.ad.util;

import android.content.Context;

public class PackageUtil {
    public static String getPackageName(Context context) { return context.getPackageName(); }
}
