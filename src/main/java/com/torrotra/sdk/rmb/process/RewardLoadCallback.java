/*
 * Turns a loaded reward video into a visible screen. It closes the loading dialog and any reward
 * screen already open, wraps every tracking list in a container, stores that container in a static
 * map, and starts the portrait reward activity. If the activity cannot start, a dialog shows the
 * shared view group instead. onError does the same cleanup and forwards the message, and
 * onRewarded passes an empty reward string to the app's listener.
 */
package com.torrotra.sdk.rmb.process;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrotra.sdk.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.rmb.common.RichRewardActListener;
import com.torrotra.sdk.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.rmb.entity.AdResponse;
import com.torrotra.sdk.rmb.helper.AdLogger;
import com.torrotra.sdk.rmb.helper.listener.RewardAdLoadListener;
import com.torrotra.sdk.rmb.reward.RewardAdContainer;
import com.torrotra.sdk.rmb.reward.RichRewardPortraitADActivity;
import com.torrotra.sdk.rmb.util.RewardVideoDialog;

import java.util.HashMap;
import java.util.List;

public final class RewardLoadCallback implements RewardAdLoadListener {
    public final RewardProcessor processor;

    public RewardLoadCallback(RewardProcessor processor) {
        this.processor = processor;
    }


    /**
     * @param adId
     * @param videoUrl 视频链接
     * @param imgUrl   封面图片链接
     * @param adTitle  广告标题
     * @param adSource 广告描述
     * @param width    视频宽
     * @param height   视频高
     * @param adIcon   广告头像
     */
    public final void onLoaded(final String adId, final String videoUrl, final String imgUrl, final String adTitle, final String adSource, final int width, final int height, final String adIcon,
                        final List intTrackList, final List closeTrackList, final List clickTrackList,
                        final List videoTrackList, final List downDoneList, final List linkUrl,
                        final List arOpenAppLink,
                        final List installList,
                        final List installStartList,
                        final List installDoneList,
                        final List openStartLinkList,
                        final List openSuccessLinkList

    ) {
        final IRewardVideoAdListener adListener = processor.listener;
        // The app is told the video is complete before anything is checked, even when videoUrl
        // turns out to be empty.
        adListener.onVideoComplete();
        RewardVideoDialog d = processor.adProcess.rewardDialog;
        if (d != null) {
            d.dismiss();
        }
        // With an empty videoUrl the method ends here, and no error is sent to the listener.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (processor.adProcess.launchedActivity != null) {
                AdProcess.finishReward(processor.adProcess);
            }
            final String slotId = processor.slotId;
            // adProcess.response must already be set, because this line runs outside both try
            // blocks.
            AdResponse.AdContent content = processor.adProcess.response.content;
            final Context context = processor.adProcess.context;

            try {
                // Any exception while building the container goes to the outer catch and reaches
                // the app as onAdError with the exception's text.
                final RewardAdContainer adOpenListener = new RewardAdContainer(context, adId, videoUrl, imgUrl, adSource, width, height, adIcon, intTrackList, closeTrackList, videoTrackList, downDoneList, linkUrl, arOpenAppLink, installList, installStartList, installDoneList, openStartLinkList, openSuccessLinkList,
                        adListener, slotId, content, new RewardDismissCallback(processor.adProcess));
                try {
                    AdLogger.log("ArRewordViewUtil", "---loading--activity");
                    HashMap map = new HashMap();
                    map.put("arRewardViewGroup", adOpenListener);
                    // The container is stored in a static map, and the intent carries only the key
                    // it was stored under, not the container.
                    RichRewardGroupContext.rewardMap = map;
                    Intent intent = new Intent();
                    int i = RichRewardPortraitADActivity.INITIAL_STATE;
                    RichRewardActListener actListener = (RichRewardActListener) RichRewardPortraitADActivity.class.newInstance();
                    // The reward activity is recorded before startActivity, so it is set even if
                    // the start fails and the dialog path runs.
                    processor.adProcess.rewardActivity = actListener.getRewardContex();
                    intent.putExtra("map_key", "arRewardViewGroup");
                    intent.setClass(context, RichRewardPortraitADActivity.class);
                    // NEW_TASK is required when the context is not an Activity, because Android
                    // refuses to start an activity from such a context without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable activity) {
                    // 无法启动激励视频页面时改用对话框展示
                    AdLogger.log("ArRewordViewUtil", "---loading--dialog");
                    // The fallback dialog shows the shared view group, and it is the dialog that
                    // RewardDismissCallback later closes.
                    processor.adProcess.fallbackDialog = new RewardVideoDialog(context, processor.adProcess.viewGroup, adListener);
                    Dialog compatDialog = processor.adProcess.rewardDialog;
                    if (compatDialog != null) {
                        compatDialog.setCancelable(true);
                        compatDialog.setCanceledOnTouchOutside(true);
                    }
                    Dialog compatDialog2 = processor.adProcess.fallbackDialog;
                    if (compatDialog2 != null) {
                        compatDialog2.show();
                    }
                }
            } catch (Throwable th2) {
                AdLogger.log("广告错误：" + th2);
                adListener.onAdError(String.valueOf(th2));
            }

        }
    }


    @Override
    public final void onError(String str) {
        // Cleanup follows the same order as a successful load: close the loading dialog, close any
        // launched reward screen, then report to the app.
        RewardVideoDialog d = processor.adProcess.rewardDialog;
        if (d != null) {
            d.dismiss();
        }
        if (processor.adProcess.launchedActivity != null) {
            AdProcess.finishReward(processor.adProcess);
        }
        AdLogger.log("广告错误：" + str);
        processor.listener.onAdError(str);
    }

    @Override
    public void onRewarded() {
        AdLogger.log("获取奖励");
        // The reward is reported with an empty string.
        processor.listener.onRewarded("");
    }

}
