/*
 * Groups the shared reward state, the price event listener, the app's reward listener and the slot
 * id, so the reward load callback can reach all of them through one object. It declares no methods
 * besides the constructor.
 */
package com.torrotra.sdk.rmb.process;

import com.torrotra.sdk.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.rmb.helper.listener.SplashEventListener;
import com.torrotra.sdk.rmb.helper.listener.RewardListener;

public final class RewardProcessor implements RewardListener {

    public final AdProcess adProcess;
    public final SplashEventListener eventListener;
    public final IRewardVideoAdListener listener;
    public final String slotId;

    public RewardProcessor(AdProcess adProcess, SplashEventListener eventListener, IRewardVideoAdListener listener, String slotId) {
        this.adProcess = adProcess;
        this.eventListener = eventListener;
        this.listener = listener;
        this.slotId = slotId;
    }
}
