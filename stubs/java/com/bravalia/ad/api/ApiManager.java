// Stand-in for the ad SDK's ApiManager, its link to the ad backend. The backend is not rebuilt:
// the SDK never counts as started, so ads fail at once with "init error", and the reports and
// requests go nowhere.
package com.bravalia.ad.api;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.api.bean.PriceNoticeBean;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {
    private static final Map<String, BHAdSdk.BHInitCallback> innerCallbacks = new HashMap<>();

    public static boolean checkAdSdkInitStatus() { return false; }

    public static boolean isUninitialized() { return false; }

    public static void putInnerCallback(String posId, BHAdSdk.BHInitCallback callback) { innerCallbacks.put(posId, callback); }

    public static void removeInnerCallback(String posId) { innerCallbacks.remove(posId); }

    public static void reportError(String code, String posId) {}

    public static void reportErrorAndMsg(String code, String msg, String posId) {}

    public static void noticeBinPrice(PriceNoticeBean bean) {}

    public static void requestFile(String appId) {}

    public static void getFInfo(String appId) {}
}
