/*
 * Holds the shared state of one reward video ad: the launching activity, context, response, view
 * group, two dialogs, and the reward activity the screen reports. The load and dismiss callbacks
 * read and write these public fields directly. finishReward closes the reward screen that matches
 * the orientation.
 */
package com.torrotra.sdk.rmb.process;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.rmb.common.RichRewardActListener;
import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.reward.RichRewardLandscapeADActivity;
import com.torrotra.sdk.rmb.reward.RichRewardPortraitADActivity;
import com.torrotra.sdk.rmb.reward.RichRewardViewGroup;
import com.torrotra.sdk.rmb.util.RewardVideoDialog;

public final class AdProcess {

    public int orientation;
    public Activity activity;
    public Activity rewardActivity;
    public Context context;
    public RichRewardViewGroup viewGroup;
    public RewardVideoDialog rewardDialog = null;
    public RewardVideoDialog fallbackDialog = null;
    public AdResponse response;
    public boolean allowClose = true;
    public Activity launchedActivity;
    public AdProcess(Activity activity) {
        this.activity = activity;
    }

    public static void finishReward(AdProcess adProcess) {
        try {
            Class<?> cls;
            // 方向值为 2 时按竖屏处理
            if (adProcess.orientation == 2) {
                AdLogger.log("ArRewordViewUtil", "---竖屏: ");
                cls = RichRewardPortraitADActivity.class;
                int i = RichRewardPortraitADActivity.INITIAL_STATE;
            } else {
                AdLogger.log("ArRewordViewUtil", "---横屏: ");
                cls = RichRewardLandscapeADActivity.class;
                int i = RichRewardLandscapeADActivity.INITIAL_STATE;
            }
            ((RichRewardActListener) cls.newInstance()).finishRewoard();
        } catch (Throwable ignored) {
        }
    }
}
