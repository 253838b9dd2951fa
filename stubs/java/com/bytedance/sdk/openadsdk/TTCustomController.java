// Stand-in for the Pangle / GroMore ad SDK's TTCustomController: what the app lets the SDK read.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public abstract class TTCustomController {
    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }

    public boolean alist() { return true; }
}
