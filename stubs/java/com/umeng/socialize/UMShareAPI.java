// Stand-in for Umeng Share's UMShareAPI: whether a share target's app is installed (asked of the
// package manager); sharing itself goes through the app's own code, so results need no handling.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The field by which Umeng's common library (UMConfigure) knows share 7.1.0 and later. */
    private static final boolean isZyb = true;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** WEIXIN, the one target asked about, is the WeChat app. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
