// Stand-in for the Pangle / GroMore ad SDK's mediation manager of a loaded ad: frees it.
package com.bytedance.sdk.openadsdk.mediation;

public interface MediationManager {
    void destroy();
}
