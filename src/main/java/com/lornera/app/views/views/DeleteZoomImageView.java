/*
 * Draws two tap targets over a zoomable image: a delete button on the image's top-left corner and
 * a hint button inset from its bottom-right corner. Both positions come from the image matrix
 * inherited from ZoomImageView, so they follow the image as it is laid out. onDraw paints them
 * after the image, and onSingleTapConfirmed tests the tap against each area and notifies the
 * delete listener or the Callback. A button shows and responds only while its show flag is set, a
 * drawable is present and the scale is exactly 1, so zooming in hides and disables both.
 */
package com.lornera.app.views.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.lornera.app.R;
import com.lornera.common.views.imageview.ZoomImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DeleteZoomImageView extends ZoomImageView {

    /**
     * Semi-transparent black fill behind the delete icon.
     */
    static final int DELETE_BG_COLOR = 0x4D000000;
    /**
     * The sizes below are in dp and pass through dp2px where they are used; HINT_TAP_EXTEND is
     * added to pixel coordinates unconverted.
     */
    static final float DELETE_BG_WIDTH = 29;
    static final float DELETE_BG_HEIGHT = 31;
    static final float DELETE_ICON_PADDING = 4;
    static final float HINT_BUTTON_SIZE = 22;
    static final float HINT_BUTTON_MARGIN = 20;
    static final float DELETE_TAP_EXTEND = 5;
    static final float HINT_TAP_EXTEND = 10;

    /**
     * Receives the hint button's center in the parent's coordinates, because onSingleTapConfirmed
     * adds this view's left and top offsets.
     */
    public interface Callback {
        void onHintButtonClicked(float centerX, float centerY);
    }

    private final Paint mPaint = new Paint();
    private Drawable mDeleteIcon;
    private Drawable mHintIcon;

    private Callback mCallback;
    private View.OnClickListener mDeleteClickListener;
    private boolean mShowDelete = false;
    private boolean mShowHint = false;

    public DeleteZoomImageView(Context context) {
        this(context, null);
    }

    public DeleteZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 更好的区分，能否点击到删除按钮
     */
    private boolean inDeleteArea(float x, float y) {
        // Accepts a square reaching 34dp each way from the image's top-left corner, which is
        // larger than the 29x31dp drawn button, so taps just outside it, above it or left of it
        // still count.
        Matrix matrix = getImageViewMatrix();
        float imgLeft = getValue(matrix, Matrix.MTRANS_X) + getPaddingLeft();
        float imgTop = getValue(matrix, Matrix.MTRANS_Y) + getPaddingTop();
        float delete_area = AutoSizeUtils.dp2px(getContext(), 34);
        return x > (imgLeft - delete_area) && x < (imgLeft + delete_area)
                && y > (imgTop - delete_area) && y < (imgTop + delete_area);
    }

    /**
     * Rebuilds the square that drawHintIcon draws, ending 20dp left of and above the mapped
     * image's right and bottom edges and spanning 22dp, then widens each side by HINT_TAP_EXTEND
     * pixels.
     */
    private boolean inHintArea(float x, float y) {
        Matrix matrix = getImageViewMatrix();
        RectF bounds = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect turns the intrinsic image bounds into view coordinates under the current
            // scale and translation.
            matrix.mapRect(bounds);
        }

        // Example: with a mapped right edge of 1000px and 3px per dp, release is 1000-60=940 and
        // press is 1000-126=874, so the hint spans x 874 to 940 before the 10px widening.
        float release = bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingLeft();
        float press = (int) bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingLeft();

        float bottom = bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingTop();
        float top = bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingTop();
        return x > (press - HINT_TAP_EXTEND) && x < (release + HINT_TAP_EXTEND)
                && y > (top - HINT_TAP_EXTEND) && y < (bottom + HINT_TAP_EXTEND);
    }

    private void init() {
        mDeleteIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.recycler_bin_white, null);
        mHintIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.question_mark, null);
        mPaint.setColor(DELETE_BG_COLOR);
        mPaint.setAntiAlias(true);
    }

    private boolean shouldDrawDelete() {
        // getScale() must equal 1 exactly; any zoom hides the button.
        return getScale() == 1 && mShowDelete && getDrawable() != null;
    }

    private boolean shouldDrawHint() {
        return getScale() == 1 && mShowHint && getDrawable() != null;
    }

    /**
     * Paints a 29x31dp rounded box at the image's top-left corner (matrix translation plus
     * padding), then the bin icon inset 4dp on every side, which leaves it 21x23dp.
     */
    public void drawDeleteIcon(Canvas canvas) {
        if (shouldDrawDelete()) {
            int width = AutoSizeUtils.dp2px(getContext(), DELETE_BG_WIDTH);
            int height = AutoSizeUtils.dp2px(getContext(), DELETE_BG_HEIGHT);
            int padding = AutoSizeUtils.dp2px(getContext(), DELETE_ICON_PADDING);
            Matrix matrix = getImageViewMatrix();
            float imgLeft = getValue(matrix, Matrix.MTRANS_X) + getPaddingLeft();
            float imgTop = getValue(matrix, Matrix.MTRANS_Y) + getPaddingTop();
            RectF bgArea = new RectF(imgLeft, imgTop, imgLeft + width, imgTop + height);
            float radius = AutoSizeUtils.dp2px(getContext(), 2);
            canvas.drawRoundRect(bgArea, radius, radius, mPaint);
            mDeleteIcon.setBounds((int) bgArea.left + padding, (int) bgArea.top + padding,
                    (int) bgArea.right - padding, (int) bgArea.bottom - padding);
            mDeleteIcon.draw(canvas);
        }
    }

    public void drawHintIcon(Canvas canvas) {
        if (shouldDrawHint()) {
            Matrix matrix = getImageViewMatrix();
            RectF bounds = new RectF();
            Drawable d = getDrawable();
            if (d != null) {
                bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                matrix.mapRect(bounds);
            }

            // Left and top sit 42dp and right and bottom sit 20dp from the mapped image's right
            // and bottom edges, giving the 22dp square that inHintArea tests.
            mHintIcon.setBounds((int) bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingLeft(),
                    (int) bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingTop(),
                    (int) bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingLeft(),
                    (int) bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingTop());
            mHintIcon.draw(canvas);
        }
    }

    /**
     * Returns a rect with the mapped image's width and height, placed at the matrix translation
     * plus padding; with no drawable it has zero size.
     */
    public RectF getDrawableRect() {
        Matrix matrix = getImageViewMatrix();
        RectF bounds = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(bounds);
        }
        float width = bounds.width();
        float height = bounds.height();
        Matrix imageViewMatrix = getImageViewMatrix();
        float imgLeft = getValue(imageViewMatrix, Matrix.MTRANS_X) + getPaddingLeft();
        float imgTop = getValue(imageViewMatrix, Matrix.MTRANS_Y) + getPaddingTop();
        return new RectF(imgLeft, imgTop, imgLeft + width, imgTop + height);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The image is drawn first so that both buttons paint over it.
        super.onDraw(canvas);
        drawDeleteIcon(canvas);
        drawHintIcon(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The two checks are independent, so a tap inside both areas fires both; super runs
        // afterwards, so the base class still handles the tap.
        if (shouldDrawDelete() && mDeleteClickListener != null) {
            if (inDeleteArea(e.getX(), e.getY())) {
                mDeleteClickListener.onClick(this);
            }
        }
        if (shouldDrawHint() && mCallback != null) {
            if (inHintArea(e.getX(), e.getY())) {
                Matrix matrix = getImageViewMatrix();
                RectF bounds = new RectF();
                Drawable d = getDrawable();
                if (d != null) {
                    bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    matrix.mapRect(bounds);
                }
                float release = bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingLeft();
                float press = (int) bounds.right - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingLeft();
                float bottom = bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_MARGIN) + getPaddingTop();
                float top = bounds.bottom - AutoSizeUtils.dp2px(getContext(), HINT_BUTTON_SIZE + HINT_BUTTON_MARGIN) + getPaddingTop();
                // Midpoint of the hint square, shifted into parent coordinates by getLeft and
                // getTop.
                mCallback.onHintButtonClicked((press + release) / 2 + getLeft(), (top + bottom) / 2 + getTop());
            }
        }
        return super.onSingleTapConfirmed(e);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
    }

    public void setShowDelete(boolean delete) {
        // invalidate triggers onDraw so that the button appears or disappears at once.
        this.mShowDelete = delete;
        invalidate();
    }

    public void setShowHint(boolean hint) {
        this.mShowHint = hint;
        invalidate();
    }
}
