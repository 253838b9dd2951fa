/*
 * Runs when the reward ad is dismissed. It closes the fallback dialog if one exists, then closes
 * the portrait reward screen if a reward activity has been stored on the shared state.
 */
package com.torrotra.sdk.rmb.process;

import com.torrotra.sdk.rmb.common.RichRewardActListener;
import com.torrotra.sdk.rmb.helper.listener.RewardDismissListener;
import com.torrotra.sdk.rmb.reward.RichRewardPortraitADActivity;
import com.torrotra.sdk.rmb.util.RewardVideoDialog;

public final class RewardDismissCallback implements RewardDismissListener {

    public final AdProcess adProcess;

    public RewardDismissCallback(AdProcess adProcess) {
        this.adProcess = adProcess;
    }

    @Override
    public final void onDismiss() {
        RewardVideoDialog d = adProcess.fallbackDialog;
        if (d != null) {
            d.dismiss();
        }
        // Only the portrait screen is closed here, whatever the orientation. A failure during
        // reflection is ignored, so dismissal never throws from this step.
        if (adProcess.rewardActivity != null) {
            try {
                int i = RichRewardPortraitADActivity.INITIAL_STATE;
                RichRewardActListener actListener = (RichRewardActListener) RichRewardPortraitADActivity.class.newInstance();
                actListener.finishRewoard();
            } catch (Throwable ignored) {
            }
        }
    }
}
