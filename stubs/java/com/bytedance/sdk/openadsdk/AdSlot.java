// Stand-in for the Pangle / GroMore ad SDK's AdSlot: what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public String codeId;
    public int orientation, imageWidth, imageHeight;
    public float expressWidth, expressHeight;
    public MediationAdSlot mediationAdSlot;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) { slot.mediationAdSlot = mediationAdSlot; return this; }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        /** As the app's splash adapter passes it: whole dp. */
        public Builder setExpressViewAcceptedSize(int width, int height) {
            return setExpressViewAcceptedSize((float) width, (float) height);
        }

        public AdSlot build() { return slot; }
    }
}
