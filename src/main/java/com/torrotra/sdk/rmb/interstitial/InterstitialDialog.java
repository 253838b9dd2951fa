/*
 * Full-screen dialog that hosts the prepared ad view; show2 in InterstitialHeadAd builds and shows
 * it.
 */
package com.torrotra.sdk.rmb.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.torrotra.sdk.rmb.R;

public final class InterstitialDialog extends Dialog {
    public View contentView;

    public InterstitialDialog(Context context, View contentView) {
        super(context, R.style.rmb_rich_mob_video_tip_dialog);
        this.contentView = contentView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        // The back key and touches outside the view cannot dismiss it, so it closes only through
        // code that dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // FLAG_FULLSCREEN hides the status bar while the ad is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
