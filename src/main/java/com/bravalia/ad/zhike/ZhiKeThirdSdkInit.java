/*
 * Plugs the zhike ad platform into the shared SDK init contract; init does nothing, and success is
 * reported as soon as a callback is set.
 */
package com.bravalia.ad.zhike;

import android.content.Context;

import com.bravalia.ad.ad.adapter.ThirdSdkInit;
import com.bravalia.ad.ad.adapter.ThirdSdkInitCallback;
import com.bravalia.ad.ad.bean.AdPlatforms;
import com.bravalia.ad.util.ALog;

public class ZhiKeThirdSdkInit implements ThirdSdkInit {
    private String TAG = this.getClass().getSimpleName();
    @Override
    public String getPlatformType() {
        return AdPlatforms.zhike.name();
    }

    @Override
    public void init(Context context, String appId) {
        // Nothing to initialize for this platform.
    }

    @Override
    public void setThirdSdkInitCallback(ThirdSdkInitCallback thirdSdkInitCallback) {
        ALog.i(TAG, "init");
        // Success is reported at once on the caller's thread, whether or not init ran; a null
        // callback throws NullPointerException.
        thirdSdkInitCallback.onSucceed("zhike sdk init");
    }
}
