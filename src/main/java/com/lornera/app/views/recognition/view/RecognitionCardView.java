/*
 * Shows a recognized document's thumbnail, resized to a caller-given size, in a view the user can
 * pinch-zoom, pan and double-tap, and finds which recognized text region a touch falls in. init
 * loads the bitmap, flattens every page's item children into one list and builds the gesture
 * detectors, so it has to run before touches arrive, and a listener must be set before gestures or
 * hit tests run. onDraw applies the fit-to-view base transform from onSizeChanged and then
 * mUserMatrix, and keeps the resulting canvas matrix, its inverse and the bitmap offset for the
 * gesture and hit-test code. Double tap, scroll and pinch each edit mUserMatrix and then call
 * fixTranslate, which also runs when a finger lifts; it re-centres or edge-aligns the content and
 * reports whether outer views may handle input.
 */
package com.lornera.app.views.recognition.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.common.utils.BitmapEngine;
import com.lornera.lib_database.doc.bean.RecognitionChildPoint;
import com.lornera.lib_database.doc.bean.card.RecognitionCard;
import com.lornera.lib_database.doc.bean.card.RecognitionCardItem;
import com.lornera.lib_database.doc.bean.card.RecognitionCardItemChild;
import com.lornera.lib_database.doc.bean.card.RecognitionCardPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能识别卡片
 */
public class RecognitionCardView extends View {
    /**
     * Indices into the nine values that Matrix.getValues fills, in the order
     * android.graphics.Matrix defines them; only MSCALE_X is read here.
     */
    private static final int MSCALE_X = 0;
    private static final int MSKEW_X = 1;
    private static final int MTRANS_X = 2;
    private static final int MSKEW_Y = 3;
    private static final int MSCALE_Y = 4;
    private static final int MTRANS_Y = 5;
    private static final int MPERSP_0 = 6;
    private static final int MPERSP_1 = 7;
    private static final int MPERSP_2 = 8;
    /**
     * Bounds for mUserMatrix's zoom alone, relative to the fitted base scale: 1 is the fitted
     * size, 4 is four times it.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float MIN_SCALE = 1.0f;
    /**
     * Fit-to-view transform computed in onSizeChanged and applied in onDraw before mUserMatrix.
     */
    private float mBaseScale;
    private float mBaseTranslateX;
    private float mBaseTranslateY;

    private Paint mPaint;
    private Bitmap mBitmap,mBackBitmap;
    /**
     * Full canvas matrix after the base and user transforms, captured in onDraw; mInvertMatrix is
     * its inverse, used to turn touch points into content coordinates for zoom pivots.
     */
    private Matrix mCanvasMatrix = new Matrix();
    private Matrix mInvertMatrix = new Matrix();
    /**
     * User zoom and pan in content units; identity means the fitted, unzoomed view.
     */
    private Matrix mUserMatrix = new Matrix();
    //内容宽度
    private float contentWidth = 0;
    //内容高度
    private float contentHeight = 0;
    private String thumbPath = "";
    private boolean handWrite = false;


    /**
     * Text children of all pages and items, flattened by init; each holds a polygon in
     * source-picture pixels that includedAngle tests.
     */
    private List<RecognitionCardItemChild> recognitionCardItemChilds = new ArrayList<>();
    private boolean isSegment;
    //分段框的画笔
    private Paint paintRectangleFrame = null;
    //分段框的宽度
    private int rectangleFrameStrokeWidth = ConvertUtils.dp2px(0.5f);
    //分段框距离所在文本的距离
    private int rectangleFrameDistance = 0;
    private int rectangleStrokeWidth = ConvertUtils.dp2px(0.5f);
    private Paint paintRectangle = null;
    private int paintRectangleColor = Color.parseColor("#333f66f2");

    private String mSelect="";
    private RecognitionCard mRecognitionCard;

    /**
     * Scratch buffer for getMatrixValue, overwritten on each call.
     */
    private float[] matrixValues = new float[9];

    public RecognitionCardView(Context context) {
        super(context);
    }

