/*
 * A RecyclerView whose own touch handling can be switched off. While the flag is false it neither
 * intercepts nor handles any event, so the list stops scrolling, but child views still get events
 * because none are taken from them.
 */
package com.lornera.app.views.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RvPointView extends RecyclerView {

    /**
     * Starts true, so the view acts as a plain RecyclerView until setTouch(false) is called.
     */
    private boolean touch=true;

    public RvPointView(@NonNull Context context) {
        super(context);
    }

    public RvPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RvPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touch && super.onTouchEvent(e);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }
}
