/*
 * Draws a fixed-size round check box in one of two modes chosen with setCountable: a plain checked
 * flag shown as a tick, or a 1-based number shown as text. The mode decides which setter is
 * allowed, since each throws IllegalStateException in the wrong mode, and which field isChecked
 * reads, so setCountable must be called before the first setter. The paints are set up once in the
 * constructor from the screen density, and onDraw builds the shape from the current width.
 */
package com.lornera.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lornera.matisse.R;

/**
 * The round check box of a grid cell: empty, a tick, or the picture's place in the selection
 * when the picker counts.
 */
public class CheckView extends View {

    /**
     * Integer.MIN_VALUE is the no-number value, so it can't clash with a real 1-based place.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;
    private static final int SIZE = 24; // dp

    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for the size, the strokes and the text.
     */
    private final float mDensity;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2 * mDensity);
        mStrokePaint.setColor(0xFFFFFFFF);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.color_3F66F2));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(2 * mDensity);
        mTickPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always asks for a 24 dp square, which is 72 px at density
        // 3.0.
        int size = MeasureSpec.makeMeasureSpec((int) (SIZE * mDensity), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    public void setChecked(boolean checked) {
        if (mCountable) {
            throw new IllegalStateException("CheckView is countable, call setCheckedNum() instead.");
        }
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        // In countable mode only the number counts; the boolean flag is ignored and keeps its old
        // value.
        return mCountable ? mCheckedNum != UNCHECKED : mChecked;
    }

    public void setCountable(boolean countable) {
        // Doesn't redraw; the next setter call does.
        mCountable = countable;
    }

    public void setCheckedNum(int checkedNum) {
        if (!mCountable) {
            throw new IllegalStateException("CheckView is not countable, call setChecked() instead.");
        }
        // UNCHECKED is the only non-positive value allowed, so 0 or -1 throws.
        if (checkedNum != UNCHECKED && checkedNum <= 0) {
            throw new IllegalArgumentException("checked num can't be negative.");
        }
        mCheckedNum = checkedNum;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Redraws only on a real change, since onDraw sets the alpha from the enabled state.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A disabled box, such as an unselected one once the limit is reached, is drawn at half
        // opacity.
        setAlpha(isEnabled() ? 1f : 0.5f);
        float center = getWidth() / 2f;
        // The radius leaves 2 dp at the edge for the stroke: at density 3.0, a width of 72 px
        // gives a center of 36 and a radius of 30.
        float radius = center - 2 * mDensity;
        if (isChecked()) {
            canvas.drawCircle(center, center, radius, mFillPaint);
            if (mCountable) {
                String text = String.valueOf(mCheckedNum);
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(text, 0, text.length(), bounds);
                // Moves the baseline down by half the text's height so the digits sit centered
                // vertically.
                canvas.drawText(text, center, center + bounds.height() / 2f, mTextPaint);
            } else {
                Path tick = new Path();
                // The tick's three points are fractions of the radius, so the tick scales with the
                // box.
                tick.moveTo(center - radius / 2, center);
                tick.lineTo(center - radius / 8, center + radius / 3);
                tick.lineTo(center + radius / 2, center - radius / 3);
                canvas.drawPath(tick, mTickPaint);
            }
        }
        // The white ring is drawn last, over the fill, in both states.
        canvas.drawCircle(center, center, radius, mStrokePaint);
    }
}
