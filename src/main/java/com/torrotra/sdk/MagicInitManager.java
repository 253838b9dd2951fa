/*
 * Initializes the Magic ad SDK for the app and supplies it with the host's privacy settings.
 * getInstance lazily creates a shared instance under a class lock; init runs MagicAdSDK.init on a
 * background thread through ThreadUtils2 and reports through InitCallback. The initialized flag,
 * set only in the success callback, makes later init calls report success at once without touching
 * the SDK. buildPrivateConfig reads the privacy config from HXSdkManager's init config and wraps
 * it in a MagicPrivateConfig whose device values and permission flags come from it, with fixed
 * defaults when no config exists.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicInitAdListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicLocation;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicMSA;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicPrivateConfig;

import java.util.List;

public class MagicInitManager {

    private static MagicInitManager instance;

    /**
     * Volatile because it is written inside the SDK's init listener and read by init on whichever
     * thread calls it.
     */
    private volatile boolean initialized = false;

    public static MagicInitManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing callers from each creating one.
        if (instance == null) {
            synchronized (MagicInitManager.class) {
                if (instance == null) {
                    instance = new MagicInitManager();
                }
            }
        }
        return instance;
    }

    public void init(final String appId, final InitCallback callback) {

        // After a successful init the callback fires synchronously on the caller's thread and the
        // SDK is not called again.
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }

        try {
            // The SDK init runs off the calling thread, so callback methods run on whichever
            // thread the SDK reports from, not the caller's.
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    MagicAdSDK.init(HXSdkManager.getInstance().getContext(), appId, buildPrivateConfig(), new MagicInitAdListener() {
                        @Override
                        public void onMagicAdInitError(String message) {
                            if (callback != null) {
                                // The SDK supplies only a message, so the failure is reported with
                                // code -1; initialized stays false, so the next init call tries
                                // again.
                                callback.onInitFail(-1, message);
                            }
                        }

                        @Override
                        public void onMagicAdInitSuccess() {
                            initialized = true;
                            if (callback != null) {
                                callback.onInitSuccess();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only failures while scheduling the task are caught here; exceptions thrown inside
            // run are not.
            e.printStackTrace();
        }
    }

    private MagicPrivateConfig buildPrivateConfig() {
        // Runs when the background task starts; the privacy config is captured once in a final
        // local, so every getter below reads that same object.
        HXInitConfig sdkConfig = HXSdkManager.getInstance().getInitConfig();
        final HXPrivacyConfig privacyConfig;
        if (sdkConfig != null) {
            privacyConfig = sdkConfig.getPrivacyConfig();
            if (privacyConfig != null) {
                // A personalized state of 1 turns personalized ads off in MagicAdSDK before the
                // SDK is initialized; any other value leaves the SDK's setting untouched.
                if (privacyConfig.getPersonalizedState() == 1) {
                    MagicAdSDK.setPersonalizedAdState(false);
                }
            }
        } else {
            privacyConfig = null;
        }

        return new MagicPrivateConfig() {
            @Override
            public String getAndroidId() {
                if (privacyConfig != null) {
                    String androidId = privacyConfig.getAndroidId();
                    // An empty id is returned as null so the SDK sees it as absent rather than as
                    // a value.
                    if (!TextUtils.isEmpty(androidId)) {
                        return androidId;
                    }
                }
                return null;
            }

            @Override
            public String getCarrier() {
                if (privacyConfig != null) {
                    return privacyConfig.getDevCarrier();
                }
                return null;
            }

            @Override
            public String getIMEI() {
                if (privacyConfig != null) {
                    String imei = privacyConfig.getDevImei();
                    if (!TextUtils.isEmpty(imei)) {
                        return imei;
                    }
                }
                return null;
            }

            @Override
            public List<String> getInstalledPackages() {
                if (privacyConfig != null) {
                    return privacyConfig.getAppList();
                }
                return null;
            }

            @Override
            public MagicLocation getLocation() {
                if (privacyConfig != null) {
                    privacyConfig.getLocation();
                }
                return null;
            }

            @Override
            public MagicMSA getMSA() {
                if (privacyConfig != null) {
                    // The privacy config's OAID is preferred, falling back to HXSdkManager's OAID
                    // when empty; e.g. a config with no OAID and a manager OAID present still
                    // yields a MagicMSA, and null is returned only when both are empty.
                    String oaid = privacyConfig.getDevOaid();
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = HXSdkManager.getInstance().getOaid();
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        return new MagicMSA(oaid, null, null);
                    }
                } else {
                    String oaid = HXSdkManager.getInstance().getOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        return new MagicMSA(oaid, null, null);
                    }
                }
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                // With no privacy config each permission flag defaults to true; with one, it
                // follows the matching canUse method, except isCanUseIPAddress, which returns
                // false either way.
                if (privacyConfig != null) {
                    return privacyConfig.canUseAndroidId();
                }
                return true;
            }

            @Override
            public boolean isCanUseIPAddress() {
                return false;
            }

            @Override
            public boolean isCanUseInstalledPackages() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseAppList();
                }
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseLocation();
                }
                return true;
            }

            @Override
            public boolean isCanUseMSA() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseOaid();
                }
                return true;
            }

            @Override
            public boolean isCanUseNetworkState() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseWifiState();
                }
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                if (privacyConfig != null) {
                    return privacyConfig.canUsePhoneState();
                }
                return true;
            }

            @Override
            public boolean isCanUseSensor() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseSensor();
                }
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseWifiState();
                }
                return true;
            }
        };
    }

    public boolean isMagicSdkAvailable() {
        // Availability is decided only by whether the MagicAdSDK class can be found, so callers
        // can check before touching any SDK class.
        boolean hasAll = ClassUtils.hasClass("com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK");
        if (!hasAll) {
            return false;
        }
        return true;
    }

}
