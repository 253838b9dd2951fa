package com.torrotra.sdk.rmb.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.torrotra.sdk.rmb.entity.DeviceInfoEntity;
import com.torrotra.sdk.rmb.entity.NetworkInfoEntity;
import com.torrotra.sdk.rmb.helper.AdLogger;

import java.util.Random;
import java.util.UUID;

/**
 * Builds the network and device entities. Most lookups sit in their own try block, so a failed
 * lookup leaves its fields at their defaults instead of throwing.
 */
public final class DeviceInfoCollector {
    // Maps an API level to the matching Android release version.
    public static String toAndroidVersion(String sdkInt) {
        String version;
        // A null argument makes this string switch throw NullPointerException. The only caller
        // passes String.valueOf of an int.
        switch(sdkInt) {
            case "16":
                version = "4.1";
                return version;
            case "17":
                version = "4.2";
                return version;
            case "18":
                version = "4.3";
                return version;
            case "19":
            case "20":
                version = "4.4";
                return version;
            case "21":
                version = "5";
                return version;
            case "22":
                version = "5.1";
                return version;
            case "23":
                version = "6";
                return version;
            case "24":
                version = "7";
                return version;
            case "25":
                version = "7.1";
                return version;
            case "26":
                version = "8";
                return version;
            case "27":
                version = "8.1";
                return version;
            case "28":
                version = "9";
                return version;
            case "29":
                version = "10";
                return version;
            case "30":
                version = "11";
                return version;
            case "31":
            case "32":
                version = "12";
                return version;
            case "33":
                version = "13";
                return version;
            case "34":
                version = "14";
                return version;
            case "35":
                version = "15";
                return version;
            case "36":
                version = "16";
                return version;
            // Unlisted levels, including anything below 16, fall back to "4".
            default:
                version = "4";
                return version;
        }
    }

