// Stand-in for the Pangle / GroMore ad SDK's IMediationPrivacyConfig: the privacy choices for ads.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();
}
