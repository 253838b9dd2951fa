/*
 * Shows a base bitmap with two overlay layers rebuilt from a list of recorded strokes (Label
 * objects). Brush strokes are painted onto a transparent layer, and mosaic strokes become an alpha
 * mask that reveals a pre-made mosaic bitmap. A single finger records a path in content
 * coordinates, using the inverse of the canvas matrix that onDraw captured. On lift the path
 * becomes a Label appended to effectiveList, and undo and redo move Labels between effectiveList
 * and backOutList. Two fingers pan and zoom through mUserMatrix, which sits on top of the
 * fit-to-view transform from onSizeChanged, and fixTranslate then pulls the content back into
 * place.
 */
package com.lornera.app.views.doodle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.app.views.doodle.enumeration.SwipMotionEvent;
import com.lornera.lib_database.doc.bean.Label;
import com.lornera.lib_database.doc.bean.Swip;
import com.lornera.lib_database.doc.enumeration.BrushEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Paints, gesture detectors and bitmaps are created only in init, which only the bitmap
 * constructor calls. A view built from XML draws nothing, and its setters and touch handling find
 * null paints and detectors.
 */
public class BrushLabelView extends View {
    //内容区域宽高
    private float contentWidth = 0.0f,contentHeight = 0.0f;
    //底图在内容区域中的偏移
    private float marginLeft = 0.0f, marginTop = 0.0f;

    /**
     * mPaint draws the base and overlay bitmaps and carries the temporary xfermodes used for
     * compositing; mPaintTrace draws the stroke in progress.
     */
    private Paint mPaint,mPaintTrace = null;

    /**
     * Replaced in every onDraw by the canvas matrix after the base and user transforms, so it maps
     * content coordinates to screen pixels.
     */
    private Matrix mCanvasMatrix = new Matrix();
    /**
     * Touch points before the first draw map through the identity.
     */
    private Matrix mInvertMatrix = new Matrix();//逆矩阵，即state发生平移或缩放时，媒体坐标相对于触摸屏幕的逆矩阵
    /**
     * User zoom and pan, applied inside the base fit transform; the identity means not zoomed.
     */
    private Matrix mUserMatrix = new Matrix();

    /**
     * Refreshed only in onScroll from the x scale of mCanvasMatrix. Stroke widths are divided by
     * it so that a stroke stored in content units shows at about the configured pixel width.
     */
    private float mScale = 1.0f;//当前canvas的缩放比例
    /**
     * Fit-to-view scale and centring offsets, set in onSizeChanged and applied first in onDraw and
     * fixTranslate.
     */
    private float mBaseScale,mBaseTranslateX,mBaseTranslateY;//起始缩放比率

    /**
     * Bounds for the x scale of mUserMatrix, enforced by getRealScaleFactor; a double tap jumps
     * straight to MAX_SCALE.
     */
    private static final float MIN_SCALE = 1.0f; //最小缩放
    private static final float MAX_SCALE = 10.0f; //最大缩放

    /**
     * bmCoverLayer has the content size. bmCoverBrushLayer is cropped to the base layer size.
     * bmBaseLayer and bmMosaicLayer come from the caller and are recycled by reset.
     */
    private Bitmap bmCoverLayer,bmCoverBrushLayer,bmBaseLayer,bmMosaicLayer;//涂抹覆盖层、底图与马赛克图层

    private BrushLabelView.IBrushLabelView mListener;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    private Paint mBrushPaint,mBrushRubberPaint,mMosaicPaint,mMosaicRubberPaint;
    private int paintBrushColor  = Color.WHITE ;
    private int paintMosaicColor  = Color.WHITE ;
    /**
     * Pixel widths converted from dp, 20 dp by default.
     */
    private int brushStrokeWidth = ConvertUtils.dp2px(20),mosaicStrokeWidth = ConvertUtils.dp2px(20);

