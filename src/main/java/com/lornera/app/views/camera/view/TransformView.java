/*
 * Draws a four-cornered region of a bitmap and animates straightening it into its axis-aligned
 * bounding rectangle. setBitmap stores the corners in bitmap pixels along with their bounding
 * rect. computeTransformParams runs at that point and on each size change: it fits the rect into
 * the view, maps the corners into view space (srcScope, also the clip path) and stores the fitted
 * rectangle's corners as the target (destScore). Each animator frame moves animScope between the
 * two, and onDraw warps the bitmap from srcScope to animScope. startAnim needs a laid-out view, or
 * the corners are still in bitmap pixels.
 */
package com.lornera.app.views.camera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TransformView extends View {

    private Bitmap bitmap;
    private Rect bitmapScopeRect;

    private final RectF canvasScopeRect = new RectF();

    /**
     * Corner arrays hold four x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left: srcScope has the start corners in view space, animScope the current frame and
     * destScore the end corners.
     */
    private final float[] srcScope = new float[8];
    private final float[] bitmapScope = new float[8];
    private final float[] animScope = new float[8];
    private final float[] destScore = new float[8];

    private RectF destBitmapRect = null;

    private final Path path = new Path();

    private final Paint paint = new Paint();

    private final Matrix matrix = new Matrix();

    private final ValueAnimator valueAnimator;

    public TransformView(Context context) {
        this(context, null);
    }

    public TransformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setStartDelay(50);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(valueAnimator -> {
            for (int i = 0; i < 8; i++) {
                // Linear blend: at fraction 0.5, with a start x of 100 and an end x of 0, the
                // corner sits at x 50.
                animScope[i] = srcScope[i] + ((float) valueAnimator.getAnimatedValue()) * (destScore[i] - srcScope[i]);
            }
            path.reset();
            path.moveTo(animScope[0], animScope[1]);
            path.lineTo(animScope[2], animScope[3]);
            path.lineTo(animScope[4], animScope[5]);
            path.lineTo(animScope[6], animScope[7]);
            path.close();
            invalidate();
        });
    }

    private void computeTransformParams() {
        // Before layout or before a bitmap is set there is nothing to map; onSizeChanged calls
        // this again once the size is known.
        if (getWidth() == 0 || getHeight() == 0 || bitmap == null || bitmapScopeRect == null) {
            return;
        }
        RectF bitmapRect = new RectF();
        bitmapRect.set(bitmapScopeRect);

        RectF viewRect = new RectF();
        viewRect.top = 0;
        viewRect.left = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();

        Matrix matrix = new Matrix();
        //计算bitmap适应view画布后的变换数据
        if (destBitmapRect != null) {
            // mapRect rewrites destBitmapRect in place with its centered position in the view, and
            // the bitmap rect is then stretched (FILL) into it; for example, 400x400 in a 500x1000
            // view scales by 1.25 to (0,250,500,750).
            matrix.setRectToRect(destBitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
            matrix.mapRect(destBitmapRect);
            matrix.setRectToRect(bitmapRect, destBitmapRect, Matrix.ScaleToFit.FILL);
        } else {
            // CENTER keeps the aspect ratio: a 1000x500 rect in a 500x500 view scales by 0.5 and
            // lands at (0,125,500,375).
            matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
        }
        // Maps from bitmapScope, so srcScope holds view coordinates and bitmapScope keeps bitmap coordinates.
        matrix.mapPoints(srcScope, bitmapScope);
        path.reset();
        path.moveTo(srcScope[0], srcScope[1]);
        path.lineTo(srcScope[2], srcScope[3]);
        path.lineTo(srcScope[4], srcScope[5]);
        path.lineTo(srcScope[6], srcScope[7]);
        path.close();
        matrix.mapRect(canvasScopeRect, bitmapRect);
        destScore[0] = canvasScopeRect.left;
        destScore[1] = canvasScopeRect.top;
        destScore[2] = canvasScopeRect.right;
        destScore[3] = canvasScopeRect.top;
        destScore[4] = canvasScopeRect.right;
        destScore[5] = canvasScopeRect.bottom;
        destScore[6] = canvasScopeRect.left;
        destScore[7] = canvasScopeRect.bottom;
    }

    public ValueAnimator getAnimator() {
        return valueAnimator;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null || canvasScopeRect == null) {
            return;
        }
        // Maps the start quad onto the current one, so the bitmap, drawn where the fit matrix
        // placed it, is warped until its corners reach animScope.
        matrix.setPolyToPoly(srcScope, 0, animScope, 0, 4);
        canvas.save();
        canvas.clipPath(path);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, bitmapScopeRect, canvasScopeRect, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        computeTransformParams();
    }

    /**
     * 设置对应bitmap参数
     *
     * @param bitmap bitmap
     * @param scope  需要裁剪的区域，依次为 左上右上右下左下四个顶点坐标，顺时针依次
     */
    public void setBitmap(Bitmap bitmap, int[] scope) {
        // Stops a running animation so its update listener cannot overwrite the path and corners
        // set below.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        if (scope == null || scope.length != 8) {
            scope = new int[]{
                    0,
                    0,
                    bitmap.getWidth(),
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    0,
                    bitmap.getHeight(),
            };
        }
        bitmapScopeRect = new Rect();
        // The bounding rect takes the outer edge of each side: corners {10,20, 90,10, 100,80,
        // 0,90} give left 0, top 10, right 100 and bottom 90.
        bitmapScopeRect.left = Math.min(scope[0], scope[6]);
        bitmapScopeRect.top = Math.min(scope[1], scope[3]);
        bitmapScopeRect.right = Math.max(scope[2], scope[4]);
        bitmapScopeRect.bottom = Math.max(scope[5], scope[7]);
        for (int i = 0; i < scope.length; i++) {
            srcScope[i] = bitmapScope[i] = scope[i];
        }
        computeTransformParams();
    }

    /**
     * 设置目标bitmap大小，bitmap适应到画布后的尺寸不一定占满整个画布
     */
    public void setDestBitmapSize(int w, int h) {
        // Only stored here; the next setBitmap call or size change uses it.
        destBitmapRect = new RectF(0, 0, w, h);
    }

    /**
     * 开始执行变形动画
     */
    public void startAnim() {
        valueAnimator.start();
    }
}
