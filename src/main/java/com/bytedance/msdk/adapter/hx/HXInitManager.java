/*
 * Process-wide holder for the privacy config that HXInit passes to the SDK at init; the config
 * stays null until setCustomController is called.
 */
package com.bytedance.msdk.adapter.hx;

import com.torrotra.sdk.config.HXPrivacyConfig;

public class HXInitManager {

    // privacy config handed to the HX SDK on init
    private HXPrivacyConfig mHXPrivacyConfig;

    private static HXInitManager instance;

    /**
     * The instance is created lazily on the first call, and the method-level lock keeps concurrent
     * first calls on one instance.
     */
    public static synchronized HXInitManager getInstance() {
        if (instance == null) {
            synchronized (HXInitManager.class) {
                instance = new HXInitManager();
            }
        }
        return instance;
    }


    public HXPrivacyConfig getHXPrivacyConfig() {
        return mHXPrivacyConfig;
    }

    public void setCustomController(HXPrivacyConfig mHXPrivacyConfig) {
        this.mHXPrivacyConfig = mHXPrivacyConfig;
    }


}
