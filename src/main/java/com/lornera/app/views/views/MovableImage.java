/*
 * Lets the user drag an image view around inside its parent, clamped so that it stays fully within
 * the parent's width and height. Touch down records the raw screen position and the parent's size,
 * and each move shifts the view by the change since the previous event. Lifting after a real drag
 * ends with a short animation and consumes the event so no click fires, while a tap without a drag
 * falls through to normal handling.
 */
package com.lornera.app.views.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MovableImage extends AppCompatImageView {
    private int parentHeight;// 父容器高度
    private int parentWidth;// 父容器宽度

    /**
     * Set once a single move covers more than 2 pixels; it decides whether ACTION_UP ends a drag
     * or is passed on as a click.
     */
    private boolean isDrag = false;

    public MovableImage(Context context) {
        super(context);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private ViewGroup parent;
    private int lastX;
    private int lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because coordinates relative to the view would shift as
        // the view itself moves.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;

                setAlpha(0.9f);
                setPressed(true);
                // Keeps the parent from intercepting the following move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                // 获取到父容器的高度和宽度
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9f);
                int dx = x - lastX;
                int dy = y - lastY;
                // Example: dx 3 and dy 4 give a distance of 5, which is over 2 and marks a drag.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance > 2 && !isDrag) {
                    isDrag = true;
                }

                // 设置新位置
                float l = this.getX() + dx;
                float t = this.getY() + dy;

                // Example: parent width 1080, view width 200, getX 900 and dx 50 give 950, which
                // is clamped to 880.
                if (l < 0) {
                    l = 0;
                } else if (l > parentWidth - this.getWidth()) {
                    l = parentWidth - this.getWidth();
                }
                if (t < 0) {
                    t = 0;
                } else if (t > parentHeight - this.getHeight()) {
                    t = parentHeight - this.getHeight();
                }

                this.setX(l);
                this.setY(t);

                // 这一步要记录一下，否则坐标会乱
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                    // Returning true skips super, so a release after a drag is not treated as a
                    // click.
                    moveHide(x);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * 拖动释放后的动画，停留在当前位置
     *
     * @param lastX 释放时期的距离父容器左侧的距离
     */
    private void moveHide(int lastX) {
        ObjectAnimator oa_x;
        // Animates the x property to its current value over 500ms with deceleration.
        oa_x = ObjectAnimator.ofFloat(this, "x", getX());
        oa_x.setInterpolator(new DecelerateInterpolator());
        oa_x.setDuration(500);
        oa_x.start();
    }

    public MovableImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
