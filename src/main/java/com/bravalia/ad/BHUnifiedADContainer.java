/*
 * A FrameLayout for ad content that logs when it is attached and detached. It counts how often its
 * window regains focus or becomes visible. It can also report whether any part of it is on screen
 * right now.
 */
package com.bravalia.ad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bravalia.ad.util.ALog;

public final class BHUnifiedADContainer extends FrameLayout {

    private String TAG = "UnifiedADContainer";

    public BHUnifiedADContainer(Context context) {
        this(context, null);
    }

    public BHUnifiedADContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BHUnifiedADContainer(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onAttachedToWindow() {
        ALog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        ALog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    /**
     * Starts at 0 and only grows. Each focus gain and each switch to VISIBLE adds one, so one
     * return of the window to the front can raise it by two when both callbacks fire.
     */
    private int changeCount = 0;

    /**
     * 当前焦点，记录界面有改变
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        ALog.d(TAG, "onWindowFocusChanged ：" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus loss is logged but not counted.
        if (hasWindowFocus) {
            changeCount++;
        }
    }

    /**
     * 当前窗口可视，记录界面有改变
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        ALog.d(TAG, "onWindowVisibilityChanged visibility:" + visibility);
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            changeCount++;
        }
    }

    public final int getChangeCount() {
        ALog.d(TAG, "getChangeCount :" + changeCount);
        return changeCount;
    }

    public final boolean isRectVisible() {
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, for example
        // when it is off-screen or detached. The filled rectangle is thrown away and only the
        // boolean is returned.
        boolean isVisible = getGlobalVisibleRect(r);
        ALog.d(TAG, "isRectVisible :" + isVisible);
        return isVisible;
    }
}
