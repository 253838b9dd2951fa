/*
 * Assembles an AdRequest for one ad slot from a new random request id, fixed protocol values, app,
 * slot, device and network details, an optional location and an optional package list. The
 * location comes either from a shared LocationHelper, created on first use, together with the
 * cached AppGlobals.location, or from a provider the host supplies when the controller forbids the
 * SDK's own location use. Packages are sent only when a preference flag is set, and then either
 * the installed package list, at most once every 30 days, or a list the host supplies. Errors in
 * the location and package steps are swallowed and leave those parts unset.
 */
package com.torrotra.sdk.rmb.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.torrotra.sdk.rmb.entity.AdRequest;

import java.util.List;
import java.util.UUID;

public final class RequestBuilder {
    /**
     * Built from the host's provider and also published to AppGlobals.location for later builds.
     */
    public AdRequest.LocationEntity lastLocation;
    public LocationHelper locationTracker;

    public final AdRequest buildRequest(Context context, String placementId, int adType, int width,
                                        int height) {
        // 请求ID
        String uuid = UUID.randomUUID().toString();

        AdRequest.AppInfo appInfo;

        // =========================== 构建请求数据体 ===============================
        AdRequest adRequest = new AdRequest();

        adRequest.requestId = uuid; // 请求ID
        adRequest.version = "1.0.0"; // 版本号
        adRequest.sdkVersion = RichMobSdk.getSdkVersion(); // SDK版本号

        // 2、应用信息 - appInfo
        appInfo = new AdRequest.AppInfo();
        appInfo.versionName = RichUtils.getVersionName();
        String mAppName = RichUtils.getAppName();

        appInfo.name = mAppName; // 应用名称
        appInfo.packageName = context.getApplicationContext().getPackageName() + "";//packageName

        adRequest.appInfo = appInfo;

        // 3、广告槽信息 - adSlotInfo
        AdRequest.AdSlotInfo slotInfo = new AdRequest.AdSlotInfo();
        slotInfo.slotId = placementId; // 广告槽ID
        slotInfo.width = width;// 广告位宽
        slotInfo.height = height; // 广告位高
        // Fixed at 2 whatever the caller asks for.
        slotInfo.adCount = 2; // 建议下载条数
        slotInfo.adType = adType; // 广告类型

        // 广告外投协议
        slotInfo.protocol = 1;

        adRequest.slotInfo = slotInfo;

        // 4、设备信息 - deviceInfo
        adRequest.deviceInfo = DeviceInfoCollector.collectDeviceInfo(context);

        adRequest.networkInfo = DeviceInfoCollector.collectNetworkInfo(context);

        AdCustomController customController = AdControllerHolder.getInstance().getController();
        try {
            if (customController.isCanUseLocation()) {
                // Only an Activity context triggers a new location request, but any context still
                // picks up the cached AppGlobals.location.
                if (context instanceof Activity) {
                    LocationManager locationManager = (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // A request is made only when the GPS or the network provider is enabled.
                    if (enabled || network) {
                        Context applicationContext = context.getApplicationContext();
                        // Checks for the helper both outside and inside LocationHelper.lock, so
                        // concurrent builders share one helper built with the application context.
                        if (LocationHelper.instance == null) {
                            synchronized (LocationHelper.lock) {
                                if (LocationHelper.instance == null) {
                                    LocationHelper.instance = new LocationHelper(applicationContext);
                                }
                            }
                        }
                        this.locationTracker = LocationHelper.instance;
                        // This method does not read the result of the request; the location it
                        // attaches comes from AppGlobals.location as it stands next.
                        this.locationTracker.requestLocation(new LocationListener2());
                    }
                }

                if (AppGlobals.location != null) {
                    adRequest.location = AppGlobals.location;
                }
            }else {
                // When the SDK may not use location itself, the host's coordinates are used. Type
                // 1 and country code CN are fixed, and the entity is cached in
                // AppGlobals.location.
                AdLocationProvider location = customController.getLocation();
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    this.lastLocation = new AdRequest.LocationEntity();
                    this.lastLocation.latitude = latitude;
                    this.lastLocation.longitude = longitude;
                    this.lastLocation.timestamp = System.currentTimeMillis();
                    AdRequest.LocationEntity locationTemp = this.lastLocation;
                    locationTemp.type = 1;
                    locationTemp.countryCode = "CN";
                    AppGlobals.location = locationTemp;
                    adRequest.location = AppGlobals.location;

                    RichUtils.setLat(latitude);
                    RichUtils.setLon(longitude);
                }
            }
        } catch (Throwable ignored) {
        }

        // =============================  请求安装包名 ===============================
        AdRequest.InstalledAppsInfo installedAppsInfo = new AdRequest.InstalledAppsInfo();
        installedAppsInfo.uuid = RichUtils.getUuid();
        // Package upload is off unless the UP_LOAD_PACKAGES preference is true, and it defaults to
        // false.
        boolean isNeedUploadPkg = SharedPreferencesHelper.getInstance(context)
                .getPreferencesBoolean("UP_LOAD_PACKAGES", false);
        if (isNeedUploadPkg) {
            try {
                if (customController.isCanUseAppList()) {
                    // 获取上次上传时间
                    long upLoadTime = SharedPreferencesHelper.getInstance(context)
                            .getPreferencesLong("UP_LOAD_PACKAGES_TIME", 0L);
                    // 当前时间
                    long currTime = System.currentTimeMillis();
                    // 2,592,000,000 ms is 30 days. With no saved time the default of 0 makes the
                    // gap huge, so the first allowed build collects packages. If the last upload
                    // was 10 days ago, nothing is sent.
                    if (currTime - upLoadTime > 2592000000L) {
                        List<String> installedApps = RichUtils
                                .getInstalledPackages(context);
                        installedAppsInfo.packages = installedApps;
                        // The time is saved through RichMobSdk.application rather than the context
                        // that was passed in.
                        SharedPreferencesHelper.getInstance(RichMobSdk.application)
                                .savePreferencesLong("UP_LOAD_PACKAGES_TIME",
                                        currTime);
                    }
                } else {
                    // When the SDK may not read the app list, a non-empty list from the host is
                    // sent instead, with no 30-day limit.
                    List<String> customAppList = customController.getCustomAppList();
                    if (!ListUtils.isEmpty(customAppList)) {
                        installedAppsInfo.packages = customAppList;
                    }
                }

            } catch (Exception e) {
            }
        }

        // Always attached and always carrying the uuid; packages stays unset when no list was
        // chosen.
        adRequest.installedApps = installedAppsInfo;

        return adRequest;
    }
    /**
     * Passed to requestLocation and declares no members of its own.
     */
    public final class LocationListener2 implements LocationCallback {
    }
}
