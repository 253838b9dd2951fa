/*
 * Turns a RecyclerView into a drag-to-select list. setDragSelectActive records an anchor position
 * and reports it selected; after that, onInterceptTouchEvent takes every touch from the children
 * and onTouchEvent handles it. On each move, onDragTo maps the finger to an adapter position and
 * compares the new anchor-to-finger range with the range reported before, so the listener gets
 * only the stretches that were added or dropped. Near the top or bottom edge, updateAutoScroll
 * sets a per-frame step and posts mAutoScroller, which scrolls and re-runs onDragTo at the last
 * finger point every animation frame. Lifting or cancelling the touch calls stopDrag, which resets
 * the range and removes the pending scroller.
 */
package com.lornera.common.views.DragSelectRv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose items can be selected by dragging a finger over them: once
 * {@link #setDragSelectActive} starts a drag at an item, each item the finger passes over between
 * that one and the current one is reported selected, and those it leaves again unselected.
 * The list scrolls by itself while the finger rests near its top or bottom edge.
 */
public class DragSelectRecycleView extends RecyclerView {

    public interface OnDragSelectListener {
        /** Positions {@code start..end} (inclusive) changed to {@code isSelected}. */
        void onSelectChange(int start, int end, boolean isSelected);
    }

    private OnDragSelectListener mListener;
    private boolean mDragSelectActive;
    /**
     * mInitialSelection is the anchor, and mMinReached..mMaxReached is the inclusive range last
     * reported selected, which contains the anchor while a drag runs; NO_POSITION in all three
     * means no drag.
     */
    private int mInitialSelection = NO_POSITION;
    private int mMinReached = NO_POSITION;
    private int mMaxReached = NO_POSITION;
    /**
     * Pixels scrolled per animation frame by mAutoScroller; a negative value scrolls up and 0
     * stops the loop.
     */
    private int mAutoScrollBy;
    /**
     * The last finger point is kept so the scroller can look up which item lies under it after the
     * list moves.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Height of each edge band that triggers auto-scroll: 56dp, for example 168px at density 3.
     */
    private final int mHotspotHeight;

    private final Runnable mAutoScroller = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself each frame, and ends once the drag stops or the finger
            // leaves both bands, since either sets mAutoScrollBy to 0.
            if (mDragSelectActive && mAutoScrollBy != 0) {
                scrollBy(0, mAutoScrollBy);
                // Scrolling moves new items under a finger that has not moved, so the range is
                // updated as if it had.
                onDragTo(positionAt(mLastX, mLastY));
                postOnAnimation(this);
            }
        }
    };

    public DragSelectRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public DragSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragSelectRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHotspotHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDragSelectListener(OnDragSelectListener listener) {
        mListener = listener;
    }

    public boolean isDragSelectActive() {
        return mDragSelectActive;
    }

    /**
     * Starts (or stops) a drag selection at {@code initialSelection}, which is reported selected.
     */
    public void setDragSelectActive(boolean active, int initialSelection) {
        // A second start during a drag is ignored and the first anchor is kept.
        if (active && mDragSelectActive) return;
        mDragSelectActive = active;
        if (!active) {
            stopDrag();
            return;
        }
        mInitialSelection = initialSelection;
        mMinReached = initialSelection;
        mMaxReached = initialSelection;
        if (mListener != null) {
            mListener.onSelectChange(initialSelection, initialSelection, true);
        }
    }

    private void stopDrag() {
        mDragSelectActive = false;
        mInitialSelection = NO_POSITION;
        mMinReached = NO_POSITION;
        mMaxReached = NO_POSITION;
        mAutoScrollBy = 0;
        removeCallbacks(mAutoScroller);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While dragging, every event is taken from the children, so item clicks and the list's
        // own scrolling do not react.
        return mDragSelectActive || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mDragSelectActive) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastX = e.getX();
                mLastY = e.getY();
                updateAutoScroll(e.getY());
                onDragTo(positionAt(e.getX(), e.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                return true;
            default:
                return true;
        }
    }

    private void updateAutoScroll(float y) {
        int step;
        if (y < mHotspotHeight) {
            // Speed grows with depth into the band, a quarter of a pixel per pixel plus 1 so that
            // the band's edge still scrolls; with a band of 168 and y 40 the step is -(128/4)-1 =
            // -33.
            step = -(int) ((mHotspotHeight - y) / 4) - 1;
        } else if (y > getHeight() - mHotspotHeight) {
            step = (int) ((y - (getHeight() - mHotspotHeight)) / 4) + 1;
        } else {
            step = 0;
        }
        boolean wasScrolling = mAutoScrollBy != 0;
        mAutoScrollBy = step;
        // The scroller is posted only when scrolling starts; while it runs, it reads the new step
        // itself.
        if (step != 0 && !wasScrolling) {
            postOnAnimation(mAutoScroller);
        }
    }

    private int positionAt(float x, float y) {
        View child = findChildViewUnder(x, y);
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }

    private void onDragTo(int position) {
        // A finger over a gap between items leaves the range as it was.
        if (position == NO_POSITION || mListener == null || mInitialSelection == NO_POSITION) return;
        int from = Math.min(position, mInitialSelection);
        int to = Math.max(position, mInitialSelection);
        // The new range is compared with the old one at each end. With anchor 5 and range 5..9, a
        // finger at 7 drops 8..9; a finger that then crosses to 2 adds 2..4 and drops 6..7.
        if (from > mMinReached) {
            mListener.onSelectChange(mMinReached, from - 1, false);
        } else if (from < mMinReached) {
            mListener.onSelectChange(from, mMinReached - 1, true);
        }
        if (to < mMaxReached) {
            mListener.onSelectChange(to + 1, mMaxReached, false);
        } else if (to > mMaxReached) {
            mListener.onSelectChange(mMaxReached + 1, to, true);
        }
        mMinReached = from;
        mMaxReached = to;
    }
}
