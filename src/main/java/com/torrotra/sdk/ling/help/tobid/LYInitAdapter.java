/*
 * Initializes the CJ SDK for the bidding mediation SDK. The app id is the "appid" field of a JSON
 * string stored under custom_info in the server config. CJ init success or failure is then
 * forwarded to the mediation callbacks.
 */
package com.torrotra.sdk.ling.help.tobid;

import android.content.Context;

import com.torrotra.sdk.ling.CJMobileAd;
import com.torrotra.sdk.ling.listener.CJInitListener;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class LYInitAdapter extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 10391;
    }

    @Override
    public void initializeADN(final Context context, Map<String, Object> serverConfig) {
        String appid = "";
        // 根据自定义配置 获取AppID
        String customInfo = serverConfig.get("custom_info").toString();
        try {
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString gives an empty string when the key is absent. A parse failure also leaves
            // appid empty, and CJ init runs either way.
            appid = jsonObject.optString("appid");
        } catch (Exception e) {
            // 解析失败时使用空的AppID
        }
        CJMobileAd.init(context, appid, new CJInitListener() {
            @Override
            public void initSuccess() {
                // 初始化成功
                callInitSuccess();
            }

            @Override
            public void initFailed(String error) {
                // 初始化失败
                callInitFail(0, error);
            }
        });
    }
    @Override
    public String getNetworkSdkVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }
}