    /**
     * Last accepted stroke point in content coordinates; touchMove uses it as the quadratic
     * control point.
     */
    private float mX, mY;
    /**
     * Set by touchDown and cleared by touchUp or a second pointer. While it is set, onDraw skips
     * the overlay rebuild and draws mTempPath instead.
     */
    private boolean isStartMovingPath = false;
    private Path mTempPath = new Path();
    /**
     * mMotionEvent says whether a single-finger stroke is open. mSingleMotionEvent records whether
     * a MOVE arrived since the DOWN, which tells a tap from a stroke.
     */
    private SwipMotionEvent mSingleMotionEvent = SwipMotionEvent.ACTION_UP,mMotionEvent = SwipMotionEvent.ACTION_UP;
    private boolean isShowLabel = true;
    /**
     * effectiveList holds applied strokes in drawing order. backOutList holds undone strokes with
     * the latest undo at its end, and a new stroke empties it.
     */
    private ArrayList<Label> effectiveList = new ArrayList<>(),backOutList = new ArrayList<>();
    /**
     * Current tool. It picks the trace width, the stored width and colour, and which overlay a new
     * Label feeds.
     */
    private String mBrushEnum = BrushEnum.INSTANCE.getBRUSH();

    /**
     * Called after each completed stroke.
     */
    public interface IBrushLabelView{
        void  onChange();
    }

    public BrushLabelView(Context context, Bitmap layer,Bitmap mosaicLayer,float width,float height) {
        super(context);
        init( layer, mosaicLayer,width,height);
    }
    public BrushLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public BrushLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * reset runs first, so any bitmaps held from an earlier init are recycled and both lists are
     * emptied before the new layers are stored.
     */
    private void init( Bitmap layer,Bitmap mosaicLayer,float width,float height) {
        reset();
        bmBaseLayer = layer;
        bmMosaicLayer = mosaicLayer;
        contentWidth = width;
        contentHeight = height;

        marginLeft = (width - layer.getWidth()) / 2;
        marginTop = (height - layer.getHeight()) / 2;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        //画笔追踪线
        mPaintTrace = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTrace.setAntiAlias(true);
        mPaintTrace.setDither(true);
        mPaintTrace.setColor(getContext().getResources().getColor(R.color.color_403f66f2));
        mPaintTrace.setStyle(Paint.Style.STROKE);
        mPaintTrace.setStrokeWidth(brushStrokeWidth);
        mPaintTrace.setStrokeJoin(Paint.Join.ROUND);// 圆形样式
        mPaintTrace.setStrokeCap(Paint.Cap.ROUND);

        //设置画笔
        mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushPaint.setAntiAlias(true);
        mBrushPaint.setDither(true);
        mBrushPaint.setColor(paintBrushColor);
        mBrushPaint.setStyle(Paint.Style.STROKE);
        mBrushPaint.setStrokeWidth(brushStrokeWidth);
        mBrushPaint.setStrokeJoin(Paint.Join.ROUND);// 圆形样式
        mBrushPaint.setStrokeCap(Paint.Cap.ROUND);

        mBrushRubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushRubberPaint.setAntiAlias(true);
        mBrushRubberPaint.setDither(true);
        mBrushRubberPaint.setColor(ColorUtils.getColor(R.color.transparent));
        mBrushRubberPaint.setStyle(Paint.Style.STROKE);
        mBrushRubberPaint.setStrokeWidth(brushStrokeWidth);
        mBrushRubberPaint.setStrokeJoin(Paint.Join.ROUND);// 圆形样式
        mBrushRubberPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes rubber strokes erase what earlier strokes drew into the same path bitmap, so
        // an eraser only removes strokes that come before it in the list.
        mBrushRubberPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        //设置画笔
        mMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMosaicPaint.setAntiAlias(true);
        mMosaicPaint.setDither(true);
        mMosaicPaint.setColor(paintMosaicColor);
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeWidth(mosaicStrokeWidth);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);// 圆形样式
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        // The corner radius equals the initial mosaic width, so sharp turns in mosaic strokes are
        // rounded.
        mMosaicPaint.setPathEffect(new CornerPathEffect(mosaicStrokeWidth));

        mMosaicRubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMosaicRubberPaint.setAntiAlias(true);
        mMosaicRubberPaint.setDither(true);
        mMosaicRubberPaint.setColor(ColorUtils.getColor(R.color.transparent));
        mMosaicRubberPaint.setStyle(Paint.Style.STROKE);
        // The initial width is brushStrokeWidth. It is overwritten per Label in updatePathMosaic
        // and by setMosaicStrokeWidth.
        mMosaicRubberPaint.setStrokeWidth(brushStrokeWidth);
        mMosaicRubberPaint.setStrokeJoin(Paint.Join.ROUND);// 圆形样式
        mMosaicRubberPaint.setStrokeCap(Paint.Cap.ROUND);
        mMosaicRubberPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        initGesture(getContext());
        invalidate();
    }

    /**
     * Builds the full transform (view matrix, base translate, base scale, user matrix) and uses it
     * to locate the content on screen. At user scale 1 or below it recentres the content.
     * Otherwise, on each axis where the content is narrower than the view, it centres that axis;
     * where it is wider, it snaps a gap-leaving edge to the view edge. Translations are divided by
     * the total scale because preTranslate acts in content units. For example, total scale 2 with
     * the left edge at +100 px gives preTranslate(-50).
     */
    private void fixTranslate() {
        final Matrix allMatrix = getMatrix();
        allMatrix.preTranslate(mBaseTranslateX, mBaseTranslateY);
        allMatrix.preScale(mBaseScale, mBaseScale);
        allMatrix.preConcat(mUserMatrix);

        final Matrix inverse = new Matrix();
        allMatrix.invert(inverse);
        //获取此view距离屏幕显示的范围
        Rect rv = new Rect();
        getGlobalVisibleRect(rv);
        // Scale of the user transform alone, compared with MIN_SCALE.
        float scale = getMatrixValue(0, mUserMatrix);
        // Total scale of the full transform, used to turn screen pixels into content units.
        float baseScale = getMatrixValue(0, allMatrix);
        float[] transPoint = mapPoint(contentWidth / 2f, contentHeight / 2f, allMatrix);

        // How far the content centre sits from the view centre; zero means centred.
        float minX = transPoint[0] - getWidth() / 2f;
        float minY = transPoint[1] - getHeight() / 2f;
        // mapVectors ignores translation, so cro is the content's size on screen.
        float[] cro = mapVectors(contentWidth, contentHeight, allMatrix);
        if (scale <= MIN_SCALE) {
            mUserMatrix.preTranslate(-minX / baseScale, -minY / baseScale);
        } else {
            float[] start = mapPoint(0, 0, allMatrix);
            float[] end = mapPoint(contentWidth, contentHeight, allMatrix);
            if (cro[0] < getWidth()) {
                mUserMatrix.preTranslate(-minX / baseScale, 0);
            } else {
                if (start[0] > 0) {
                    mUserMatrix.preTranslate(-start[0] / baseScale, 0);
                } else if (end[0] < getWidth()) {
                    mUserMatrix.preTranslate((getWidth() - end[0]) / baseScale, 0);
                }
            }
            if (cro[1] < getHeight()) {
                mUserMatrix.preTranslate(0, -minY / baseScale);//y方向上居中
            } else {
                if (start[1] > 0) {
                    mUserMatrix.preTranslate(0, -start[1] / baseScale);//上边与顶部平齐
                } else if (end[1] < getHeight()) {
                    mUserMatrix.preTranslate(0, (getHeight() - end[1]) / baseScale);//下边与底部平齐
                }
            }
        }
        invalidate();
    }
    /**
     * Reads one of the nine entries into the shared matrixValues buffer; index 0 is the x scale.
     */
    private float getMatrixValue(@MatrixName int which, Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[which];
    }
    private float[] matrixValues = new float[9];
    /**
     * Limits a pinch factor so the resulting user scale stays in [MIN_SCALE, MAX_SCALE]. For
     * example, current scale 8 and factor 1.5 would give 12, so the factor becomes 10/8 = 1.25.
     */
    private float getRealScaleFactor(float scaleFactor) {
        float targetScale = getMatrixValue(0, mUserMatrix) * scaleFactor;
        if (scaleFactor > 1 && targetScale > MAX_SCALE) {
            scaleFactor = MAX_SCALE / getMatrixValue(0, mUserMatrix);
        } else if (scaleFactor < 1 && targetScale < MIN_SCALE) {
            scaleFactor = MIN_SCALE / getMatrixValue(0, mUserMatrix);
        }
        return scaleFactor;
    }

    /**
     * Lint-only constraint that restricts getMatrixValue's index to Matrix entry constants.
     */
    @IntDef({MSCALE_X, MSCALE_Y, MSKEW_Y, MSKEW_X, MTRANS_X, MTRANS_Y, MPERSP_0, MPERSP_1, MPERSP_2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatrixName {
    }

    private static final int MSCALE_X = Matrix.MSCALE_X;
    private static final int MSKEW_Y = Matrix.MSKEW_Y;
    private static final int MSKEW_X = Matrix.MSKEW_X;
    private static final int MTRANS_X = Matrix.MTRANS_X;
    private static final int MTRANS_Y = Matrix.MTRANS_Y;
    private static final int MPERSP_0 = Matrix.MPERSP_0;
    private static final int MPERSP_1 = Matrix.MPERSP_1;
    private static final int MPERSP_2 = Matrix.MPERSP_2;
    private static final int MSCALE_Y = Matrix.MSCALE_Y;

    private void initGesture(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are screen pixels; dividing by the total canvas scale turns
                // them into content units for preTranslate.
                mScale = getMatrixValue(Matrix.MSCALE_X, mCanvasMatrix);
                mUserMatrix.preTranslate(-distanceX / mScale, -distanceY / mScale);
                fixTranslate();
                return true;
            }
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Taps are forwarded only when the combined canvas scale is exactly 1.0.
                float s = getMatrixValue(Matrix.MSCALE_X, mCanvasMatrix);
                if (s == 1.0){
                    includedAngle(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Toggles zoom. A zoomed view returns to the identity; otherwise it zooms to
                // MAX_SCALE around the tapped point mapped into content coordinates. fixTranslate
                // then keeps the content in bounds.
                if (!mUserMatrix.isIdentity()) {
                    mUserMatrix.reset();
                } else {
                    float[] center = mapPoint(event.getX(), event.getY(), mInvertMatrix);
                    mUserMatrix.postScale(MAX_SCALE, MAX_SCALE, center[0], center[1]);
                }
                fixTranslate();
                return true;
            }

        });

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                // The focus is mapped into content coordinates so the zoom pivots on the content
                // point under the fingers.
                float[] pointCenter = mapPoint(focusX, focusY, mInvertMatrix);
                scaleFactor = getRealScaleFactor(scaleFactor);
                mUserMatrix.preScale(scaleFactor, scaleFactor, pointCenter[0], pointCenter[1]);
                fixTranslate();
                return true;
            }

        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a second finger down, the trace stops and onDraw resumes rebuilding overlays, while
        // the detectors handle pan and zoom.
        if(event.getPointerCount()>1){
            isStartMovingPath = false;
            mGestureDetector.onTouchEvent(event);
            mScaleGestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    fixTranslate();
                    break;
            }
        }else {
            float eventX = event.getX();
            float eventY = event.getY();
            // The touch point is converted to content coordinates so stored strokes do not depend
            // on the zoom.
            float[] xy = mapPoint(eventX, eventY, mInvertMatrix);

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // A DOWN opens a stroke only if none is open. It also goes to the gesture
                    // detector so a later UP can be recognised as a tap or double tap.
                    if (mMotionEvent == SwipMotionEvent.ACTION_UP) {
                        mGestureDetector.onTouchEvent(event);
                        if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH() ){
                            // The trace width is the tool width divided by mScale, e.g. 60 px at
                            // scale 2 gives 30 content units, which show as 60 px.
                            mPaintTrace.setStrokeWidth(brushStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC() ){
                            mPaintTrace.setStrokeWidth(mosaicStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH_RUBBER() ){
                            mPaintTrace.setStrokeWidth(brushStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC_RUBBER() ){
                            mPaintTrace.setStrokeWidth(mosaicStrokeWidth/mScale);
                        }
                        touchDown(xy[0], xy[1]);
                        mMotionEvent = SwipMotionEvent.ACTION_DOWN;
                        mSingleMotionEvent = mMotionEvent;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //ACTION_DOWN之后才执行
                    if (mMotionEvent == SwipMotionEvent.ACTION_DOWN) {
                        mSingleMotionEvent = SwipMotionEvent.ACTION_MOVE;
                        if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH() ){
                            mPaintTrace.setStrokeWidth(brushStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC() ){
                            mPaintTrace.setStrokeWidth(mosaicStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH_RUBBER() ){
                            mPaintTrace.setStrokeWidth(brushStrokeWidth/mScale);
                        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC_RUBBER() ){
                            mPaintTrace.setStrokeWidth(mosaicStrokeWidth/mScale);
                        }
                        touchMove(xy[0], xy[1]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMotionEvent == SwipMotionEvent.ACTION_DOWN) {
                        // With movement the stroke is committed. Without it the gesture counts as
                        // a tap and the UP goes to the detectors, which may fire onSingleTapUp or
                        // onDoubleTap.
                        if(mSingleMotionEvent == SwipMotionEvent.ACTION_MOVE){ //正常单指操作
                            touchUp();
                        } else {
                            mGestureDetector.onTouchEvent(event);
                            mScaleGestureDetector.onTouchEvent(event);
                        }
                        // Closes the stroke state so the next DOWN is accepted.
                        mMotionEvent = SwipMotionEvent.ACTION_UP;
                        mSingleMotionEvent = mMotionEvent;
                    }
                    break;
            }
        }
        return true;
    }

    private float[] mapPoint(float x, float y, Matrix cur) {
        float lastEventPoint[] = new float[]{x , y};
        cur.mapPoints(lastEventPoint);
        return lastEventPoint;
    }

    private float[] mapVectors(float x, float y, Matrix cur) {
        float lastEventPoint[] = new float[]{x , y};
        cur.mapVectors(lastEventPoint);
        return lastEventPoint;
    }


    //重置
    private boolean reset() {
        contentWidth = 0.0f;
        contentHeight = 0.0f;
        if (bmCoverLayer != null) {
            bmCoverLayer.recycle();
            bmCoverLayer = null;
        }
        if (bmCoverBrushLayer != null) {
            bmCoverBrushLayer.recycle();
            bmCoverBrushLayer = null;
        }
        if (bmBaseLayer != null) {
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        if (bmMosaicLayer != null) {
            bmMosaicLayer.recycle();
            bmMosaicLayer = null;
        }
        effectiveList.clear();
        backOutList.clear();
        return true;
    }

    // 手指点下屏幕时调用
    private void touchDown(float x, float y) {
        isStartMovingPath = true;
        mTempPath.reset();// 清空之前的操作
        // 移动到点
        mX = x;
        mY = y;
        mTempPath.moveTo(x, y);
    }
    // 手指在屏幕上移动时调用
    private void touchMove(float x, float y) {
        final float previousX = mX;
        final float previousY = mY;

        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);
        // 两点之间的距离大于等于3时，生成贝塞尔绘制曲线
        if (dx >= 3 || dy >= 3){
            // 设置贝塞尔曲线的操作点为起点和终点的一半
            float cX = (x + previousX) / 2;
            float cY = (y + previousY) / 2;
            // 二次贝塞尔，实现平滑曲线；previousX, previousY为操作点，cX, cY为终点
            mTempPath.quadTo(previousX, previousY, cX, cY);
            mX = x;
            mY = y;
        }
        invalidate();
    }

    // 手指松手调用抬起时调用
    private void touchUp() {
        isStartMovingPath = false;
        Label label = new Label();
        Path roundedPath = new Path();
        roundedPath.set(mTempPath);
        mTempPath.reset();// 清空之前的操作,结束当前笔画
        // The path is sampled into points; only these points are stored, and updatePath* rebuild a
        // path from them.
        label.setArrayPointF(Swip.Companion.convertPathToPoints(roundedPath,10));
        label.setLabelType(mBrushEnum);
        // Width is saved in content units. Rubber Labels store paintMosaicColor, but updatePath*
        // read a stored colour only for brush Labels.
        if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH()){
            label.setStrokeWidth(brushStrokeWidth/mScale);
            label.setStrokeColor(paintBrushColor);
        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC()){
            label.setStrokeWidth(mosaicStrokeWidth/mScale);
            label.setStrokeColor(paintMosaicColor);
        }else if(mBrushEnum == BrushEnum.INSTANCE.getBRUSH_RUBBER()){
            label.setStrokeWidth(brushStrokeWidth/mScale);
            label.setStrokeColor(paintMosaicColor);
        }else if(mBrushEnum == BrushEnum.INSTANCE.getMOSAIC_RUBBER()){
            label.setStrokeWidth(mosaicStrokeWidth/mScale);
            label.setStrokeColor(paintMosaicColor);
        }
        effectiveList.add(label);
        // A new stroke discards the redo history.
        backOutList.clear();

        // The listener must be set with setIBrushLabelView before the first stroke completes,
        // because it is called without a null check.
        mListener.onChange();
        invalidate();
    }

    /**
     * Draws brush and brush-rubber Labels in list order into a content-sized scratch bitmap, so
     * erasers remove earlier brush strokes. It then composites the result onto a fresh transparent
     * layer and crops that layer to the base layer's rectangle at the margin offset. The crop
     * rectangle must lie inside the content area, which needs non-negative margins.
     */
    private void updatePathBrush() {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }

        if (bmCoverBrushLayer != null) {
            bmCoverBrushLayer.recycle();
        }

        // Draw the path
        bmCoverBrushLayer = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Bitmap mPathBitmap = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mPathBitmap);

        for (Label label : effectiveList) {
            if(label.getLabelType().equals(BrushEnum.INSTANCE.getBRUSH())){
                mBrushPaint.setStrokeWidth(label.getStrokeWidth());
                mBrushPaint.setColor(label.getStrokeColor());
                canvas.drawPath(Swip.Companion.convertPointsToPath(label.getArrayPointF()),mBrushPaint);
            }else if(label.getLabelType().equals(BrushEnum.INSTANCE.getBRUSH_RUBBER())){
                mBrushRubberPaint.setStrokeWidth(label.getStrokeWidth());
                canvas.drawPath(Swip.Companion.convertPointsToPath(label.getArrayPointF()),mBrushRubberPaint);
            }
        }
        //将绘制好的Bitmap图片设置到CanvasDraw上
        canvas.setBitmap(bmCoverBrushLayer);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        canvas.drawBitmap(mPathBitmap, 0, 0, mPaint);//将新绘制的图像入到刮开效果图层中
        mPaint.setXfermode(null);
        canvas.save();

        // onDraw draws this cropped layer at the margins, so it lines up with the base layer.
        bmCoverBrushLayer = Bitmap.createBitmap(bmCoverBrushLayer, (int) (marginLeft), (int) (marginTop),bmBaseLayer.getWidth(),bmBaseLayer.getHeight());

        mPathBitmap.recycle();
    }
    /**
     * Draws mosaic and mosaic-rubber Labels into a content-sized mask. It then draws the mosaic
     * bitmap at the margins on the cover layer and applies the mask with DST_IN, which keeps
     * mosaic pixels only where the mask has alpha. Mosaic Labels ignore their stored colour; only
     * the mask's coverage matters.
     */
    private void updatePathMosaic() {
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;//如果未开始绘制刮刮乐绘图层，则返回不执行任何操作
        }

        if (bmCoverLayer != null) {
            bmCoverLayer.recycle();
        }

        // Draw the path
        bmCoverLayer = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Bitmap mPathBitmap = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mPathBitmap);

        for (Label label : effectiveList) {
            if(label.getLabelType().equals(BrushEnum.INSTANCE.getMOSAIC())){
                mMosaicPaint.setStrokeWidth(label.getStrokeWidth());
                canvas.drawPath(Swip.Companion.convertPointsToPath(label.getArrayPointF()),mMosaicPaint);
            }else if(label.getLabelType().equals(BrushEnum.INSTANCE.getMOSAIC_RUBBER())){
                mMosaicRubberPaint.setStrokeWidth(label.getStrokeWidth());
                canvas.drawPath(Swip.Companion.convertPointsToPath(label.getArrayPointF()),mMosaicRubberPaint);
            }
        }
        //将绘制好的Bitmap图片设置到CanvasDraw上
        canvas.setBitmap(bmCoverLayer);
        canvas.drawARGB (0, 0, 0, 0);
        canvas.drawBitmap(bmMosaicLayer, marginLeft, marginTop,null);
        //只保留路径覆盖部分的马赛克图像
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mPathBitmap, 0, 0, mPaint);//将新绘制的图像入到刮开效果图层中
        mPaint.setXfermode(null);
        canvas.save();
        mPathBitmap.recycle();
    }

    //获取撤回列表的数量
    public int getBackOutListSize(){
        return backOutList.size();
    }

    //判断是否没有画笔记录
    public boolean getBrushIsNull(){
        for (Label label : effectiveList) {
            if(BrushEnum.INSTANCE.getBRUSH().equals(label.getLabelType())){
                return false;
            }
        }
        return true;
    }

    //获取当前记录列表
    public ArrayList<Label> getEffectiveList(){
        return effectiveList;
    }

    //获取当前记录列表数量
    public int getEffectiveListSize(){
        return effectiveList.size();
    }

    //判断是否没有马赛克记录
    public boolean getMosaicIsNull(){
        for (Label label : effectiveList) {
            if(BrushEnum.INSTANCE.getMOSAIC().equals(label.getLabelType())){
                return false;
            }
        }
        return true;
    }

    //撤销
    public void goBack() {
        if(effectiveList.size()==0){
            return;
        }
        backOutList.add(effectiveList.get(effectiveList.size()-1));
        effectiveList.remove(effectiveList.size()-1);
        invalidate();
    }

    public double includedAngle(MotionEvent event) {
        return 0;
    }

    //逆撤销
    public void toRedo() {
        if(backOutList.size()==0){
            return;
        }
        effectiveList.add(backOutList.get(backOutList.size()-1));
        backOutList.remove(backOutList.size()-1);
        invalidate();
    }

    /**
     * Hides or shows both overlays and the trace; the base layer is always drawn.
     */
    public void isShowLabel(boolean is_show_label){
        isShowLabel = is_show_label;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Base transforms are applied before save, so restore keeps them on the canvas for the
        // rest of this draw.
        canvas.translate(mBaseTranslateX,mBaseTranslateY);
        canvas.scale(mBaseScale,mBaseScale);
        canvas.save();

        canvas.concat(mUserMatrix);
        // The captured matrix includes the base transforms, and its inverse is what onTouchEvent
        // uses to map touches.
        mCanvasMatrix = canvas.getMatrix();//当前canvas相对于触摸屏幕的矩阵，即state发生平移或缩放时，触摸屏幕相对于媒体坐标的矩阵
        mCanvasMatrix.invert(mInvertMatrix);//逆矩阵

        if (bmBaseLayer != null) {
            canvas.drawBitmap(bmBaseLayer, marginLeft, marginTop, mPaint);

            if(isShowLabel){
                //当不处于画笔路径绘制时，才更新路径bitmap
                if(!isStartMovingPath){
                    updatePathMosaic();//更新刮刮乐
                    updatePathBrush();
                }
                if (bmCoverLayer != null) {
                    // The cover layer is content-sized and drawn at the origin; the brush layer is
                    // cropped, so it is drawn at the margins.
                    canvas.drawBitmap(bmCoverLayer,0,0,mPaint);
                }
                if (bmCoverBrushLayer != null) {
                    canvas.drawBitmap(bmCoverBrushLayer,marginLeft,marginTop,mPaint);
                }
                // 绘制正在移动的路径轨迹
                if (isStartMovingPath){
                    canvas.drawPath(mTempPath, mPaintTrace);
                }
            }
        }
        canvas.restore();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and reports the content size.
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Fits the content inside the view keeping its aspect ratio, fitting the limiting side and
        // centring the other. For example, content 1000×500 in a view 800×800 gives ratio 2 > 1,
        // scale 0.8 and translateY (800-400)/2 = 200.
        float contentRatio = contentWidth*1f/contentHeight;
        float viewRatio = w*1f/h;
        if(contentRatio > viewRatio){
            mBaseScale = w*1f/contentWidth;
            mBaseTranslateX = 0;
            mBaseTranslateY = (h-mBaseScale*contentHeight)/2f;
        }else {
            mBaseScale = h*1f/contentHeight*1f;
            mBaseTranslateX = (w-mBaseScale* contentWidth) / 2f;
            mBaseTranslateY = 0;
        }
    }

    public void setIBrushLabelView(BrushLabelView.IBrushLabelView mListener){
        this.mListener = mListener;
    }

    //设置画笔颜色
    public void setBrushColor(int mColor){
        // Affects later strokes only; stored Labels keep their own colour.
        paintBrushColor = mColor;
        mBrushPaint.setColor(mColor);
    }

    //设置笔触宽度
    public void setBrushStrokeWidth(float strokew){
        // Takes dp and converts to pixels. Existing Labels keep their stored widths.
        brushStrokeWidth = ConvertUtils.dp2px(strokew);
        mBrushPaint.setStrokeWidth(brushStrokeWidth);
        mBrushRubberPaint.setStrokeWidth(brushStrokeWidth);
    }

    //设置画笔模式
    public void setBrushEnum(String brushEnum){
        // Expected to be one of the BrushEnum values. Any other value leaves the trace width
        // unchanged and stores Labels without width or colour.
        mBrushEnum = brushEnum;
    }

    //设置马赛克颜色
    public void setMosaicColor(int mColor){
        // The mosaic paint's colour only shapes the mask's alpha in updatePathMosaic.
        paintMosaicColor = mColor;
        mMosaicPaint.setColor(mColor);
    }

    //设置笔触宽度
    public void setMosaicStrokeWidth(float strokew){
        // Takes dp and converts to pixels for both mosaic paints.
        mosaicStrokeWidth = ConvertUtils.dp2px(strokew);
        mMosaicPaint.setStrokeWidth(mosaicStrokeWidth);
        mMosaicRubberPaint.setStrokeWidth(mosaicStrokeWidth);
    }

    public void setEffectiveList(ArrayList<Label> effectiveList){
        // Stores the caller's list rather than a copy and leaves backOutList untouched.
        this.effectiveList = effectiveList;
        invalidate();
    }
}
