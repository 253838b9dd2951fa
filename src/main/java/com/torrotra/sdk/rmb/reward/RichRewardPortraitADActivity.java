/*
 * Full-screen portrait page that shows a reward view prepared elsewhere, looked up in
 * RichRewardGroupContext.rewardMap by the intent's key and placed into the page layout. When that
 * view is a RichRewardViewGroup, the page passes pause and resume to it as its own lifecycle
 * changes. Registering in ActivityHolder.activity ties finishRewoard and showDialog to the page
 * created last. The back key is consumed, so the page leaves only through finishRewoard or a
 * failed setup.
 */
package com.torrotra.sdk.rmb.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torrotra.sdk.rmb.R;
import com.torrotra.sdk.rmb.common.RichRewardActListener;
import com.torrotra.sdk.rmb.common.RichRewardDialogListener;
import com.torrotra.sdk.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.rmb.helper.ActivityHolder;
import com.torrotra.sdk.rmb.util.VideoTipDialog;

import java.util.Map;

public class RichRewardPortraitADActivity extends Activity implements RichRewardActListener {


    public static final int INITIAL_STATE = 0;

    private ViewGroup viewGroup;
    private LinearLayout ldRewardMain;
    private Map mapGroup;
    private String key;
    private RichRewardViewGroup richRewardViewGroup;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the key by returning true keeps back presses from closing the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishRewoard() {
        try {
            // This closes the page held by ActivityHolder, which need not be this one; a null
            // holder throws, and the exception is swallowed.
            ActivityHolder.activity.finish();
        } catch (Throwable e) {
        }
    }

    @Override
    public Activity getRewardContex() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求无标题啦
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, because Android refuses feature
        // requests after content is set.
        setContentView(R.layout.rmb_rich_mob_reward_act);
        try {
            // The holder is set first, so it refers to this page even if the lookup below fails.
            ActivityHolder.activity = this;
            ldRewardMain = (LinearLayout) findViewById(R.id.ar_reward_main);
            // The view comes from the shared rewardMap under the "map_key" extra. A missing entry
            // ends in the catch, which closes the page.
            key = getIntent().getStringExtra("map_key");
            mapGroup = RichRewardGroupContext.rewardMap;
            // An entry that is not a ViewGroup throws ClassCastException and likewise ends in
            // finish().
            viewGroup = (ViewGroup) mapGroup.get(key);
            // Lifecycle forwarding applies only to RichRewardViewGroup entries; any other
            // ViewGroup is displayed without pause or resume.
            if (mapGroup.get(key) instanceof RichRewardViewGroup) {
                richRewardViewGroup = (RichRewardViewGroup) mapGroup.get(key);
            }
            // The container is emptied so the reward view ends up as its only child.
            ldRewardMain.removeAllViews();
            ldRewardMain.addView(viewGroup);
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pause() is reached from onPause, onStop and onDestroy in one normal shutdown, so
        // repeated calls must be harmless.
        if (richRewardViewGroup != null) {
            richRewardViewGroup.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (richRewardViewGroup != null) {
            richRewardViewGroup.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the single resume point, balancing the pauses when the page becomes visible
        // again.
        if (richRewardViewGroup != null) {
            richRewardViewGroup.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (richRewardViewGroup != null) {
            richRewardViewGroup.pause();
        }
    }

    @Override
    public void showDialog(RichRewardDialogListener l) {
        // The dialog is built on the held activity; PortraitDialogCallback maps confirm to
        // l.sure() and cancel to l.cancel().
        VideoTipDialog videoTipDialog = new VideoTipDialog(ActivityHolder.activity, new PortraitDialogCallback(l));
        videoTipDialog.show();
    }


}
