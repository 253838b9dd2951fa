/*
 * Opens a WeChat mini program. It returns silently unless the com.tencent.mm package is installed.
 * It then uses reflection to build a WXLaunchMiniProgram.Req with userName, an optional path and
 * the release program type, and sends it through an API object created for the given appId. Every
 * failure is swallowed, so the caller gets no signal of success.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MiniProgramLauncher {

    public static MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

    public final void launchMiniProgram(Context context, String appId, String userName, String path) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which ends
            // the call.
            if (context.getPackageManager().getPackageInfo("com.tencent.mm", 0) == null) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

        try {
            Class<?> wxApiFactoryClass = WXAPIFactory.class;
            Method createWXAPI = wxApiFactoryClass.getMethod("createWXAPI", new Class[]{Context.class, String.class});
            Object wxApi = createWXAPI.invoke(null, new Object[]{context, appId});

            Class<?> reqClass = WXLaunchMiniProgram.Req.class;
            Object req = reqClass.newInstance();

            Field userNameField = reqClass.getDeclaredField("userName");
            userNameField.setAccessible(true);
            userNameField.set(req, userName);

            // A null or empty path is not set, so the request keeps the Req default.
            if (!TextUtils.isEmpty(path)) {
                Field pathField = reqClass.getDeclaredField("path");
                pathField.setAccessible(true);
                pathField.set(req, path);
            }

            Field typeField = reqClass.getDeclaredField("miniprogramType");
            typeField.setAccessible(true);
            // The release type is read from the static constant on Req rather than written as a
            // literal.
            Field releaseField = reqClass.getDeclaredField("MINIPTOGRAM_TYPE_RELEASE");
            Object releaseValue = releaseField.get(null);
            typeField.set(req, releaseValue);

            // getMethod matches exact parameter types, so sendReq is looked up with the Req
            // superclass, the type it declares.
            Class<?> reqParentClass = reqClass.getSuperclass();
            Method sendReq = wxApi.getClass().getMethod("sendReq", new Class[]{reqParentClass});
            sendReq.invoke(wxApi, req);
        } catch (Exception e) {
        }
    }
}
