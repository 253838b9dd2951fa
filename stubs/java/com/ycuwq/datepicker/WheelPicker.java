// Stand-in for the ycuwq DatePicker library's WheelPicker: a vertical wheel of items that the user
// drags or flings; it settles on the item nearest the centre line and reports the selection.
package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker<T> extends View {
    /** Told of the item that the wheel settles on. */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final float textSize, selectedTextSize;
    private List<T> dataList = new ArrayList<>();
    private OnWheelChangeListener<T> listener;
    private VelocityTracker velocity;
    private int itemHeight = 1, scrollY, currentPosition;
    private float lastY;

    public WheelPicker(Context context) { this(context, null); }

    public WheelPicker(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * The attrs are passed to View but none of the library's own XML attributes are read. So text
     * size (16sp, 1.25 times that when selected), black and gray colours and five visible rows are
     * fixed here, while the library's WheelPicker takes them from its styleable attributes and
     * setters.
     */
    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = textSize * 1.25f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = new ArrayList<>(dataList);
        currentPosition = Math.max(0, Math.min(currentPosition, this.dataList.size() - 1));
        scrollY = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        if (smoothScroll) {
            scroller.startScroll(0, scrollY, 0, position * itemHeight - scrollY);
        } else {
            scroller.forceFinished(true);
            scrollY = position * itemHeight;
        }
        select(position);
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (selectedTextSize * 2.2f) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS);
        scrollY = currentPosition * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            if (scroller.isFinished()) settle();
            postInvalidateOnAnimation();
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int first = scrollY / itemHeight - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (i < 0 || i >= dataList.size()) continue;
            float offset = i * itemHeight - scrollY;
            float nearness = Math.max(0f, 1f - Math.abs(offset) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            boolean selected = Math.abs(offset) < itemHeight / 2f;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * nearness)));
            float baseline = centerY + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(dataList.get(i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (dataList.size() - 1) * itemHeight);
                scrollY = Math.max(0, Math.min(max, scrollY + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                scroller.fling(0, scrollY, 0, -vy, 0, 0, 0, Math.max(0, (dataList.size() - 1) * itemHeight));
                if (scroller.isFinished()) settle();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Snaps to the nearest item once the wheel stops and reports it. */
    private void settle() {
        if (dataList.isEmpty()) return;
        int position = Math.max(0, Math.min(dataList.size() - 1, Math.round(scrollY / (float) itemHeight)));
        if (scrollY != position * itemHeight) {
            scroller.startScroll(0, scrollY, 0, position * itemHeight - scrollY);
        }
        select(position);
    }

    private void select(int position) {
        if (position == currentPosition || position < 0 || position >= dataList.size()) return;
        currentPosition = position;
        if (listener != null) listener.onWheelSelected(dataList.get(position), position);
    }
}
