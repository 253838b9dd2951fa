/*
 * Initializes the ad SDK for the mediation framework. initializeADN moves the work to a thread
 * pool and stops silently on a null config or an empty app ID. Otherwise it reports success either
 * at once, if the SDK is already initialized, or after HXSDK.init. The privacy config stored in
 * HXInitManager is read at that point, so it must be set before initialization to take effect.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import java.util.Map;

public class HXInit extends MediationCustomInitLoader {

    public HXInit() {
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> localExtra) {
        // With a null config, neither success nor failure is reported.
        if (mediationCustomInitConfig == null) {
            return;
        }
        HXGMThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String appId = mediationCustomInitConfig.getAppId();
                if (TextUtils.isEmpty(appId)) {
                    // An empty app ID also ends without any callback.
                    return;
                }
                if (isInit()) {
                    //Sdk has been initialized, callback initialization success
                    callInitSuccess();
                    return;
                }
                initSDK(context, appId);
                callInitSuccess();
            }
        });
    }


    private void initSDK(Context context, String appId) {
        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(appId);
        HXPrivacyConfig hxPrivacyConfig = HXInitManager.getInstance().getHXPrivacyConfig();
        if (hxPrivacyConfig != null){
            // Without a stored privacy config, the builder is left at its own default.
            builder.setPrivacyConfig(hxPrivacyConfig);
        }
        HXSDK.init(context, builder.build());
    }


    @Override
    public String getNetworkSdkVersion() {
        // A fixed string is reported to the framework as the network SDK version.
        return "3.0.0";
    }
}
