/*
 * Performs the setup of the third-party ad SDK that each adapter in this package calls before
 * building its ad. Whether setup has already run is kept in the AdsManger singleton's hasHuYuInit
 * flag, so all adapters share that state. A real initialization hands the SDK either a bridge over
 * the host's RichCustomController or no controller at all. It then passes on the uuid and sends an
 * ACT_KEY4 report. On every path past the null-adapter check, the SDK version, success flag and
 * error text are written onto the adapter's SdkSupplier.
 */
package com.torrotra.sdk.rma.manager.plat.huyu;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.torrotra.sdk.rma.AdInitConfig;
import com.torrotra.sdk.rma.AdSdkHttp;
import com.torrotra.sdk.rma.RichCustomController;
import com.torrotra.sdk.rma.RichLocationProvider;
import com.torrotra.sdk.rma.entity.ActionKeyEnum;
import com.torrotra.sdk.rma.manager.AdsManger;
import com.torrotra.sdk.rma.manager.center.BaseSupplierAdapter;
import com.torrotra.sdk.rma.manager.model.SdkSupplier;
import com.torrotra.sdk.rma.manager.utils.SplashPlusManager;
import com.torrotra.sdk.rma.manager.utils.WJLog;
import com.torrotra.sdk.rmb.util.AdCustomController;
import com.torrotra.sdk.rmb.util.AdLocationProvider;
import com.torrotra.sdk.rmb.util.RichMobSdk;
import com.torrotra.sdk.rmb.util.RichUtils;

import java.util.List;

public class HuYuUtil implements SplashPlusManager.ZoomCall {


    /**
     * Returns null when the host configured no controller. Otherwise each permission check and
     * device value in the returned object is forwarded to the controller captured here, and the
     * controller is queried again on every call rather than the values being copied.
     */
    private static AdCustomController getCustomController() {
        final RichCustomController controller = AdInitConfig.getController();
        if (controller != null) {
            return new AdCustomController() {
                @Override
                public boolean isCanUseAppList() {
                    return controller.isCanUseAppList();
                }

                @Nullable
                @Override
                public List<String> getCustomAppList() {
                    return controller.getCustomAppList();
                }

                @Override
                public boolean isCanUseLocation() {
                    return controller.isCanUseLocation();
                }

                @Nullable
                @Override
                public AdLocationProvider getLocation() {
                    // A null provider from the host yields null. Otherwise latitude and longitude
                    // are read from the host provider each time they are requested.
                    final RichLocationProvider location = controller.getLocation();
                    if (location != null) {
                        return new AdLocationProvider() {
                            @Override
                            public double getLatitude() {
                                return location.getLatitude();
                            }

                            @Override
                            public double getLongitude() {
                                return location.getLongitude();
                            }
                        };
                    }
                    return null;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return controller.isCanUsePhoneState();
                }

                @Nullable
                @Override
                public String getDevImei() {
                    return controller.getDevImei();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return controller.isCanUseWifiState();
                }

                @Nullable
                @Override
                public String getMacAddress() {
                    return controller.getMacAddress();
                }

                @Override
                public boolean isCanUseWifiSsid() {
                    return controller.isCanUseWifiSsid();
                }

                @Nullable
                @Override
                public String getWifiSsid() {
                    return controller.getWifiSsid();
                }

                @Override
                public boolean isCanUseSerial() {
                    return controller.isCanUseSerial();
                }

                @Nullable
                @Override
                public String getSerial() {
                    return controller.getSerial();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return controller.isCanUseAndroidId();
                }

                @Nullable
                @Override
                public String getAndroidId() {
                    return controller.getAndroidId();
                }

                @Override
                public boolean isCanUseImsi() {
                    return controller.isCanUseImsi();
                }

                @Nullable
                @Override
                public String getImsi() {
                    return controller.getImsi();
                }

                @Override
                public boolean isLimitPersonalAds() {
                    return controller.isLimitPersonalAds();
                }

                @Override
                public boolean isCanUseOaid() {
                    return controller.isCanUseOaid();
                }

                @Nullable
                @Override
                public String getDevOaid() {
                    return controller.getDevOaid();
                }

                @Override
                public boolean isCanUseSensor() {
                    return controller.isCanUseSensor();
                }
            };

        }
        return null;
    }


    /**
     * Stamps the SDK version, the init result and the error message onto the adapter's supplier
     * and returns that supplier. Returns null when the supplier is null or anything throws. Only
     * the report request uses the returned value.
     */
    private static SdkSupplier getSdkSupplier(BaseSupplierAdapter adapter, boolean isInit, String errMsg) {
        try {
            SdkSupplier supplier = adapter.getSdkSupplier();
            if (supplier != null) {
                supplier.platformVersion = RichMobSdk.getSdkVersion();
                supplier.platformInitSuccess = isInit;
                supplier.platformErrorMsg = errMsg;
                return supplier;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void initHuYu(BaseSupplierAdapter adapter) {
        // Any Throwable here is caught and logged, so the calling adapter goes on to build and load its ad
        // regardless.
        try {
            // A null adapter is logged and skipped without any supplier update.
            if (adapter == null) {
                WJLog.e("[HYUtil] initAD failed BaseSupplierAdapter null");
                return;
            }

            // Setup is skipped only when the flag is set and the adapter's canOptInit returns
            // true. An adapter returning false triggers a new initialization even after an earlier
            // one. The skip path still records success on the supplier.
            boolean hasHuYuInit = AdsManger.getInstance().hasHuYuInit;
            String lastHuYuAID = AdsManger.getInstance().lastHuYuAID;
            //初始化过了，并且当前请求者允许参与初始化
            if (hasHuYuInit && adapter.canOptInit()) {
                getSdkSupplier(adapter, true, "");
                return;
            }

            WJLog.simple("[HYUtil] 开始初始化SDK");
            // If the adapter has no activity, the getApplicationContext call below throws and the
            // catch records a failed init.
            Context activity = adapter.getActivity();
            //开始初始化
            AdCustomController customController = getCustomController();
            // With no host controller, the SDK is initialized with the application context alone.
            if (customController == null) {
                RichMobSdk.init(activity.getApplicationContext());
            } else {
                RichMobSdk.init(activity.getApplicationContext(), customController);
            }

            // The flag is set only after init returns normally. A throwing init leaves it false,
            // so the next adapter tries again.
            AdsManger.getInstance().hasHuYuInit = true;

            // The report request that follows receives the supplier already stamped as
            // successfully initialized.
            RichUtils.setUuid(AdSdkHttp.getUuid());
            //发起act4 请求
            AdSdkHttp.httpRequest(AdInitConfig.getAppId(), adapter.getMediaAdId(),
                    null, ActionKeyEnum.ACT_KEY4.getCode(), "1",
                    getSdkSupplier(adapter, true, ""), null);

        } catch (Throwable e) {
            WJLog.e("[HYUtil] initAD failed " + e.getMessage());
            // String.valueOf turns a null exception message into the text "null" on the supplier.
            getSdkSupplier(adapter, false, String.valueOf(e.getMessage()));
        }
    }


    /**
     * Satisfies the zoom callback interface and only logs that zoom-out is not supported.
     */
    @Override
    public void zoomOut(Activity activity) {
        WJLog.e("[HYUtil] not support zoomOut");
    }

}
