/*
 * Provides a zoom control in which a pinch area and a vertical seek bar share one zoom factor kept
 * between 1 and 5. Pinches on the mask view multiply the factor, clamp it, push it to the seek bar
 * and label, and report it to the listener; seek bar changes report their progress the same way,
 * and setProgress sets the factor from outside without calling the listener itself. HideControl,
 * shared with the seek bar, reveals the bar and label on each use and, while autoHide is on, fades
 * them out 3 seconds after the last call. A separate hint bubble hides itself 6 seconds after
 * being shown.
 */
package com.lornera.app.views.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NumberUtils;
import com.lornera.app.R;

public class GestureZoomView extends FrameLayout {

    /**
     * Receives the zoom factor after every pinch step and every seek bar change.
     */
    public interface OnRatioChangeListener {
        public void onZoomChange(float value);
    }


    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    public void setOnRatioChangeListener(OnRatioChangeListener listener) {
        this.listener = listener;
    }

    private VerticalSeekBar seekBar;
    private TextView tvScale;
    private View maskView;
    private TextView tvBubble;
    private ImageView ivTriangle;
    private AlphaAnimation hideAnimation;
    private View content;
    /**
     * Current zoom factor, written by the pinch handler, the seek bar listener and setProgress.
     */
    private Float mScaleFactor = 1f;
    private HideControl hideControl = new HideControl();
    /**
     * When false, resetHideTime schedules nothing and an already pending hide message changes
     * nothing.
     */
    private boolean autoHide = true;
    private boolean showBubble = false;
    /**
     * Hides the bubble together with its triangle; showBubbleAction posts it.
     */
    private final Runnable hideBubbleRunnable = new Runnable() {
        @Override
        public void run() {
            tvBubble.setVisibility(GONE);
            ivTriangle.setVisibility(GONE);
        }
    };
    private GestureDetector mGestureDetector = null;

    private OnRatioChangeListener listener;

    /**
     * Inner class so that it can reach the enclosing view's seek bar, label and autoHide; its
     * single instance is handed to the seek bar in initView.
     */
    public class HideControl {
        public void resetHideTime() {
            // Removing the pending runnable first means only the latest call's 3-second countdown
            // counts, so continued use keeps the bar visible.
            mHideHandler.removeCallbacks(runnable);
            if (seekBar.getVisibility() == INVISIBLE) {
                seekBar.setVisibility(VISIBLE);
                tvScale.setVisibility(VISIBLE);
            }
            if (autoHide) {
                mHideHandler.postDelayed(runnable, 3000);
            }
        }

        private static final int MSG_HIDE = 1;

        /**
         * The handler runs on the main looper, so the visibility changes happen on the UI thread.
         */
        private Handler mHideHandler = new Handler(Looper.getMainLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        if (msg.what == MSG_HIDE) {
                            // autoHide is checked again here because it may have been switched off
                            // after the timer was posted.
                            if (autoHide) {
                                // The views are set invisible, then each starts the 300ms fade
                                // from full to zero alpha; fillAfter is false, so no alpha stays
                                // applied after it ends.
                                seekBar.setVisibility(View.INVISIBLE);
                                tvScale.setVisibility(View.INVISIBLE);
                                seekBar.startAnimation(hideAnimation);
                                tvScale.startAnimation(hideAnimation);
                            }
                        }
                        return true;
                    }
                });

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Sends MSG_HIDE to the same handler instead of hiding directly.
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };
    }


    public GestureZoomView(Context context) {
        this(context, null);
    }

    public GestureZoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void gestureAction(Context context) {
        // Dragging the bar: the label shows the progress with one decimal followed by "x", so 2.34
        // becomes "2.3x".
        seekBar.setOnProgressChangedListener(new VerticalSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChange(float progress) {
                tvScale.setText(NumberUtils.format(progress,1,true) + "x");
                mScaleFactor = progress;
                if (listener != null) {
                    listener.onZoomChange(mScaleFactor);
                }
            }
        });
        ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(@NonNull ScaleGestureDetector scaleGestureDetector) {
                        // Shows a hidden bar at once, before the hide timer restarts.
                        if (seekBar.getVisibility() != View.VISIBLE) {
                            setSeekBarVisible(true);
                        }
                        hideControl.resetHideTime();
                        // Each pinch step scales the factor relative to its current value; for
                        // example 4.8 with a step of 1.1 gives 5.28, which is clamped to 5.
                        mScaleFactor *= scaleGestureDetector.getScaleFactor();
                        mScaleFactor = coerceIn(mScaleFactor, 1f, 5f);
                        if (listener != null) {
                            listener.onZoomChange(mScaleFactor);
                        }
                        seekBar.setProgress(mScaleFactor);
                        tvScale.setText(NumberUtils.format(mScaleFactor.floatValue(),1,true) + "x");
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(@NonNull ScaleGestureDetector scaleGestureDetector) {
                        return true;
                    }

                    @Override
                    public void onScaleEnd(@NonNull ScaleGestureDetector scaleGestureDetector) {

                    }
                });
        // The mask returns true for every touch, so the whole event stream reaches both detectors.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mGestureDetector != null) {
                    mGestureDetector.onTouchEvent(motionEvent);
                }
                mScaleGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

    }

    /**
     * Clamps to the closed range: (0.7,1,5) gives 1, (6,1,5) gives 5 and (3,1,5) gives 3; it
     * throws when the minimum exceeds the maximum.
     */
    public float coerceIn(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            return value > maximumValue ? maximumValue : value;
        }
    }

    public GestureZoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here; initView must run
        // before gestureAction because the listeners use the views it finds.
        content = LayoutInflater.from(context).inflate(R.layout.view_gesture_zoom, this);
        initView();
        gestureAction(context);
    }


    public void setProgress(Float ratio) {
        // Values outside 1 to 5 are ignored and the current factor is kept.
        if (ratio < 1f || ratio > 5f)
            return;
        mScaleFactor = ratio;
        seekBar.setProgress(mScaleFactor);
        tvScale.setText(NumberUtils.format(ratio.floatValue(),1,true) + "x");
    }

    public void setShowBubble(boolean show) {
        this.showBubble = show;
        showBubbleAction();
    }


    private void initView() {
        maskView = content.findViewById(R.id.view);
        seekBar = content.findViewById(R.id.seekbar);
        tvScale = content.findViewById(R.id.tv_scale);
        maskView = content.findViewById(R.id.view);
        tvBubble = content.findViewById(R.id.tv_bubble);
        ivTriangle = content.findViewById(R.id.iv_triangle);
        seekBar.setHideControl(hideControl);
        // Fade used by the hide handler.
        hideAnimation = new AlphaAnimation(1f, 0);
        hideAnimation.setDuration(300);
        hideAnimation.setFillAfter(false);
    }

    /**
     * Changes visibility directly, without touching the hide timer.
     */
    public void setSeekBarVisible(boolean visible) {
        if (visible) {
            seekBar.setVisibility(VISIBLE);
            tvScale.setVisibility(VISIBLE);
        } else {
            seekBar.setVisibility(INVISIBLE);
            tvScale.setVisibility(INVISIBLE);
        }
    }

    private void showBubbleAction() {
        if (showBubble) {
            tvBubble.setVisibility(VISIBLE);
            ivTriangle.setVisibility(VISIBLE);
            // Cancels any earlier pending hide so the 6-second delay restarts from this call.
            tvBubble.removeCallbacks(hideBubbleRunnable);
            tvBubble.postDelayed(hideBubbleRunnable, 6000);
        } else {
            tvBubble.setVisibility(GONE);
            ivTriangle.setVisibility(GONE);
        }
    }
}
