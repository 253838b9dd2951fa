// Stand-in for the AndroidAutoSize library's AutoSizeCompat: scales the density of a Resources
// so that the screen's width (or height) spans the given number of dp of the design.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    /** The design width in dp that the app's own calls imply (a 375 x 812 dp design). */
    private static final float GLOBAL_DESIGN_WIDTH_DP = 375f;

    private AutoSizeCompat() {}

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, GLOBAL_DESIGN_WIDTH_DP, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = pixels / sizeInDp;
        metrics.density = density;
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
