/*
 * Resizes an activity's first content child so it fits above the soft keyboard, and reports the
 * new height through a callback. The constructor registers a global layout listener that records
 * the content height once, on its first pass, as the keyboard-free height. On every later layout
 * it compares the visible window frame with the root view height. A hidden part above a quarter of
 * the root shrinks the content to the visible area; otherwise the recorded height is restored. The
 * callback is posted to the view, so it runs after the height change has been requested.
 */
package com.lornera.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

public class KeyboardHeightHelper {
    private KeyboardCallback callback;
    private FrameLayout.LayoutParams contentParams;
    private View contentView;
    private int extraHeight;
    /**
     * Starts at zero, so the first layout pass always runs the resize logic.
     */
    private int lastVisibleHeight;
    /**
     * Stays true only until the first global layout pass, so rootHeight is captured once and never
     * refreshed afterwards.
     */
    private boolean needsHeightUpdate = true;
    private int rootHeight;

    public interface KeyboardCallback {
        void onScrolled(boolean keyboardVisible, int contentHeight);
    }

    public KeyboardHeightHelper(Activity activity, KeyboardCallback callback) {
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (KeyboardHeightHelper.this.needsHeightUpdate) {
                    // Remember the content height before any keyboard was shown
                    KeyboardHeightHelper.this.rootHeight = KeyboardHeightHelper.this.contentView.getHeight();
                    KeyboardHeightHelper.this.needsHeightUpdate = false;
                }
                KeyboardHeightHelper.this.adjustLayoutForKeyboard();
            }
        });
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        this.callback = callback;
    }

    /**
     * The new instance is not returned; it stays reachable through the layout listener it
     * registers on the view tree.
     */
    public static void attach(Activity activity, KeyboardCallback callback) {
        new KeyboardHeightHelper(activity, callback);
    }

    private int getVisibleHeight() {
        Rect visibleBounds = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleBounds);
        return visibleBounds.bottom - visibleBounds.top;
    }

    private void adjustLayoutForKeyboard() {
        int visibleHeight = getVisibleHeight();
        // Skipping unchanged heights matters because requestLayout below triggers another global
        // layout, which would otherwise repeat this work on every pass.
        if (visibleHeight != this.lastVisibleHeight) {
            int rootViewHeight = this.contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            boolean keyboardVisible;
            // Treat a hidden area larger than a quarter of the screen as an open keyboard
            if (heightDifference > rootViewHeight / 4) {
                // rootViewHeight minus heightDifference is just the visible height; for example,
                // with root 2000 and visible 1200, the difference of 800 exceeds 500, giving 1200
                // plus the status bar height.
                this.contentParams.height = rootViewHeight - heightDifference + BarUtils.getStatusBarHeight();
                keyboardVisible = true;
            } else {
                this.contentParams.height = this.rootHeight;
                keyboardVisible = false;
            }
            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
            final boolean visible = keyboardVisible;
            this.contentView.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardHeightHelper.this.callback.onScrolled(visible, KeyboardHeightHelper.this.contentParams.height);
                }
            });
        }
    }
}
