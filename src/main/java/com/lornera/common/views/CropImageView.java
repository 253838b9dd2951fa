package com.lornera.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import app.common.Line;

/**
 * The picture of a page with its crop border: four corners (left top, right top, right bottom,
 * left bottom, in picture pixels) that the user drags one by one, or two at a time by the middle
 * of an edge. The lines found on the page are drawn as guides.
 */
public class CropImageView extends AppCompatImageView {

    /** The corner or edge being dragged. */
    public enum DragPointType {
        LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, LEFT, TOP, RIGHT, BOTTOM
    }

    public interface PointMoveCallback {
        void onPointMove(Point[] points);

        /** [moveType] 0 when a corner was dragged, 1 for an edge. */
        void onPointMoveEnd(Point[] points, int moveType, DragPointType pointType);
    }

    private static final float TOUCH_RADIUS_DP = 24f;

    private final Point[] mPoints = new Point[]{new Point(), new Point(), new Point(), new Point()};
    private final List<Line> mLines = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointMoveCallback mCallback;
    private DragPointType mDragging;
    private float mMagnifierScaleFactor = 1f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setColor(Color.parseColor("#3E7BFA"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.parseColor("#803E7BFA"));
        mLinePaint.setStrokeWidth(density);
    }

    public void setMagnifierScaleFactor(float factor) {
        mMagnifierScaleFactor = factor;
    }

    public float getMagnifierScaleFactor() {
        return mMagnifierScaleFactor;
    }

    /** Shows [bitmap] with the whole picture as its border. */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        setCropPoints(null);
    }

    /** The border to show; null for the whole picture. */
    public void setCropPoints(Point[] points) {
        if (points != null && points.length == 4) {
            for (int i = 0; i < 4; i++) mPoints[i].set(points[i].x, points[i].y);
        } else {
            Drawable d = getDrawable();
            int w = d == null ? 0 : d.getIntrinsicWidth();
            int h = d == null ? 0 : d.getIntrinsicHeight();
            mPoints[0].set(0, 0);
            mPoints[1].set(w, 0);
            mPoints[2].set(w, h);
            mPoints[3].set(0, h);
        }
        invalidate();
    }

    public Point[] getCropPoints() {
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) copy[i] = new Point(mPoints[i]);
        return copy;
    }

    public void setLines(List<Line> lines) {
        mLines.clear();
        if (lines != null) mLines.addAll(lines);
        invalidate();
    }

    public void setPointMoveCallback(PointMoveCallback callback) {
        mCallback = callback;
    }

    private float[] toView(float x, float y) {
        float[] p = new float[]{x, y};
        getImageMatrix().mapPoints(p);
        p[0] += getPaddingLeft();
        p[1] += getPaddingTop();
        return p;
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = new float[]{x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) return;
        for (Line line : mLines) {
            float[] a = toView(line.getStart().x, line.getStart().y);
            float[] b = toView(line.getEnd().x, line.getEnd().y);
            canvas.drawLine(a[0], a[1], b[0], b[1], mLinePaint);
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float[] p = toView(mPoints[i].x, mPoints[i].y);
            if (i == 0) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
        }
        path.close();
        canvas.drawPath(path, mBorderPaint);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            float[] p = toView(mPoints[i].x, mPoints[i].y);
            canvas.drawCircle(p[0], p[1], radius, mPointPaint);
            canvas.drawCircle(p[0], p[1], radius, mBorderPaint);
        }
    }

    /** The corner or edge middle at the touch, or null. */
    private DragPointType hit(float x, float y) {
        float touch = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        DragPointType[] corners = {DragPointType.LEFT_TOP, DragPointType.RIGHT_TOP, DragPointType.RIGHT_BOTTOM, DragPointType.LEFT_BOTTOM};
        for (int i = 0; i < 4; i++) {
            float[] p = toView(mPoints[i].x, mPoints[i].y);
            if (Math.hypot(p[0] - x, p[1] - y) <= touch) return corners[i];
        }
        DragPointType[] edges = {DragPointType.TOP, DragPointType.RIGHT, DragPointType.BOTTOM, DragPointType.LEFT};
        for (int i = 0; i < 4; i++) {
            Point a = mPoints[i];
            Point b = mPoints[(i + 1) % 4];
            float[] p = toView((a.x + b.x) / 2f, (a.y + b.y) / 2f);
            if (Math.hypot(p[0] - x, p[1] - y) <= touch) return edges[i];
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable d = getDrawable();
        if (d == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = hit(event.getX(), event.getY());
                if (mDragging != null) getParent().requestDisallowInterceptTouchEvent(true);
                return mDragging != null;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == null) return false;
                float[] p = toImage(event.getX(), event.getY());
                int x = Math.round(Math.max(0, Math.min(d.getIntrinsicWidth(), p[0])));
                int y = Math.round(Math.max(0, Math.min(d.getIntrinsicHeight(), p[1])));
                move(mDragging, x, y);
                invalidate();
                if (mCallback != null) mCallback.onPointMove(getCropPoints());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging == null) return false;
                DragPointType type = mDragging;
                mDragging = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mCallback != null) mCallback.onPointMoveEnd(getCropPoints(), type.ordinal() < 4 ? 0 : 1, type);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the corner to (x, y), or the edge so that its middle is there. */
    private void move(DragPointType type, int x, int y) {
        switch (type) {
            case LEFT_TOP: mPoints[0].set(x, y); break;
            case RIGHT_TOP: mPoints[1].set(x, y); break;
            case RIGHT_BOTTOM: mPoints[2].set(x, y); break;
            case LEFT_BOTTOM: mPoints[3].set(x, y); break;
            case TOP: shift(0, 1, x, y); break;
            case RIGHT: shift(1, 2, x, y); break;
            case BOTTOM: shift(2, 3, x, y); break;
            case LEFT: shift(3, 0, x, y); break;
        }
    }

    private void shift(int a, int b, int x, int y) {
        int dx = x - (mPoints[a].x + mPoints[b].x) / 2;
        int dy = y - (mPoints[a].y + mPoints[b].y) / 2;
        mPoints[a].offset(dx, dy);
        mPoints[b].offset(dx, dy);
    }
}