    public RecognitionCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecognitionCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecognitionCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 位移修复，防止初始化和缩放的时候位置出现偏移
     */
    private void fixTranslate() {
        // Composes the view's own matrix with the base translate, base scale and user matrix in
        // the same order onDraw uses, so the result maps content coordinates to view coordinates.
        Matrix matrix = getMatrix();
        matrix.preTranslate(mBaseTranslateX, mBaseTranslateY);
        matrix.preScale(mBaseScale, mBaseScale);
        matrix.preConcat(mUserMatrix);

        matrix.invert(new Matrix());

        Rect viewBounds = new Rect();
        getGlobalVisibleRect(viewBounds);


        //user缩放值
        float currentScale = getMatrixValue(MSCALE_X, mUserMatrix);
        //目前总缩放值
        float totalScale = getMatrixValue(MSCALE_X, matrix);

        // Screen position of the content centre; deltaX and deltaY are how far it sits from the
        // view centre.
        float[] center = mapPoint(contentWidth / 2f, contentHeight / 2f, matrix);

        float deltaX = center[0] - getWidth() / 2f;
        float deltaY = center[1] - getHeight() / 2f;

        // mapVectors ignores translation, so this is the on-screen width and height of the content
        // at the current zoom.
        float[] zoomTranlste = mapVectors(contentWidth, contentHeight, matrix);

        // At or below the minimum user zoom the content is just re-centred. Screen offsets are
        // divided by totalScale because preTranslate acts in content units, which the full scale
        // then multiplies.
        if (currentScale <= 1) {
            mUserMatrix.preTranslate(-deltaX / totalScale, -deltaY / totalScale);
        } else {
            //图片左上角和右下角坐标
            float[] lefttop = mapPoint(0, 0, matrix);
            float[] rightBottom = mapPoint(contentWidth, contentHeight, matrix);

            // Per axis, content narrower than the view is centred; otherwise a gap at either edge
            // is closed. Example: a view 1080 wide showing content 2000 wide with its left edge at
            // 100 shifts by -100/totalScale, so that edge lands at 0.
            if (zoomTranlste[0] < getWidth()) {
                mUserMatrix.preTranslate(-deltaX / totalScale, 0);
            } else if (lefttop[0] > 0) {
                mUserMatrix.preTranslate(-lefttop[0] / totalScale, 0);
            } else if (rightBottom[0] < getWidth()) {
                mUserMatrix.preTranslate((getWidth() - rightBottom[0]) / totalScale, 0);
            }

            // Same rule vertically, using heights and the top and bottom edges.
            if (zoomTranlste[1] < getHeight()) {
                mUserMatrix.preTranslate(0, -deltaY / totalScale);
            } else if (lefttop[1] > 0) {
                mUserMatrix.preTranslate(0, -lefttop[1] / totalScale);
            } else if (rightBottom[1] < getHeight()) {
                mUserMatrix.preTranslate(0, (getHeight() - rightBottom[1]) / totalScale);
            }

        }
        //更新绘图
        invalidate();
        //未缩放时才允许外部处理用户输入
        if (totalScale == MIN_SCALE) {
            // The combined scale includes mBaseScale and is compared with exact float equality, so
            // input is handed back only when base times user scale is exactly 1.
            mListener.onIsUserInputEnabled(true);
        } else {
            mListener.onIsUserInputEnabled(false);
        }
    }

    /**
     * 获取当前matrix对应的矩阵值
     */
    private float getMatrixValue(@MatrixName int type, Matrix matrix) {
        // Picks one entry by index; type must be one of the M* constants, 0 to 8.
        matrix.getValues(matrixValues);
        return matrixValues[type];
    }

