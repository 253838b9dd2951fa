// Stand-in for Umeng APM's UMCrash: crash reporting is not rebuilt here; the configuration and the
// custom information are kept in memory and go nowhere.
package com.umeng.umcrash;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UMCrash {
    private static final Bundle config = new Bundle();
    private static final Map<String, String> customInfo = new HashMap<>();

    public static void initConfig(Bundle bundle) { config.putAll(bundle); }

    public static void addCustomInfo(String key, String value) { customInfo.put(key, value); }
}
