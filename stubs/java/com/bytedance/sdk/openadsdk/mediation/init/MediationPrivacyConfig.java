// Stand-in for the Pangle / GroMore ad SDK's MediationPrivacyConfig: by default ads are not
// limited to non-personal ones.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {
    @Override
    public boolean isLimitPersonalAds() { return false; }
}
