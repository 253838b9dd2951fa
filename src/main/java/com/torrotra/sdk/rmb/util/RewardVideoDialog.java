/*
 * Full-screen dialog that hosts a supplied reward-video view and keeps it sized to the window. An
 * OrientationListener, turned on in onCreate and off in dismiss, feeds updateOrientation, which
 * refits the window when the orientation class changes and auto-rotate allows it. The back key is
 * swallowed until closeEnabled is set; after that it reports the close to the ad listener and
 * dismisses. dismiss also detaches the content view from its parent, since Android will not add a
 * view that already has a parent.
 */
package com.torrotra.sdk.rmb.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torrotra.sdk.rmb.common.IRewardVideoAdListener;

public final class RewardVideoDialog extends Dialog {

    public Context context;
    public int currentOrientation;
    public View contentView;
    public boolean closeEnabled;
    public int lastOrientation;
    public IRewardVideoAdListener adListener;
    public OrientationListener orientationListener;
    public  RewardVideoDialog(Context context, View view, IRewardVideoAdListener adListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The context must be an Activity; any other type makes this cast throw
        // ClassCastException.
        setOwnerActivity((Activity) context);
        this.context = context;
        this.contentView = view;
        this.adListener = adListener;
        // Starts false, so the back key stays blocked until something sets it to true.
        this.closeEnabled = false;
        this.orientationListener = new OrientationListener(this, context);
    }

    /**
     * Clears the decor padding and sets the window width to MATCH_PARENT, then copies the window's
     * width and height into the content view's params. Errors, such as the view having no layout
     * params yet, are swallowed.
     */
    public final void fitWindow() {
        try {
            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            if (this.contentView != null) {
                ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
                layoutParams.width = attributes.width;
                layoutParams.height = attributes.height;
                this.contentView.setLayoutParams(layoutParams);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void dismiss() {
        // The parent dismiss runs first; cleanup then stops orientation events and detaches the
        // view.
        super.dismiss();
        try {
            OrientationListener orientationListener = this.orientationListener;
            if (orientationListener != null) {
                orientationListener.disable();
            }
            if (this.contentView != null && this.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.orientationListener.enable();
        setContentView(this.contentView);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent event) {
        // When closing is allowed, a back press notifies onAdClose, dismisses, and then falls
        // through to the default key handling.
        if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && this.closeEnabled) {
            try{
                if (this.adListener != null) {
                    this.adListener.onAdClose();
                }
            } catch (Exception ignored){}
            dismiss();
        }
        // While closing is disabled, returning true consumes the back press.
        if (i == KeyEvent.KEYCODE_BACK && !this.closeEnabled) {
            return true;
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Refits only when focus is gained.
        if (z) {
            fitWindow();
        }
    }

    public final void updateOrientation(int orientation) {
        try {
            // Starts from the configuration value, where 1 is portrait and 2 is landscape.
            this.currentOrientation = this.context.getResources().getConfiguration().orientation;
            // Exactly 0 or 180 maps to portrait (1). Exactly 90 or 270 maps to landscape (2). Other
            // angles keep the configuration's value.
            if (orientation == 0 || orientation == 180) {
                this.currentOrientation = 1;
            } else if (orientation == 90 || orientation == 270) {
                this.currentOrientation = 2;
            }
            // Refits only on a change; for example, 0 after 90 turns 2 into 1. The refit runs when
            // the accelerometer_rotation setting is 1 (auto-rotate on) or when reading it throws.
            if (this.currentOrientation != this.lastOrientation) {
                try {
                    if (Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
                        fitWindow();
                    }
                } catch (Exception e) {
                    fitWindow();
                }
            }
            // Recorded whether or not a refit happened, so the next change is measured from this
            // value.
            this.lastOrientation = this.currentOrientation;
        } catch (Exception ignored) {
        }
    }
}