    /**
     * Carrier and MNC come only from IMSI prefixes. An empty IMSI gives carrier 1 and MNC "00".
     */
    public static NetworkInfoEntity collectNetworkInfo(Context context) {
        NetworkInfoEntity info = new NetworkInfoEntity();

        try {
            (new Thread(new IpFetchTask(context))).start();
            // The lookup runs on its own thread, so this reads the value an earlier lookup stored
            // under "net-ipv". A fresh result only shows on a later call.
            AppGlobals.ipAddress = IpAddress.ip = SharedPreferencesHelper.getInstance(context).getPreferencesString("net-ipv");
            // The concatenation turns a null stored value into the text "null".
            info.ip = "" + AppGlobals.ipAddress;
        } catch (Throwable ignored) {
        }

        // Starts at 2, and only the 46003 and 46005 prefixes keep that value.
        int carrier = 2;

        int connectionType;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Any other type, no active network or a failure gives 0.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = 1;
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Subtypes are TelephonyManager network types. GPRS, EDGE, CDMA, 1xRTT and
                    // iDEN give 2; UMTS, EVDO, the HSPA family and eHRPD give 3; LTE gives 4; NR
                    // gives 5; anything else gives 0.
                    switch(activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            connectionType = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            connectionType = 3;
                            break;
                        case 13:
                            connectionType = 4;
                            break;
                        case 20:
                            connectionType = 5;
                            break;
                        default:
                            connectionType = 0;
                    }
                } else {
                    connectionType = 0;
                }
            } else {
                connectionType = 0;
            }
        } catch (Exception ignored) {
            connectionType = 0;
        }

        info.connectionType = connectionType;
        String imsi = RichUtils.getIMSI(context);
        info.imsi = imsi;
        if (!TextUtils.isEmpty(imsi)) {
            try {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    carrier = 1;
                } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                    carrier = 3;
                } else if (!imsi.startsWith("46003") && !imsi.startsWith("46005")) {
                    carrier = 1;
                }
            } catch (Exception ignored) {
                carrier = 1;
            }
            info.carrier = carrier;
        } else {
            info.carrier = 1;
        }

        // The MCC is fixed whatever the IMSI holds.
        info.mcc = "460";
        if (!TextUtils.isEmpty(imsi)) {
            String mnc = "00";
            try {
                // 46000, 46002, 46007 and unknown prefixes give "00"; 46001 and 46006 give "01";
                // 46003 and 46005 give "03".
                if (!imsi.startsWith("46000") && !imsi.startsWith("46002") && !imsi.startsWith("46007")) {
                    if (!imsi.startsWith("46001") && !imsi.startsWith("46006")) {
                        if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                            mnc = "03";
                        }
                    } else {
                        mnc = "01";
                    }
                }
            } catch (Exception ignored) {
            }

            info.mnc = mnc;
        } else {
            info.mnc = "00";
        }

        return info;
    }

    /**
     * The whole body sits in one try, so an unguarded failure stops filling at that point. The
     * partly filled entity is still returned.
     */
    public static DeviceInfoEntity collectDeviceInfo(Context context) {
        DeviceInfoEntity info = new DeviceInfoEntity();

        try {
            info.deviceType = RichUtils.isPad(context) ? 2 : 1;
            int sdkInt = Build.VERSION.SDK_INT;
            info.userAgent = WebSettings.getDefaultUserAgent(context);
            info.os = "Android";
            info.osVersion = toAndroidVersion(String.valueOf(sdkInt));
            info.serial = RichUtils.getSerial(context);
            info.androidId = RichUtils.getAndroidId(context);
            info.androidIdMd5 = RichUtils.md5Decode(info.androidId);
            // IMEI is read only up to API 28 and OAID only above it, so at most one of them is
            // filled.
            if (sdkInt <= 28) {
                try {
                    info.imei = RichUtils.getIMEI(context.getApplicationContext());
                    info.imeiMd5 = RichUtils.md5Decode(info.imei);
                } catch (Throwable ignored) {
                }
            }

            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    info.oaid = RichUtils.getOaid(context);
                    info.oaidMd5 = RichUtils.md5Decode(info.oaid);
                }
            } catch (Throwable ignored) {
            }

            try {
                String macAddress = RichUtils.getAdresseMAC(context);
                info.macAddress = macAddress;
                info.macAddressMd5 = RichUtils.md5Decode(macAddress);
                info.rawMacAddress = macAddress;
            } catch (Exception ignored) {
            }

            info.wifiSsid = RichUtils.getConnectWifiSsid(context);
            info.screenOrientation = 1;
            Point size = new Point();
            // The real size needs an Activity window. Any other context reports a fixed 1080x1920
            // size.
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
                info.screenWidth = size.x;
                info.screenHeight = size.y;
            } else {
                info.screenWidth = 1080;
                info.screenHeight = 1920;
            }

            info.screenSize = RichUtils.getScreenSize(context);

            try {
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                // Both dpi and ppi take densityDpi.
                info.dpi = densityDpi;
                info.ppi = densityDpi;
            } catch (Throwable ignored) {
            }

            info.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            info.osRelease = Build.VERSION.RELEASE;

            try {
                String brand = Build.BRAND;
                AdLogger.log("D-helper--", "BRAND--" + brand);
                // The first brand is matched case-sensitively and the second ignoring case. Other
                // brands leave appStoreVersion and hmsVersion unset.
                if ("vivo".equals(brand)) {
                    info.appStoreVersion = String.valueOf(RichUtils.getPackageVersionCode(context, "com.bbk.appstore"));
                } else if ("HUAWEI".equalsIgnoreCase(brand)) {
                    String appGalleryVersion = RichUtils.directGetAgVersionCode(context);
                    String hmsVersion = RichUtils.directGetHmsVersionCode(context);
                    info.appStoreVersion = appGalleryVersion;
                    info.hmsVersion = hmsVersion;
                }
            } catch (Throwable ignored) {
            }

            info.brand = Build.BRAND;
            info.model = Build.MODEL;
            info.deviceModel = Build.MODEL;
            info.device = Build.DEVICE;
            info.deviceMd5 = RichUtils.md5Decode(info.device);
            // Language and country are fixed, not read from the locale.
            info.language = "zh-cn";
            info.country = "CN";
            info.bootTimeSec = RichUtils.getBootTimeSec();
            info.bootTimeNanoSec = RichUtils.getBootTimeNanoSec();
            info.osUpdateTimeSec = RichUtils.osUpdateTimeSec();
            info.osUpdateTimeNanoSec = RichUtils.osUpdateTimeNanoSec();
            info.totalMemory = RichUtils.getTotalMemory();
            info.totalStorage = RichUtils.getTotalStorage();
            info.timeZone = RichUtils.getCurrentTimeZone();
            info.sysCompilingTime = RichUtils.getSysComplingTime();
            info.batteryStatus = RichUtils.getBatteryStatus(context);
            info.batteryPower = RichUtils.getBatteryPower(context);
            info.cpuNum = RichUtils.getCpuNum();
            info.cpuFrequency = RichUtils.getCpuFrequency();

            try {
                // Generated once and held in AppGlobals, so later calls report the same value
                // while that field is kept.
                if (TextUtils.isEmpty(AppGlobals.deviceUuid)) {
                    AppGlobals.deviceUuid = UUID.randomUUID().toString();
                }
                info.deviceUuid = AppGlobals.deviceUuid;
            } catch (Exception ignored) {
            }

            // bootMark repeats the boot time in nanoseconds.
            info.bootMark = RichUtils.getBootTimeNanoSec();
            // The battery status is always reported as 0.
            info.batteryStatus = 0;
            // Seconds of the last system update followed by a random nanosecond part, e.g. "1234567890.150000000".
            if (TextUtils.isEmpty(AppGlobals.systemUpdateMark)) {
                try {
                    // lastUpdateTime is in milliseconds, so its first 10 digits are the seconds
                    // part.
                    long lastUpdateTime = context.getPackageManager().getPackageInfo("android", 0).lastUpdateTime;
                    StringBuilder builder;
                    // A positive time with fewer than 10 digits makes substring throw into the
                    // outer catch, which leaves the mark unset.
                    if (lastUpdateTime > 0L) {
                        String mark = String.valueOf(lastUpdateTime).substring(0, 10)
                                + (new Random().nextInt(30) % 19 + 10) + "0000000";
                        builder = new StringBuilder(mark);
                    } else {
                        // For example, 1700000123456 gives "15000123456" + "17" + "0000000", which
                        // is dotted as "1500012345.6170000000".
                        String mark = "15" + String.valueOf(System.currentTimeMillis()).substring(4)
                                + (new Random().nextInt(30) % 19 + 10) + "0000000";
                        builder = new StringBuilder(mark);
                    }
                    AppGlobals.systemUpdateMark = builder.insert(10, ".").toString();
                } catch (PackageManager.NameNotFoundException ignored) {
                    String mark = "15" + String.valueOf(System.currentTimeMillis()).substring(4)
                            + (new Random().nextInt(30) % 19 + 10) + "0000000";
                    AppGlobals.systemUpdateMark = new StringBuilder(mark).insert(10, ".").toString();
                }
            }

            info.systemUpdateMark = AppGlobals.systemUpdateMark;
        } catch (Exception ignored) {
        }

        return info;
    }
}
