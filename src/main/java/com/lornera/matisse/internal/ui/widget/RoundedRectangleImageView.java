/*
 * An image view that clips what it draws to a rounded rectangle the size of the view, with a fixed
 * corner radius. The path is rebuilt in onMeasure and applied as the clip in onDraw.
 */
package com.lornera.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners (the album covers).
 */
public class RoundedRectangleImageView extends AppCompatImageView {

    private final float mRadius;
    private final Path mRoundedRectPath = new Path();
    private final RectF mRectF = new RectF();

    public RoundedRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels; for example, at density 3 the radius is 6 px.
        mRadius = 2.0f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The path follows the measured size, so a resize gives a new outline before the next
        // draw.
        mRectF.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw cuts the image's corners; the background is drawn before
        // onDraw and is not clipped.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }
}
