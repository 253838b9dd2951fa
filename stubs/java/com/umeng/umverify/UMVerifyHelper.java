// Stand-in for Umeng one-tap login's UMVerifyHelper. One-tap login asks the phone's carrier for the
// number, which can't be had here: a token request always fails, with code 600007 (no SIM card
// found), so the app falls back to its other ways of signing in. No one is ever signed in by it.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;
    private UMTokenResultListener listener;
    private UMAuthUIConfig uiConfig;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIControlClickListener clickListener;
    private boolean protocolChecked;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) instance = new UMVerifyHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) { this.listener = listener; }

    public void setLoggerEnable(boolean enable) {}

    public void setAuthSDKInfo(String info) {}

    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTokenFailed("{\"code\":\"600007\",\"msg\":\"SIM card not found\"}");
        });
    }

    public void quitLoginPage() {}

    public void hideLoginLoading() {}

    public void setAuthUIConfig(UMAuthUIConfig config) { uiConfig = config; }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) { xmlConfig = config; }

    public void removeAuthRegisterXmlConfig() { xmlConfig = null; }

    public void removeAuthRegisterViewConfig() {}

    public void setProtocolChecked(boolean checked) { protocolChecked = checked; }

    public void setUIClickListener(UMAuthUIControlClickListener listener) { clickListener = listener; }
}
