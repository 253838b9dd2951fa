/*
 * A custom view that draws a vertical track with optional tick marks and a round thumb, and lets
 * the user drag the thumb to pick a value between a minimum and maximum. The position is kept as
 * progressRate in 0..1, with 0 at the bottom and 1 at the top. setProgress and the constructor map
 * the progress value into that rate. A drag maps the finger's Y position into the rate and back
 * into a value for the listener. Drawing reads only the rate and isMoving, which enlarges the
 * thumb 1.5 times while a drag is under way. Every touch also resets the optional hide timer.
 */
package com.lornera.app.views.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornera.common.R;

public class VerticalSeekBar extends View {

    /**
     * Kept in dp so that drawBackAxle can convert it with dp2px at draw time.
     */
    private float radiusXY = 4;      //圆角，单位dp
    private int segmentCount = 1;    //分割片数
    private int maxProgress = 100;
    private int minProgress = 0;
    private int bgColor;
    /**
     * Stays -1 until the first ACTION_DOWN records a finger position.
     */
    private float downY = -1;
    private float progress;          //进度
    private float progressRate = 1;  //比率
    private float moveDistance;
    private Paint mPaint;

    private Paint mCursorPaint;

    private boolean isMoving = false;

    /**
     * Thumb radius in dp; the white inner disc uses one dp less, which leaves a one-dp coloured
     * ring.
     */
    private int radius = 6;
    private Context mContext;
    private GestureZoomView.HideControl hideControl;


    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initAttrs(attrs);
        initPaint();

        // Must run after initAttrs, because the rate depends on the progress, min and max that
        // were just read.
        progressRate = getProgressRate();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        bgColor = typedArray.getColor(R.styleable.VerticalSeekBar_seek_bg_color, Color.WHITE);
        progress = typedArray.getFloat(R.styleable.VerticalSeekBar_seek_progress, 0);
        final float density = mContext.getResources().getDisplayMetrics().density;
        // getDimension returns pixels, so the dp default is scaled up before the call and the
        // result is divided back to dp; with density 3, the default 4dp becomes 12px and then
        // returns as 4.
        radiusXY = typedArray.getDimension(R.styleable.VerticalSeekBar_seek_radiusXY, radiusXY * density) / density;
        segmentCount = typedArray.getInt(R.styleable.VerticalSeekBar_seek_segment_count, segmentCount);
        maxProgress = typedArray.getInt(R.styleable.VerticalSeekBar_seek_max, maxProgress);
        minProgress = typedArray.getInt(R.styleable.VerticalSeekBar_seek_min, minProgress);
        typedArray.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);

        mCursorPaint = new Paint();
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setDither(true);
        mCursorPaint.setColor(bgColor);
        mCursorPaint.setStrokeWidth(dp2px(1));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws into an off-screen layer that restoreToCount composites back in one step.
        int state = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
                null, Canvas.ALL_SAVE_FLAG);
        drawBackAxle(canvas);
        drawCursor(canvas);
        canvas.restoreToCount(state);
    }

    /*画背景轮廓*/
    private void drawBackAxle(Canvas canvas) {
        final int width = 3;
        // The track is 6dp wide, 3dp on each side of the horizontal centre.
        int l = getWidth() / 2 - dp2px(width);
        int r = getWidth() / 2 + dp2px(width);
        RectF rectF = new RectF(l, 0, r, getHeight());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAlpha(80);
        canvas.drawRoundRect(rectF, dp2px(radiusXY), dp2px(radiusXY), mPaint);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAlpha(100);
        //画分割线的背景
        if (segmentCount > 2) {
            final int lineLong = 14;
            mPaint.setStrokeWidth(dp2px(2));
            // Integer division spaces the ticks; with a height of 300 and 4 segments they sit at
            // 75, 150 and 225, each drawn 14dp leftward from the track's right edge.
            int h_segment = getHeight() / segmentCount;
            for (int i = 1; i < segmentCount; i++) {
                canvas.drawLine(r, i * h_segment, r - dp2px(lineLong), i * h_segment, mPaint);
            }
        }
    }

    /*画滑动的东西*/
    private void drawCursor(Canvas canvas) {
        float y;
        float maxY;
        float minY;
        int height = getHeight();
        // The thumb's centre is clamped at least one radius from each end, and 1.5 radii while
        // dragging, so the enlarged circle is never clipped.
        if (isMoving) {
            maxY = height - (float) dp2px(radius) * 1.5f;
        } else {
            maxY = height - (float) dp2px(radius);
        }
        if (isMoving) {
            minY = (float) dp2px(radius) * 1.5f;
        } else {
            minY = (float) dp2px(radius);
        }

        // With a height of 200, a radius of 12px and a rate of 1, y is 0 and is clamped up to
        // minY, which is 12 (18 while moving).
        y = height - height * progressRate;
        if (y > maxY) {
            y = maxY;
        } else if (y < minY) {
            y = minY;
        }

        float cursorX = getWidth() / 2;
        float cursorY = y;
        float radipus = isMoving ? ((float) dp2px(radius) * 1.5f) : dp2px(radius);
        mCursorPaint.setColor(getResources().getColor(R.color.color_FF3F66F2));
        canvas.drawCircle(cursorX, cursorY, radipus, mCursorPaint);
        mCursorPaint.setColor(Color.WHITE);
        // The white disc is painted over the coloured one.
        radipus = isMoving ? ((float) dp2px(radius - 1) * 1.5f) : dp2px(radius - 1);
        mCursorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cursorX, cursorY, radipus, mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hideControl != null) {
            hideControl.resetHideTime();
        }
        // ACTION_MOVE takes the finger's absolute Y, not the distance moved, so the thumb jumps to
        // the finger.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                moveDistance = downY - event.getY();
                downY = event.getY();
                calculateRate();
                if (listener != null) {
                    listener.onProgressChange(getRateProgress());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                break;
        }
        // Redrawing on every event, including UP and CANCEL, lets the thumb shrink back once the
        // drag ends.
        invalidate();
        // Returning true keeps MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private void calculateRate() {
        // With a height of 200 and downY of 50 the rate is 0.75; dragging above or below the view
        // gives values outside 0..1, which the checks below clamp.
        progressRate = (getHeight() - downY) / getHeight();  //1 -  0
        //超出边界的处理
        if (progressRate >= 1) {
            progressRate = 1;
        }
        if (progressRate <= 0) {
            progressRate = 0;
        }
    }

    private float getProgressRate() {
        if (progress < minProgress) {
            return 0;
        } else if (progress > maxProgress) {
            return 1;
        }
        // Linear map; with min 0, max 100 and progress 25 the rate is 0.25.
        return (progress - minProgress) / (maxProgress - minProgress);
    }

    private float getRateProgress() {
        // Inverse of getProgressRate; with min 0 and max 100, a rate of 0.75 gives 75.
        float temp = progressRate * (maxProgress - minProgress) + minProgress;
        if (temp < minProgress) {
            return minProgress;
        } else if (temp > maxProgress) {
            return maxProgress;
        }
        return temp;
    }

    private OnProgressChangedListener listener = null;

    /**
     * Returns the stored value, truncated toward zero; drags update the rate and the listener but
     * not this field.
     */
    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.progressRate = getProgressRate();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 3dp at a density
        // of 2.75 gives 8.25, then 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnProgressChangedListener {
        void onProgressChange(float progress);
    }

    public void setHideControl(GestureZoomView.HideControl hideControl) {
        this.hideControl = hideControl;
    }

}
