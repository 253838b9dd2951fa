/*
 * Builds the parameter map sent at init, and appends such maps to URLs as a query string.
 * buildInitParams takes app, SDK, screen and device values, then OAID, Android ID, network and
 * carrier values, then any stored location, and times the whole build. Device values are cached in
 * static DeviceUtils fields the first time they are found empty, so later builds reuse them. Most
 * steps have their own try block, so a value that fails is left out and the rest are still sent.
 */
package cj.mobile.jt.common.net;

import android.content.Context;
import android.os.Build;

import cj.mobile.jt.common.cryptor.DataCryptor;
import cj.mobile.jt.common.cryptor.Md5Util;
import cj.mobile.jt.common.log.LogUtil;
import cj.mobile.jt.common.utils.AppUtils;
import cj.mobile.jt.common.utils.DeviceManager;
import cj.mobile.jt.common.utils.DeviceUtils;
import cj.mobile.jt.common.utils.LocationHelper;
import cj.mobile.jt.common.utils.NetworkUtils;
import cj.mobile.jt.common.utils.SpUtils;
import cj.mobile.jt.common.utils.StringUtils;
import cj.mobile.jt.common.utils.TimeRecorder;
import cj.mobile.jt.core.AdSettings;
import cj.mobile.jt.core.JuTuiAdSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class InitParamsBuilder {
    /**
     * An empty url gives "", and an empty map leaves the url unchanged; params must not be null,
     * since its size is read first. With {k=v}: "h/a?" gives "h/a?k=v", "h/a?x=1" gives
     * "h/a?x=1&k=v", "h/a/" gives "h/a/?k=v" and "h/a" gives "h/a/?k=v".
     */
    public static String appendParams(String url, HashMap params) {
        if (StringUtils.isEmpty(url)) {
            return "";
        } else {
            if (params.size() != 0) {
                if (url.endsWith("?")) {
                    url = url + buildQuery(params);
                } else if (url.indexOf(63) != -1) {
                    // the url already contains a '?'
                    url = url + "&" + buildQuery(params);
                } else if (url.endsWith("/")) {
                    url = url + "?" + buildQuery(params);
                } else {
                    url = url + "/?" + buildQuery(params);
                }
            }

            return url;
        }
    }

    /**
     * Keys are written as they are and values are URL encoded as UTF-8, in HashMap iteration order.
     * Values must be Strings, and a null value is written as "null". Example: {a=1, b=2} gives
     * "a=1&b=2".
     */
    public static String buildQuery(Map query) {
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        Iterator i = query.keySet().iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            buffer.append(key);
            buffer.append("=");
            buffer.append(encodeValue(String.valueOf((String) query.get(key))));
            // "&" goes only between pairs: with two keys it follows index 0 but not index 1.
            if (index < query.size() - 1) {
                buffer.append("&");
            }
            index++;
        }

        return buffer.toString();
    }

    /**
     * Java always supports UTF-8, so the fallback to the raw value is not expected to run.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static HashMap buildInitParams() {
        Context context = JuTuiAdSdk.getAppContext();
        // Without an app context no values can be read, so an empty map is returned.
        if (context == null){
            return new HashMap<>();
        }
        HashMap<String, String> params = new HashMap<>();

        try {
            // The start and end times are kept in static TimeRecorder fields, and their difference
            // is logged at the end.
            TimeRecorder.startTime = System.currentTimeMillis();

            try {
                params.put("ua", DeviceUtils.getUserAgent(context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.put("appId", AdSettings.getAppId());
            params.put("appVersion", AppUtils.getVersionName(context));
            params.put("sdkVersion", JuTuiAdSdk.getVersionName());
            params.put("appName", AppUtils.getAppName(context));
            params.put("packageName", AppUtils.getPackageName(context));
            params.put("deviceType", "1");
            params.put("os", "1");
            if (StringUtils.isEmpty(DeviceUtils.osVersion)) {
                DeviceUtils.osVersion = Build.VERSION.RELEASE;
            }

            params.put("osVersion", DeviceUtils.osVersion);
            if (StringUtils.isEmpty(DeviceUtils.language)) {
                DeviceUtils.language = Locale.getDefault().getLanguage();
            }

            params.put("language", DeviceUtils.language);
            params.put("deviceWidth", String.valueOf(DeviceUtils.getScreenWidth(context)));
            params.put("deviceHeight", String.valueOf(DeviceUtils.getScreenHeight(context)));
            params.put("screenDensity", String.valueOf(DeviceUtils.getScreenDensity(context)));
            // Model, brand, OAID, MAC, Android ID and network type are added only if a
            // DeviceManager exists after this attempt to create one.
            if (DeviceManager.getInstance() == null) {
                //初始化数据
                DeviceManager.init(context);
            }

            if (DeviceManager.getInstance() != null) {
                if (StringUtils.isEmpty(DeviceUtils.model)) {
                    DeviceUtils.model = Build.MODEL;
                }

                params.put("model", DeviceUtils.model);
                if (StringUtils.isEmpty(DeviceUtils.brand)) {
                    DeviceUtils.brand = Build.BRAND;
                }

                params.put("brand", DeviceUtils.brand);

                try {
                    String oaid;
                    // A custom OAID comes first; otherwise, if OAID use is allowed, the cached
                    // value is used, or the stored encrypted one is decrypted into the cache;
                    // otherwise "".
                    if (StringUtils.isEmpty(AdSettings.customOaid)) {
                        if (AdSettings.canUseOaid) {
                            if (StringUtils.isEmpty(DeviceUtils.oaid)) {
                                DeviceUtils.oaid = DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_oaid_encode"));
                            }

                            oaid = DeviceUtils.oaid;
                        } else {
                            oaid = "";
                        }
                    } else {
                        oaid = AdSettings.customOaid;
                    }

                    String oaidMd5;
                    // The MD5 follows the same order with a custom MD5 first; otherwise it is
                    // computed from DeviceUtils.oaid rather than from a custom OAID, and cached
                    // once computed.
                    if (StringUtils.isEmpty(AdSettings.customOaidMd5)) {
                        if (AdSettings.canUseOaid) {
                            if (StringUtils.isEmpty(DeviceUtils.oaidMd5)) {
                                if (StringUtils.isEmpty(DeviceUtils.oaid)) {
                                    DeviceUtils.oaid = DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_oaid_encode"));
                                }

                                String savedOaid = DeviceUtils.oaid;
                                if (!StringUtils.isEmpty(savedOaid)) {
                                    DeviceUtils.oaidMd5 = Md5Util.md5(savedOaid);
                                }
                            }

                            oaidMd5 = DeviceUtils.oaidMd5;
                        } else {
                            oaidMd5 = "";
                        }
                    } else {
                        oaidMd5 = AdSettings.customOaidMd5;
                    }

                    // Both keys are sent only when an OAID was found, and the MD5 is sent as
                    // found.
                    if (!StringUtils.isEmpty(oaid)) {
                        params.put("oaid", oaid);
                        params.put("oaidMd5", oaidMd5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String mac = AdSettings.mac;
                if (!StringUtils.isEmpty(mac)) {
                    params.put("mac", mac);
                }

                try {
                    String androidId;
                    // A custom Android ID comes first, then the device's ID when allowed, else "";
                    // a non-empty ID is sent together with its MD5.
                    if (StringUtils.isEmpty(AdSettings.customAndroidId)) {
                        DeviceManager manager = DeviceManager.getInstance();
                        if (AdSettings.canUseAndroidId) {
                            androidId = DeviceUtils.getAndroidId(manager.context);
                        } else {
                            androidId = "";
                        }
                    } else {
                        androidId = AdSettings.customAndroidId;
                    }

                    if (!StringUtils.isEmpty(androidId)) {
                        params.put("androidId", androidId);
                        params.put("androidIdMd5", Md5Util.md5(androidId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                params.put("networkType", NetworkUtils.getNetworkType());
            }

            // The operator type is added even when there is no DeviceManager.
            try {
                params.put("operatorType", String.valueOf(DeviceUtils.getOperatorType(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The values read below are whatever is stored when this call returns.
            LocationHelper.getInstance().updateLocation();

            // only when a location has been stored
            if (!(StringUtils.isEmpty(DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_longitude_encode"))) && StringUtils.isEmpty(DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_latitude_encode"))))) {
                // Location is sent when either stored coordinate is non-empty. lng and lat are
                // decrypted from storage, while the country code is read without decrypting.
                params.put("lng", DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_longitude_encode")));
                params.put("lat", DataCryptor.decrypt(SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_latitude_encode")));
                params.put("country", SpUtils.getString(JuTuiAdSdk.getAppContext(), "last_country_code"));
            }

            TimeRecorder.endTime = System.currentTimeMillis();
            LogUtil.debug("create init params use ==>" + (TimeRecorder.endTime - TimeRecorder.startTime));
        } catch (Exception e) {
            // An exception here ends the build early, and the values put so far are still
            // returned.
            e.printStackTrace();
        }

        return params;
    }
}
