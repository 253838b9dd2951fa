/*
 * Shows a page thumbnail fitted into a fixed content size and outlines recognized text regions on
 * it, with pinch-zoom and drag-to-pan. Each onDraw loads the bitmap from thumbPath, fits it with
 * zoomImg, centers it, and draws quadrilaterals from element or line coordinates, all under
 * mScaleMatrix. onTouchEvent feeds the ScaleGestureDetector, which calls onScale, and translates
 * the matrix on drags. Both paths then adjust the matrix against the rectangle from
 * getMatrixRectF, which reads the drawing cache enabled in onAttachedToWindow. Single-finger drags
 * also move a Scroller whose offset computeScroll applies as view scroll, clamped to the scaled
 * content height.
 */
package com.lornera.app.views.recognition.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.blankj.utilcode.util.ImageUtils;
import com.lornera.common.utils.UtilKt;
import com.lornera.lib_database.doc.bean.text.RecognitionTxt;
import com.lornera.lib_database.doc.bean.text.RecognitionTxtChild;
import com.lornera.lib_database.doc.bean.text.RecognitionTxtElem;

public class ZoomView extends View implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Scratch buffer for Matrix.getValues so getScale allocates nothing; MSCALE_X is the zoom
     * because every postScale here uses equal x and y factors and translations leave it unchanged.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Accumulated zoom and pan, concatenated onto the canvas in onDraw and set back to identity by
     * drawingCacheReset.
     */
    private final Matrix mScaleMatrix = new Matrix();
    /**
     * Size passed to the constructor; onMeasure reports it, onDraw fits the bitmap into it, and
     * computeScroll bounds vertical scroll by contentHeight.
     */
    private float contentWidth = 0;
    private float contentHeight = 0;
    private String thumbPath = "";
    private Paint paintRectangleFrame = null;
    private int rectangleFrameStrokeWidth = 4;
    private int rectangleFrameDistance = 0;
    private int rectangleStrokeWidth = 20;
    private Paint paintRectangle = null;
    private int paintRectangleColor = Color.parseColor("#243f66f2");
    /**
     * Lower zoom bound that onScale clamps the scale factor against.
     */
    private float initScale = 1;
    private ScaleGestureDetector mScaleGestureDetector = null;
    /**
     * Pointer count of the previous event; a change restarts the drag baseline, and ACTION_UP or
     * ACTION_CANCEL zero it.
     */
    private int lastPointerCount;
    private float mLastX;
    private float mLastY;
    private double mTouchSlop;
    private boolean isCanDrag;
    private boolean isCheckLeftAndRight;
    private boolean isCheckTopAndBottom;
    public static final float SCALE_MAX = 5.0f;
    private RecognitionTxt mRecognitionTxt;
    private Paint mPaint;
    /**
     * Selects which child list onDraw outlines: elements when true, lines when false.
     */
    private boolean isSegment;



    //滚动事件
    private Scroller mScroller;//滚动条

    private float mDownX = 0;
    private float mDonwY = 0;
    private float move_x = 0;
    private float move_y = 0;
    /**
     * Scroller end position saved on ACTION_UP; the next startScroll begins from here, so scroll
     * offsets carry over between gestures.
     */
    private int finalX = 0;
    private int finalY = 0;

    public ZoomView(Context context, RecognitionTxt recognitionTxt, int width, int height,boolean isSegment) {
        super(context);
        // recognitionTxt is dereferenced at once, so it must not be null.
        this.thumbPath = recognitionTxt.getThumbPath();
        this.mRecognitionTxt = recognitionTxt;
        this.contentWidth = width;
        this.contentHeight = height;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);  //抗锯齿
        mPaint.setSubpixelText(true); //位图过滤

        mPaint.setColor(Color.GRAY); //设置画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);   //绘制空心圆或 空心矩形
        mPaint.setStrokeWidth(2);
        this.isSegment = isSegment;

        paintRectangleFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRectangleFrame.setAntiAlias(true);
        paintRectangleFrame.setColor(Color.BLUE); //设置画笔颜色
        paintRectangleFrame.setStyle(Paint.Style.STROKE);   //绘制空心圆或 空心矩形
        paintRectangleFrame.setStrokeWidth(rectangleFrameStrokeWidth);// 設置空心邊框寬度
        paintRectangleFrame.setStrokeJoin(Paint.Join.ROUND);
        paintRectangleFrame.setStrokeCap(Paint.Cap.ROUND);
        // 设置矩形
        paintRectangle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRectangle.setAntiAlias(true);
        paintRectangle.setColor(paintRectangleColor);// 画笔颜色
        paintRectangle.setStyle(Paint.Style.FILL_AND_STROKE);   //绘制空心圆或 空心矩形
        paintRectangle.setStrokeWidth(rectangleStrokeWidth);// 設置空心邊框寬度
        paintRectangle.setStrokeJoin(Paint.Join.ROUND);
        paintRectangle.setStrokeCap(Paint.Cap.ROUND);
        // Minimum finger travel in pixels, per event, before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mScroller = new Scroller(context);
        invalidate();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getMatrixRectF builds its rectangle from getDrawingCache, so the cache is switched on
        // while the view is attached.
        setDrawingCacheEnabled(true);
    }

    @Override
    public void onDetachedFromWindow() {//释放view
        super.onDetachedFromWindow();
        setDrawingCacheEnabled(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //针对z自定义的控件View，重写view计算宽高的方法onMeasure()方法，但是view的宽高无法获取到，因此在onMeasure()方法中调用setMeasuredDimension()方法设置该view的宽高。
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }

    public final float getScale() {// get当前缩放等级
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dw = contentWidth;

        float dh = contentHeight;
        canvas.save();
        canvas.concat(mScaleMatrix);
        // The bitmap is loaded on every draw; when it is null nothing is drawn, but the save and
        // restore calls still pair up.
        Bitmap bitmap = ImageUtils.getBitmap(thumbPath);
        if (bitmap != null) {
            // Example: a 2000×1000 bitmap in a 1000×1000 box is scaled by min(0.5, 1.0) to
            // 1000×500.
            bitmap = zoomImg(bitmap, (int) dw, (int) dh);
            // Equal margins center the fitted bitmap; for the 1000×500 example marginWidth is 0
            // and marginheigth is 250.
            float marginWidth = Float.valueOf(dw - bitmap.getWidth()) / 2;
            float marginheigth = Float.valueOf(dh - bitmap.getHeight()) / 2;
            canvas.drawBitmap(bitmap, marginWidth, marginheigth, mPaint);
            // Outlines need the page's four corners as eight values; coords 0 and 2 are the x
            // values of the first two corners.
            if (mRecognitionTxt.getCoords().size() == 8) {
                // Ratio of bitmap pixels to recognition units from UtilKt.div; e.g. a
                // 1000-pixel-wide bitmap over a coordinate width of 2000 gives 0.5.
                float scale = UtilKt.div(bitmap.getWidth(), (mRecognitionTxt.getCoords().get(2) - mRecognitionTxt.getCoords().get(0)), 2);
                float x1, y1, x2, y2, x3, y3, x4, y4;
                if (isSegment){
                    if (mRecognitionTxt.getElems() != null && mRecognitionTxt.getElems().size() != 0) {
                        for (RecognitionTxtElem recognitionTxtLine : mRecognitionTxt.getElems()) {
                            // Each child's coordinates are scaled by that ratio and shifted by the
                            // centering margins; each child needs eight values or get fails.
                            x1 = marginWidth + recognitionTxtLine.getCoords().get(0) * scale;
                            y1 = marginheigth + recognitionTxtLine.getCoords().get(1) * scale;
                            x2 = marginWidth + recognitionTxtLine.getCoords().get(2) * scale;
                            y2 = marginheigth + recognitionTxtLine.getCoords().get(3) * scale;
                            x3 = marginWidth + recognitionTxtLine.getCoords().get(4) * scale;
                            y3 = marginheigth + recognitionTxtLine.getCoords().get(5) * scale;
                            x4 = marginWidth + recognitionTxtLine.getCoords().get(6) * scale;
                            y4 = marginheigth + recognitionTxtLine.getCoords().get(7) * scale;

                            // Four segments join corner 1→2→3→4 and back to 1, drawing a closed
                            // quadrilateral.
                            canvas.drawLine(x1, y1, x2, y2, paintRectangleFrame);
                            canvas.drawLine(x2, y2, x3, y3, paintRectangleFrame);
                            canvas.drawLine(x3, y3, x4, y4, paintRectangleFrame);
                            canvas.drawLine(x4, y4, x1, y1, paintRectangleFrame);
                        }
                    }
                } else {
                    if (mRecognitionTxt.getLines() != null && mRecognitionTxt.getLines().size() != 0) {
                        for (RecognitionTxtChild recognitionTxtChild : mRecognitionTxt.getLines()) {

                            // Same mapping as the element branch, applied to line coordinates.
                            x1 = marginWidth + recognitionTxtChild.getCoords().get(0) * scale;
                            y1 = marginheigth + recognitionTxtChild.getCoords().get(1) * scale;
                            x2 = marginWidth + recognitionTxtChild.getCoords().get(2) * scale;
                            y2 = marginheigth + recognitionTxtChild.getCoords().get(3) * scale;
                            x3 = marginWidth + recognitionTxtChild.getCoords().get(4) * scale;
                            y3 = marginheigth + recognitionTxtChild.getCoords().get(5) * scale;
                            x4 = marginWidth + recognitionTxtChild.getCoords().get(6) * scale;
                            y4 = marginheigth + recognitionTxtChild.getCoords().get(7) * scale;

                            canvas.drawLine(x1, y1, x2, y2, paintRectangleFrame);
                            canvas.drawLine(x2, y2, x3, y3, paintRectangleFrame);
                            canvas.drawLine(x3, y3, x4, y4, paintRectangleFrame);
                            canvas.drawLine(x4, y4, x1, y1, paintRectangleFrame);



                        }
                    }

                }
            }
        }
        // Pairs with canvas.save so the zoom matrix does not leak into later drawing.
        canvas.restore();
    }

    /**
     * Scales uniformly by the smaller of the two ratios, so the result fits inside
     * newWidth×newHeight with the aspect ratio kept; the true flag filters the scaled bitmap.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        if (scaleHeight > scaleWidth) {
            //如果宽度变化的更大，以宽度为标准
            matrix.postScale(scaleWidth, scaleWidth);
        } else {
            matrix.postScale(scaleHeight, scaleHeight);
        }
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /*
     * 缩放Matrix
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Only zooms in while below SCALE_MAX or zooms out while above initScale; other gestures
        // leave the matrix alone but still return true.
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (scale < SCALE_MAX && scaleFactor > 1.0f || scale > initScale && scaleFactor < 1.0f) {
            //最小值
            if (scale * scaleFactor < initScale) {
                scaleFactor = initScale / scale;
            }

            //最大值
            if (scale * scaleFactor > SCALE_MAX) {
                // Example: scale 4 with factor 1.5 would give 6, so the factor becomes 1.25 and
                // lands exactly on 5.
                scaleFactor = SCALE_MAX / scale;
            }
            // Scaling about the gesture focus keeps the point between the fingers fixed on screen.
            mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

            // Zooming can uncover a border or shift the content off center, so position is
            // corrected after every scale step.
            removeBorderAndTranslationCenter();
            invalidate();
        }
        return true;
    }

    /**
     * Per axis, content larger than the view has its uncovered edge pulled back to the view
     * border, and smaller content is centered.
     */
    private void removeBorderAndTranslationCenter() {
        RectF matrixRectF = getMatrixRectF();
        if (matrixRectF == null) {
            return;
        }
        int width = this.getWidth();
        int height = this.getHeight();

        float deltaX = 0.0F;
        float deltaY = 0.0F;
        float rectWidth = matrixRectF.width();
        float rectHeight = matrixRectF.height();
        float left = matrixRectF.left;
        float right = matrixRectF.right;
        float top = matrixRectF.top;
        float bottom = matrixRectF.bottom;
        if (left > 0.0F) {
            if (rectWidth > (float) width) {
                deltaX = -left;
            } else {
                // Example: view width 1000, rect left 100 and width 600 gives deltaX 500 − 400 =
                // 100, so the content spans 200 to 800.
                deltaX = (float) width * 1.0F / 2.0F - (left + rectWidth * 1.0F / 2.0F);
            }
        } else if ((float) width > right) {
            if (rectWidth > (float) width) {
                deltaX = (float) width - right;
            } else {
                deltaX = (float) width * 1.0F / 2.0F - (left + rectWidth * 1.0F / 2.0F);
            }
        }

        if (top > 0.0F) {
            if (rectHeight > (float) height) {
                deltaY = -top;
            } else {
                deltaY = (float) height * 1.0F / 2.0F - (top + rectHeight * 1.0F / 2.0F);
            }
        } else if ((float) height > bottom) {
            if (rectHeight > (float) height) {
                deltaY = (float) height - bottom;
            } else {
                deltaY = (float) height * 1.0F / 2.0F - (top + rectHeight * 1.0F / 2.0F);
            }
        }

        // Applied with postTranslate so the shift is in screen pixels after the scale.
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so onScale can change the matrix before the drag
        // logic reads it.
        mScaleGestureDetector.onTouchEvent(event);
        // 多点触摸的数量
        int pointerCount = event.getPointerCount();
        // The centroid of all pointers drives panning; e.g. fingers at x 100 and 300 give 200.
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        /**
         * 每当触摸点发生变化时，重置mLasX , mLastY
         */
        if (pointerCount != lastPointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }

        lastPointerCount = pointerCount;
        // getAction is not masked, so secondary pointer down and up events match no case; the
        // pointer-count check above covers them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (lastPointerCount == 1){
                    mDownX = x;
                    mDonwY = y;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;

                // Once one move exceeds the slop, dragging stays on until the pointer count
                // changes.
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }
                if (isCanDrag) {
                    isCheckLeftAndRight = true;
                    isCheckTopAndBottom = true;
                    // 如果宽度小于屏幕宽度，则禁止左右移动
                    RectF rectF = getMatrixRectF();
                    // Content narrower or shorter than the view cannot pan on that axis, and the
                    // flags tell checkMatrixBounds to skip clamping it.
                    if (rectF.width() < getWidth()) {
                        isCheckLeftAndRight = false;
                        dx = 0;
                    }
                    if (rectF.height() < getHeight()) {
                        isCheckTopAndBottom = false;
                        dy = 0;
                    }
                    mScaleMatrix.postTranslate(dx, dy);
                    checkMatrixBounds();
                    // Positive when the finger is above where it went down.
                    move_y = mDonwY - y;
                    startScroll();
                    invalidate();
                }

                // The baseline advances on every move, even under the slop, so isCanDrag judges
                // distance per event, not since the touch began.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Zeroing makes the next ACTION_DOWN count as a pointer change and reset the
                // baseline.
                lastPointerCount = 0;
                //保存已经滑动的X , Y轴
                finalX = mScroller.getFinalX();
                finalY = mScroller.getFinalY();
                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }

        return true;
    }

    private boolean isCanDrag(float dx, float dy) {
        // Euclidean distance; dx 3 and dy 4 give 5, compared with the scaled touch slop.
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    //padding滑动带动的view滑动1
    private void startScroll() {
        //不是单指触摸
        if (lastPointerCount != 1) {
            return;
        }

        // No vertical scrolling when the content is shorter than the view.
        if (contentHeight<getHeight()){
            return;
        }

        //mDownY上次按下位置y ，y当前position 此次触摸往上划为正。向下为负
        mScroller.startScroll(finalX, finalY, (int) (move_x), (int) (move_y), 0);
    }

    /**
     * Pulls any edge that left its border back to it on the axes allowed by the check flags; when
     * both vertical tests hit, the bottom one wins.
     */
    private void checkMatrixBounds() {

        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        // 判断移动或缩放后，图片显示是否超出屏幕边界
        if (rect.top > 0 && isCheckTopAndBottom) {
            // Example: view height 1000, rect top 50 and bottom 1200 gives deltaY −50.
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight && isCheckTopAndBottom) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.left > 0 && isCheckLeftAndRight) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && isCheckLeftAndRight) {
            deltaX = viewWidth - rect.right;
        }

        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Takes the drawing-cache bitmap's intrinsic size as the untransformed content rectangle and
     * maps it through mScaleMatrix into view coordinates.
     */
    private RectF getMatrixRectF() {
        //获取当前图片的宽高
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = new BitmapDrawable(
                this.getResources(), this.getDrawingCache());

        rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        //判断滑动动画是否完整，如果mScroller.computeScrollOffset()返回false
        // 则说明滑动动画完整
        if (mScroller.computeScrollOffset()) {
            // Keeps the scroll within 0 and contentHeight * scale - height. At either limit the
            // X offset is set to 0.
            if (mScroller.getCurrY() <= 0) {
                scrollTo(0, 0);
            } else if (mScroller.getCurrY() + getHeight() >= (contentHeight * getScale())) {
                scrollTo(0, (int) (contentHeight * getScale() - getHeight()));
            } else {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            //主动调用本方法，除了调用View.draw(),一同调用计算本方法。
            // 该方法的调用会引发view的重绘，和view.draw()一样
            invalidate();

        }
    }

    /**
     * Drops all zoom and pan, then centers the content at the identity scale.
     */
    public void drawingCacheReset() {
        mScaleMatrix.reset();//初始化
        removeBorderAndTranslationCenter();
        invalidate();

    }
}