    /**
     * 减小缩放倍数，防止图片缩小或放大超出范围
     */
    private float getRealScaleFactor(float scaleFactor) {
        // Clamps only a change that moves outward. Example: at user scale 3 a factor of 1.5 would
        // give 4.5, so it becomes 4/3 and the result is exactly 4; at 1.5 a factor of 0.5 becomes
        // 1/1.5, landing on 1.
        float currentUserScale = getMatrixValue(MSCALE_X, mUserMatrix);
        if (scaleFactor * currentUserScale > MAX_SCALE && scaleFactor > 1) {
            scaleFactor = MAX_SCALE / currentUserScale;
        } else if (scaleFactor * currentUserScale < MIN_SCALE && scaleFactor < 1) {
            scaleFactor = MIN_SCALE / currentUserScale;
        }
        return scaleFactor;
    }

    /**
     * Ratio of the resized bitmap to the source picture per axis, set in init; 0 until a bitmap
     * loads.
     */
    private float sourceDensityX;
    private float sourceDensityY;






    /**
     * 初始化手势相关
     */
    GestureDetector mGestureDetector;
    /**
     * Both detectors are created by initGesture from init and fed by onTouchEvent.
     */
    ScaleGestureDetector mScaleGestureDetector;

    private void initGesture(Context context) {
        //单击双击手势识别
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //双机如果非初始值则设置成初始值   如果是初始值则放大到4倍
                if (!mUserMatrix.isIdentity()) {
                    mUserMatrix.reset();
                } else {
                    // The tap point goes through the inverse of the last drawn matrix, so the
                    // pivot is in content coordinates.
                    float[] dst = mapPoint(e.getX(), e.getY(), mInvertMatrix);
                    mUserMatrix.postScale(MAX_SCALE, MAX_SCALE, dst[0], dst[1]);
                }

                // Re-centres or edge-aligns the result and updates the listener.
                fixTranslate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float currentScale = getMatrixValue(MSCALE_X, mCanvasMatrix);
                // distanceX/Y are previous minus current position in screen pixels; negating makes
                // the content follow the finger, and dividing by the last drawn scale converts to
                // content units.
                mUserMatrix.preTranslate(-distanceX / currentScale, -distanceY / currentScale);
                fixTranslate();

                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                //当前缩放系数
                getMatrixValue(MSCALE_X, mCanvasMatrix);
                return true;
            }
        });
        //缩放手势识别
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                // The pinch focus is converted to content coordinates so preScale pivots on the
                // content point under the fingers.
                float[] dst = mapPoint(focusX, focusY, mInvertMatrix);
                // Clamped so mUserMatrix's scale stays between MIN_SCALE and MAX_SCALE.
                float realScaleFactor = getRealScaleFactor(scaleFactor);
                mUserMatrix.preScale(realScaleFactor, realScaleFactor, dst[0], dst[1]);
                fixTranslate();
                return true;
            }
        });
    }

    /**
     * Maps a point, translation included.
     */
    private float[] mapPoint(float x, float y, Matrix matrix) {
        float[] point = new float[]{x, y};
        float[] dst = new float[2];
        matrix.mapPoints(dst, point);
        return dst;
    }

    /**
     * Maps a size or distance: scale and skew apply, translation does not.
     */
    private float[] mapVectors(float x, float y, Matrix matrix) {
        float[] vector = new float[]{x, y};
        matrix.mapVectors(vector);
        return vector;
    }

    /**
     * 判断触摸点是否落在某个文本区域内（与各顶点连线的夹角之和接近360度），是则选中该文本
     */
    public double includedAngle(MotionEvent event) {
        try {
            // Each child is tested on its own; a touch inside several selects each in turn, so the
            // last match stays in mSelect and the listener hears every match.
            for (RecognitionCardItemChild child : recognitionCardItemChilds) {
                int index = 0;
                double angleSum = 0;
                while (index < child.getAPoints().size()) {
                    Point touch = new Point((int) event.getX(), (int) event.getY());
                    RecognitionChildPoint startPoint = child.getAPoints().get(index);
                    // Vertices are scaled from source-picture pixels to the resized bitmap and
                    // shifted by the bitmap's draw offset from onDraw.
                    Point start = new Point((int) (displacementX + startPoint.getX() * sourceDensityX),
                            (int) (displacementY + startPoint.getY() * sourceDensityY));
                    index++;
                    //最后一个顶点与第一个顶点相连
                    RecognitionChildPoint endPoint;
                    // Wrapping to vertex 0 closes the polygon, so every edge is visited once.
                    if (index >= child.getAPoints().size()) {
                        endPoint = child.getAPoints().get(0);
                    } else {
                        endPoint = child.getAPoints().get(index);
                    }
                    Point end = new Point((int) (displacementX + endPoint.getX() * sourceDensityX),
                            (int) (displacementY + endPoint.getY() * sourceDensityY));
                    double touchToStart = Math.sqrt(Math.pow(start.x - touch.x, 2) + Math.pow(start.y - touch.y, 2));
                    double touchToEnd = Math.sqrt(Math.pow(end.x - touch.x, 2) + Math.pow(end.y - touch.y, 2));
                    double startToEnd = Math.sqrt(Math.pow(end.x - start.x, 2) + Math.pow(end.y - start.y, 2));
                    //余弦定理求夹角，转换为角度
                    angleSum += Math.acos((float) ((touchToStart * touchToStart + touchToEnd * touchToEnd - startToEnd * startToEnd)
                            / (touchToEnd * 2 * touchToStart))) * 57.29577951308232;
                }
                // For a convex polygon the angles its edges subtend at an inside point add up to
                // 360 degrees, and to less outside; 359 allows for integer rounding. Example: a
                // square's centre sees four 90-degree edges. A touch exactly on a vertex gives a
                // zero distance and NaN, which fails this test.
                if (angleSum > 359) {
                    mSelect = child.getText();
                    mListener.onCurrentStringLine(child.getText());
                    invalidate();
                }
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught, and it ends the scan of the remaining children.
            e.printStackTrace();
        }
        // The return value is always 0; the result goes out through mSelect and the listener.
        return 0;
    }

    /**
     * 测量图片宽度，计算控件大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and reports the content size, which is 0 by 0 until init
        // loads a bitmap.
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }

    /**
     * 根据给定大小，计算初始缩放等数值
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Compares aspect ratios so the relatively wider side fills the view and the other axis is
        // centred. Example: content 1000x500 in an 800x800 view gives scale 0.8 and a vertical
        // offset of (800-400)/2 = 200.
        float whScale = (contentWidth * 1f) / contentHeight;
        float wvScale = (w * 1f) / h;

        // As onMeasure reports the content size, w and h equal it unless the parent lays the view
        // out at another size; equal sizes give scale 1 with no offset.
        if (whScale > wvScale) {
            mBaseScale = (w * 1f) / contentWidth;
            mBaseTranslateX = 0;
            mBaseTranslateY = (h - contentHeight * mBaseScale) / 2f;
        } else {
            mBaseScale = (h * 1f) / contentHeight;
            mBaseTranslateX = (w - contentWidth * mBaseScale) / 2f;
            mBaseTranslateY = 0;

        }

    }

    /**
     * draw最后绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始偏移
        canvas.translate(mBaseTranslateX, mBaseTranslateY);
        //初始缩放
        canvas.scale(mBaseScale, mBaseScale);
        //用户缩放
        //保存当此时的系数
        canvas.save();
        canvas.concat(mUserMatrix);
        // Kept for the gesture callbacks, which map screen points back to content coordinates.
        mCanvasMatrix = canvas.getMatrix();
        mCanvasMatrix.invert(mInvertMatrix);
        if (mBitmap != null) {
            // Centres the bitmap horizontally in the content width; init takes that width from
            // this bitmap, so left is normally 0. The offset is stored for includedAngle's vertex
            // mapping.
            float left = (contentWidth - mBitmap.getWidth()) / 2;
            float top = 0;
            displacementX = left;
            displacementY=top;
            canvas.drawBitmap(mBitmap, left, top, mPaint);
            canvas.restore();
        }
    }



    /**
     * 注册触摸事件，使用手势监听系统手势事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //pointf(0,0)坐标为原始图片的左上角
        mGestureDetector.onTouchEvent(event);
        // Both detectors see every event, so scroll, double tap and pinch can all be recognized.
        mScaleGestureDetector.onTouchEvent(event);
        // Lifting a finger re-runs the translation correction so the content settles inside the
        // view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            fixTranslate();
        }
        // Returning true consumes ACTION_DOWN, which the view needs to keep receiving the rest of
        // the gesture.
        return true;
    }

    /**
     * Marker for getMatrixValue's index parameter; it has no members and is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatrixName {

    }

    /**
     * s becomes the selected text; w and i go to BitmapEngine to size the bitmap, whose dimensions
     * become the content size. Children are appended, so a second call keeps the earlier ones.
     */
    public void init(RecognitionCard recognitionCard, String s, int w, int i, boolean isSegment,boolean handWrite) {
        this.thumbPath = recognitionCard.getThumbPath();
        mRecognitionCard=recognitionCard;
        for (RecognitionCardPage cardPage : recognitionCard.getCards()) {
            for (RecognitionCardItem cardItem : cardPage.getItems()) {
                for (RecognitionCardItemChild cardItemChild : cardItem.getRecognitionCardItemChilds()) {
                    recognitionCardItemChilds.add(cardItemChild);
                }
            }
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        this.isSegment=isSegment;
        this.handWrite = handWrite;
        paintRectangleFrame = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        paintRectangleFrame.setAntiAlias(true);
        paintRectangleFrame.setColor(Color.parseColor("#ff3f66f2"));
        paintRectangleFrame.setStyle(Paint.Style.STROKE);
        paintRectangleFrame.setStrokeWidth(rectangleFrameStrokeWidth);
        paintRectangleFrame.setStrokeJoin(Paint.Join.ROUND);
        paintRectangleFrame.setStrokeCap(Paint.Cap.ROUND);

        paintRectangle = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        paintRectangle.setAntiAlias(true);
        paintRectangle.setColor(paintRectangleColor);
        paintRectangle.setStyle(Paint.Style.FILL);
        paintRectangle.setStrokeWidth(rectangleStrokeWidth);
        paintRectangle.setStrokeJoin(Paint.Join.ROUND);
        paintRectangle.setStrokeCap(Paint.Cap.ROUND);

        // If the path yields no bitmap, content size and densities keep their previous values.
        mBitmap = ImageUtils.getBitmap(thumbPath);

        if(mBitmap!=null){
            // The text areas are in the picture's own pixels; the densities scale them to the zoomed copy.
            int sourceWidth = mBitmap.getWidth(), sourceHeight = mBitmap.getHeight();
            mBitmap = BitmapEngine.INSTANCE.zoomImgAutomatic(mBitmap,w,i);
            contentWidth=mBitmap.getWidth();
            contentHeight=mBitmap.getHeight();
            // Example: a 2000x1000 picture resized to 1000x500 gives 0.5 on both axes, so a vertex
            // at (400, 200) lands at (200, 100).
            sourceDensityX = contentWidth / sourceWidth;
            sourceDensityY = contentHeight / sourceHeight;
        }
        mSelect=s;
        // Detectors are rebuilt on each call; onTouchEvent needs them, so init must precede any
        // touch.
        initGesture(getContext());
        invalidate();
    }





    /**
     * Callbacks for the text of a selected region and for whether outer views may handle input, as
     * decided in fixTranslate.
     */
    public interface OnGestureDemoListener {
        void onCurrentStringLine(String text);
        void onIsUserInputEnabled(boolean enabled);
    }

    private OnGestureDemoListener mListener;
    /**
     * Offset at which onDraw last drew the bitmap, in content coordinates; read by includedAngle.
     */
    private float displacementX;
    private float displacementY;

    /**
     * Set this before gestures or hit tests run, since fixTranslate and includedAngle call the
     * listener directly.
     */
    public void setOnGestureDemoListener(OnGestureDemoListener listener) {
        mListener = listener;
    }

}
