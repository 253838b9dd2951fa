/*
 * Writes a font weight adjustment value directly into the given Android Configuration object.
 */
package com.lornera.common.base;

import android.content.res.Configuration;

public final class ConfigurationUtils {

    public static void setFontWeightAdjustment(
            Configuration configuration, int fontWeightAdjustment) {
        configuration.fontWeightAdjustment = fontWeightAdjustment;
    }
}
