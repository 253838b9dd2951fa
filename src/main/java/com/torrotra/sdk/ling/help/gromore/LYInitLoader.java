/*
 * Connects the ad mediation framework's custom init step to the CJ ad SDK. When the framework asks
 * to initialize and the base class is not yet marked as initialized, it reads the app id from the
 * mediation config and stores it with SPUtils under "gm-appId", where LYRewardLoader later reads
 * it to retry init. It then starts CJ init and reports success to the framework only from CJ's
 * success callback.
 */
package com.torrotra.sdk.ling.help.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.torrotra.sdk.ling.CJMobileAd;
import com.torrotra.sdk.ling.listener.CJInitListener;
import com.torrotra.sdk.ling.utils.SPUtils;

import java.util.Map;

public class LYInitLoader extends MediationCustomInitLoader {

    @Override
    public String getNetworkSdkVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationConfig, Map<String, Object> mediationExtraInfo) {
        // isInit() comes from the base class, so a repeated initializeADN call skips both the
        // stored id and a second CJ init.
        if(!isInit()){
            String appId = mediationConfig.getAppId();  // 获取配置中的appId
            SPUtils.putString(context, "gm-appId", appId);
            CJMobileAd.init(context, appId, new CJInitListener() {
                @Override
                public void initSuccess() {
                    callInitSuccess();
                }
                @Override
                public void initFailed(String errorMsg) {

                }
            });
        }
    }
}
