/*
 * A zoomable editing view that shows a base bitmap centred in a fixed content area and lets the
 * user paint freehand strokes or place filled rectangles over it. Each finished mark is stored as
 * a Swip in an undo list, with a redo list beside it. Single-pointer touches are mapped into
 * content coordinates through the inverse of the matrix captured in onDraw, then routed to the
 * brush or rectangle handlers by mSwipViewType. Multi-pointer touches cancel any live mark and
 * drive the scroll, double-tap and pinch detectors, which edit mUserMatrix and then call
 * fixTranslate to pull the content back into view. onSizeChanged sets the fit-to-view base
 * transform, and while labels are shown each frame rebuilds the cover bitmap from the stored
 * marks, except while a stroke is in progress.
 */
package com.lornera.app.views.doodle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.app.views.doodle.enumeration.RectangleType;
import com.lornera.app.views.doodle.enumeration.SwipMotionEvent;
import com.lornera.common.utils.BitmapEngine;
import com.lornera.lib_database.doc.bean.Swip;
import com.lornera.lib_database.doc.enumeration.SwipViewType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Coordinates pass through three spaces: view pixels, the base fit (mBaseTranslate, then
 * mBaseScale), and content units under mUserMatrix. Stored marks, the live path and the live
 * rectangle are all kept in content units.
 */
public class EraseView extends View {

    /**
     * Bounds for the x scale of mUserMatrix alone, enforced by getRealScaleFactor during pinches;
     * 10 is also the fixed zoom a double tap jumps to.
     */
    private final static float MIN_SCALE = 1;
    private final static float MAX_SCALE = 10;
    /**
     * Indices into the nine values Matrix.getValues writes, matching the layout of
     * android.graphics.Matrix, read through getMatrixValue.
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
     * Handle icons for the live rectangle: adjust is drawn on its right-bottom corner and drags
     * that corner, and delete is drawn on its left-top corner and discards the rectangle.
     */
    public Bitmap adjust, delete;
    /**
     * Position of the base bitmap inside the content area, in content units; marginRight and
     * marginBottom are the bitmap's right and bottom edges, not gaps.
     */
    public float marginLeft = 0, marginTop = 0, marginBottom = 0, marginRight = 0;
    // 偏移矩阵
    private Matrix mCanvasMatrix = new Matrix();
    /**
     * Inverse of the canvas matrix from the last onDraw, used to turn view-pixel touches into
     * content coordinates; before the first draw it is the identity.
     */
    private Matrix mInvertMatrix = new Matrix();
    // 用户矩阵
    private Matrix mUserMatrix = new Matrix();
    /**
     * Canvas x scale as last read in onScroll, and 1 until the first scroll. Stroke widths, icon
     * sizes and the minimum rectangle size are divided by it so they keep a similar on-screen
     * size.
     */
    private float mScale = 1;
    private Bitmap bmBaseLayer;
    /**
     * Size of the area the view measures to, in which marks are kept and rendered; zero until init
     * runs and again after reset.
     */
    private float contentWidth = 0;
    private float contentHeight = 0;
    /**
     * Rendered marks cropped to the base bitmap's bounds, rebuilt by updatePathBrush.
     */
    private Bitmap bmCoverBrushLayer;
    private Paint mPaint, mPaintTrace = null, mRectanglePaint = null, mRectangleFramePaint = null, mBrushPaint;
    private int paintRectangleColor = Color.WHITE;   //Rectangle
    private int paintBrushColor = Color.WHITE;
    /**
     * Stored in pixels; each finished stroke records it divided by mScale, so the stroke looks
     * this wide at the zoom it was drawn at.
     */
    private int brushStrokeWidth = ConvertUtils.dp2px(20f);   //统一单位为 Pixel
    private int rectangleFrameStrokeWidth = 4;   //添加边框的宽度 px
    private int rectangleFrameDistance = 10;
    private boolean isStartMovingPath = false;   //是否正在绘制笔迹
    private boolean isStartRectangle = false;    //画出矩形图
    private Path mTempPath = new Path();
    /**
     * The live rectangle in content units. Null means none is being edited; a non-null one is
     * committed, moved, resized or deleted by the next down.
     */
    private RectF mTempRectangleRectF;
    private RectF mAdjustRectF = new RectF(); //存放图片区域的数据
    private RectF mDeleteRectF = new RectF(); //存放图片区域的数据
    /**
     * mX and mY hold the last point added to the live path, and mLastX and mLastY the last
     * accepted point of a rectangle drag. mStartX, mStartY and mMoveX, mMoveY are the anchored and
     * dragged corners of the live rectangle.
     */
    private float mX, mY, mLastX = 0, mLastY = 0, mStartX = 0, mStartY = 0, mMoveX = 0, mMoveY = 0;
    private int mIconWidth = ConvertUtils.dp2px(24f);   //旋转和删除的按钮的宽度;
    private SwipViewType mSwipViewType = SwipViewType.BRUSH;//记录当前调用的类型
    private RectangleType mRectangleType = RectangleType.UNKNOWN;    //记录矩形类型
    /**
     * mMotionEvent is DOWN between an accepted down and its up, so extra downs and stray moves are
     * ignored. mSingleMotionEvent becomes MOVE once any move arrives, which tells a drag from a
     * tap at up.
     */
    private SwipMotionEvent mMotionEvent = SwipMotionEvent.ACTION_UP, mSingleMotionEvent = SwipMotionEvent.ACTION_UP;
    /**
     * Fit-to-view transform set in onSizeChanged and applied before mUserMatrix in both onDraw and
     * fixTranslate.
     */
    private float mBaseTranslateX;
    private float mBaseTranslateY;
    private float mBaseScale;
    /**
     * When false, onDraw shows only the base bitmap, with no cover layer, live path or live
     * rectangle.
     */
    private boolean isShowLabel = true;
    private OnSwipViewListener mListener;
    /**
     * Committed marks in order, with the last one undone first. backOutList holds undone marks
     * with the last one redone first, and it is cleared when a brush stroke is finished.
     */
    private ArrayList<Swip> effectiveList = new ArrayList<>();//有效笔迹列表
    private ArrayList<Swip> backOutList = new ArrayList<>();//点击撤销的状态列表;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Scratch buffer reused by every getMatrixValue call.
     */
    private float[] matrixValues = new float[9];

    /**
     * Only this constructor runs init, which sets the content size, paints, icons and gesture
     * detectors; the attribute-set constructors leave them unset.
     */
    public EraseView(Context context, Bitmap bmBaseLayer, float contentWidth, float contentHeight) {
        super(context);
        init(bmBaseLayer, contentWidth, contentHeight);
    }

    public EraseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EraseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EraseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * 修正偏移
     * */
    private void fixTranslate() {
        // Builds mm as the full content-to-view transform (view matrix, then base offset and
        // scale, then the user matrix), so points mapped through it land in view pixels.
        Matrix mm = getMatrix();
        mm.preTranslate(mBaseTranslateX, mBaseTranslateY);
        mm.preScale(mBaseScale, mBaseScale);
        mm.preConcat(mUserMatrix);
        mm.invert(new Matrix());
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // scale is the user zoom alone, while totalScale also includes the base scale and converts
        // view-pixel offsets into content units.
        float scale = getMatrixValue(MSCALE_X, mUserMatrix);
        float totalScale = getMatrixValue(MSCALE_X, mm);

        // cx and cy measure how far the mapped content centre sits from the view centre. A centre
        // mapped to 300 in a 500 px wide view gives cx 50, and shifting by -50 px recentres it.
        float[] ft = mapPoint(contentWidth / 2, contentHeight / 2, mm);
        float cx = ft[0] - getWidth() / 2f;
        float cy = ft[1] - getHeight() / 2f;

        // s is the on-screen size of the whole content area; it is mapped as a vector, so
        // translation is ignored.
        float[] s = mapVectors(contentWidth, contentHeight, mm);

        // At minimum zoom the content is re-centred on both axes. Offsets are in view pixels and
        // are divided by totalScale, the total x scale, because preTranslate on mUserMatrix works in
        // content units: a 30 px offset at totalScale 2 becomes 15.
        if (scale <= MIN_SCALE) {
            mUserMatrix.preTranslate(-cx / totalScale, -cy / totalScale);
        } else {

            // When zoomed in, each axis is handled separately. Content smaller than the view on
            // that axis is centred; otherwise a gap at the leading edge (lt above 0) or the
            // trailing edge (rb short of the view size) is closed by shifting until that edge
            // meets the view edge. For example, lt[0] of 40 at totalScale 4 shifts by -10.
            float[] lt = mapPoint(0, 0, mm);
            float[] rb = mapPoint(contentWidth, contentHeight, mm);

            if (s[0] < getWidth()) {
                mUserMatrix.preTranslate(-cx / totalScale, 0);
            } else if (lt[0] > 0) {
                mUserMatrix.preTranslate(-lt[0] / totalScale, 0);
            } else if (rb[0] < getWidth()) {
                mUserMatrix.preTranslate((getWidth() - rb[0]) / totalScale, 0);
            }

            if (s[1] < getHeight()) {
                mUserMatrix.preTranslate(0, -cy / totalScale);
            } else if (lt[1] > 0) {
                mUserMatrix.preTranslate(0, -lt[1] / totalScale);
            } else if (rb[1] < getHeight()) {
                mUserMatrix.preTranslate(0, (getHeight() - rb[1]) / totalScale);
            }
        }
        invalidate();
    }

    /**
     * Reads one cell of a matrix through the shared matrixValues buffer; name must be one of the
     * MatrixName indices.
     */
    private float getMatrixValue(@MatrixName int name, Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[name];
    }

    /*
     * 匹配Icon的样式
     * */

    private void getIcon() {
        //Adjust的图标;
        adjust = BitmapEngine.INSTANCE.zoomImgAutomatic(BitmapFactory.decodeResource(getResources(), R.drawable.icon_blue_rotate), (int) (mIconWidth / this.mScale), (int) (mIconWidth / this.mScale));
        //Delete的图标;
        delete = BitmapEngine.INSTANCE.zoomImgAutomatic(BitmapFactory.decodeResource(getResources(), R.drawable.icon_blue_cross), (int) (mIconWidth / this.mScale), (int) (mIconWidth / this.mScale));
    }

    /**
     * Clamps a pinch step so the user zoom stays between MIN_SCALE and MAX_SCALE. At user scale 8,
     * a factor of 1.5 would give 12, so it is cut to 10 / 8 = 1.25; at 1.2, a factor of 0.5
     * becomes 1 / 1.2, about 0.83. Factors that move back toward the range pass unchanged.
     */
    private float getRealScaleFactor(float scaleFactor) {
        float scale = getMatrixValue(MSCALE_X, mUserMatrix);
        float realScale = scale * scaleFactor;
        if (scaleFactor > 1 && realScale > MAX_SCALE) {
            scaleFactor = MAX_SCALE / scale;
        } else if (scaleFactor < 1 && realScale < MIN_SCALE) {
            scaleFactor = MIN_SCALE / scale;
        }
        return scaleFactor;
    }

    /**
     * Maps a point through mm, translation included, into a new two-element array.
     */
    private float[] mapPoint(float x, float y, Matrix mm) {
        float[] pt = new float[2];
        pt[0] = x;
        pt[1] = y;
        mm.mapPoints(pt);
        return pt;
    }


    /**
     * Like mapPoint but for sizes and offsets: translation is ignored.
     */
    private float[] mapVectors(float x, float y, Matrix mm) {
        float[] pt = new float[2];
        pt[0] = x;
        pt[1] = y;
        mm.mapVectors(pt);
        return pt;
    }

    /*
     * 初始化畫布中的參數
     * */
    private void init(Bitmap itemBitmap, float mContentWidth, float mContentHeight) {
        // reset recycles any previous bitmaps, empties the mark lists and zeroes the content size
        // before the new values are stored.
        reset();
        bmBaseLayer = itemBitmap;
        contentWidth = mContentWidth;
        contentHeight = mContentHeight;

        // Centres the bitmap in the content area: content 1000 wide with a bitmap 800 wide gives
        // marginLeft 100 and marginRight 900. A bitmap larger than the content gives negative
        // margins.
        marginLeft = (contentWidth - itemBitmap.getWidth()) / 2;
        marginTop = (contentHeight - itemBitmap.getHeight()) / 2;

        marginRight = marginLeft + itemBitmap.getWidth();
        marginBottom = marginTop + itemBitmap.getHeight();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Paint for the live stroke while the finger is down; its width is reset to
        // brushStrokeWidth divided by mScale on each down and move.
        mPaintTrace = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTrace.setAntiAlias(true);
        mPaintTrace.setDither(true);
        mPaintTrace.setColor(getContext().getResources().getColor(R.color.color_403f66f2));
        mPaintTrace.setStyle(Paint.Style.STROKE);
        mPaintTrace.setStrokeWidth(this.brushStrokeWidth);
        mPaintTrace.setStrokeJoin(Paint.Join.ROUND);
        mPaintTrace.setStrokeCap(Paint.Cap.ROUND);

        // Paint for committed strokes in the cover layer; updatePathBrush sets its width per
        // stroke from the stored value.
        mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushPaint.setAntiAlias(true);
        mBrushPaint.setDither(true);
        mBrushPaint.setColor(paintBrushColor);
        mBrushPaint.setStyle(Paint.Style.STROKE);
        mBrushPaint.setStrokeWidth(this.brushStrokeWidth);
        mBrushPaint.setStrokeJoin(Paint.Join.ROUND);
        mBrushPaint.setStrokeCap(Paint.Cap.ROUND);

        //加载矩形边框的画笔.
        mRectangleFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectangleFramePaint.setAntiAlias(true);
        mRectangleFramePaint.setColor(Color.BLUE);
        mRectangleFramePaint.setStyle(Paint.Style.STROKE);
        mRectangleFramePaint.setStrokeWidth(rectangleFrameStrokeWidth);
        mRectangleFramePaint.setStrokeJoin(Paint.Join.ROUND);
        mRectangleFramePaint.setStrokeCap(Paint.Cap.ROUND);

        //加载矩形的画笔
        mRectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectanglePaint.setAntiAlias(true);
        // Fills both committed and live rectangles; its stroke width is rescaled by mScale
        // whenever a new rectangle starts.
        mRectanglePaint.setColor(paintRectangleColor);
        mRectanglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRectanglePaint.setStrokeWidth(rectangleFrameStrokeWidth);
        mRectanglePaint.setStrokeJoin(Paint.Join.ROUND);
        mRectanglePaint.setStrokeCap(Paint.Cap.ROUND);
        //加载矩形图标:Adjust和Delete;
        getIcon();
        // The detectors are created only here, and onTouchEvent calls them without null checks.
        initGesture(getContext());
        invalidate();
    }

    /**
     * onTouchEvent feeds these detectors the down of each accepted gesture, all multi-pointer
     * events and the up of a tap without moves, so single-finger drags draw instead of panning.
     */
    private void initGesture(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {


            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // A double tap toggles zoom: any user transform is cleared, and otherwise the
                // content is scaled by MAX_SCALE about the tapped content point, found through the
                // inverse matrix.
                if (!mUserMatrix.isIdentity()) {    //放大的时候
                    mUserMatrix.reset();
                } else {
                    float[] pt = mapPoint(e.getX(), e.getY(), mInvertMatrix);
                    mUserMatrix.postScale(MAX_SCALE, MAX_SCALE, pt[0], pt[1]);
                }
                fixTranslate();
                return true;
            }


            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {

                // canvas已经进行了变换,无需考虑Matrix
                mScale = getMatrixValue(MSCALE_X, mCanvasMatrix);
                // Scroll distances are in view pixels and run opposite to the finger. Negating
                // them and dividing by the canvas x scale gives content units, so a 30 px drag at
                // scale 3 moves the content 10 units with the finger.
                mUserMatrix.preTranslate(-distanceX / mScale, -distanceY / mScale);
                fixTranslate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // includedAngle is called only when the canvas x scale is exactly 1, and its
                // result is not used.
                if (getMatrixValue(MSCALE_X, mCanvasMatrix) == 1) {
                    includedAngle(e);
                }
                return true;
            }

        });

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {


            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                // The focus point is mapped into content coordinates so the pinch zooms about the
                // content under the fingers; the step is clamped before it is applied.
                float scaleFactor = detector.getScaleFactor();

                float px = detector.getFocusX();
                float py = detector.getFocusY();
                float[] pt = EraseView.this.mapPoint(px, py, EraseView.this.mInvertMatrix);
                scaleFactor = EraseView.this.getRealScaleFactor(scaleFactor);
                EraseView.this.mUserMatrix.preScale(scaleFactor, scaleFactor, pt[0], pt[1]);
                EraseView.this.fixTranslate();
                return true;
            }

        });
    }

    /**
     * Returns 0 for every event.
     */
    public double includedAngle(MotionEvent event) {
        return 0;
    }

    /**
     * Shifts the live rectangle by dx, dy. The whole move is dropped if any edge would leave the
     * content area; mLastX and mLastY then stay at the last accepted point, so the next delta is
     * measured from there. Left 5 with dx -10 would give -5, so nothing moves.
     */
    private void moveRec(float x, float y, float dx, float dy) {
        if (mTempRectangleRectF == null) {
            return;
        }
        float left = mTempRectangleRectF.left + dx,
                up = mTempRectangleRectF.top + dy,
                right = mTempRectangleRectF.right + dx,
                bottom = mTempRectangleRectF.bottom + dy;
        if (left < 0 || left > contentWidth
                || up < 0 || up > contentHeight
                || right < 0 || right > contentWidth
                || bottom < 0 || bottom > contentHeight) {
            return;
        }

        // Keeps the moved corners in the start and move fields.
        mStartX = left;
        mStartY = up;
        mMoveX = right;
        mMoveY = bottom;

        mTempRectangleRectF.left = left;
        mTempRectangleRectF.top = up;
        mTempRectangleRectF.right = right;
        mTempRectangleRectF.bottom = bottom;

        // The finger position is stored only after a successful move.
        mLastX = x;
        mLastY = y;
    }

    /**
     * Recycles both bitmaps and empties the mark lists, so bitmaps handed in by an earlier init
     * must not be used afterwards. Always returns true.
     */
    private boolean reset() {

        contentWidth = 0;
        contentHeight = 0;

        if (bmCoverBrushLayer != null) {
            bmCoverBrushLayer.recycle();
            bmCoverBrushLayer = null;
        }
        if (bmBaseLayer != null) {
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        effectiveList.clear();
        backOutList.clear();
        return true;

    }

    /*
     * 触摸线条轨迹
     * */
    private void touchDown(float x, float y) {
        // Starts a new live stroke at content point x, y; while isStartMovingPath is set, onDraw
        // stops rebuilding the cover layer.
        isStartMovingPath = true;
        mTempPath.reset();
        mX = x;
        mY = y;
        mTempPath.moveTo(x, y);
    }

    private void touchMove(float x, float y) {
        // A segment is added only after a move of at least 3 content units on either axis, which
        // filters jitter. Each segment is a quadratic curve with the previous point as control,
        // ending at the midpoint to the new one: from 0,0 to 10,0 it ends at 5,0, which smooths
        // the line.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= 3 || dy >= 3) {
            float cx = (x + mX) / 2;
            float cy = (y + mY) / 2;
            mTempPath.quadTo(mX, mY, cx, cy);
            mX = x;
            mY = y;
        }
        // Redraws even when no segment was added.
        invalidate();
    }

    /**
     * Turns the live path into a stored Swip: the path is copied and sampled into points by Swip's
     * converter with argument 10, and the width is stored in content units as brushStrokeWidth /
     * mScale. The redo list is cleared so undone marks cannot be reapplied after a new stroke.
     */
    private void touchUp() {
        isStartMovingPath = false;
        final Swip swip = new Swip();
        Path temp = new Path();
        temp.set(mTempPath);
        mTempPath.reset();
        swip.setArrayPointF(Swip.Companion.convertPathToPoints(temp, 10));
        swip.setSwipViewType(mSwipViewType);
        swip.setStrokeWidth(this.brushStrokeWidth / this.mScale);
        effectiveList.add(swip);
        backOutList.clear();
        // The listener is called without a null check, so it must be set before the first stroke.
        mListener.onSwipBackChange();
        invalidate();
    }

    /*
     * 触摸矩形
     * */
    private void touchMoveRec(float x, float y) {
        // Handles a rectangle drag according to what touchRecDown hit.
        switch (mRectangleType) {
            case OUTSIDE:
            case UNKNOWN: {
                isStartRectangle = true;
                mMoveX = x;
                mMoveY = y;
                // A rectangle is created or resized only once both sides exceed the icon width in
                // content units, so a tiny drag leaves no rectangle. With a 72 px icon and mScale
                // 2, each side must exceed 36.
                if (Math.abs(mMoveX - mStartX) > (int) (mIconWidth / this.mScale)
                        && Math.abs(mMoveY - mStartY) > (int) (mIconWidth / this.mScale)) {
                    if (mTempRectangleRectF == null) {
                        mTempRectangleRectF = new RectF();
                    }
                    mTempRectangleRectF.set(mStartX, mStartY, mMoveX, mMoveY);
                }
                // The listener is told on every move while a new rectangle is dragged out, not
                // only at its end.
                mListener.onSwipBackChange();
            }
            break;
            // The adjust handle sits on the right and bottom values, which equal mMoveX and
            // mMoveY, so dragging it updates that corner while mStartX and mStartY stay fixed as
            // the opposite corner.
            case ADJUST: {
                isStartRectangle = true;
                mMoveX = x;
                mMoveY = y;
                if (mTempRectangleRectF == null) {
                    mTempRectangleRectF = new RectF();
                }
                if (Math.abs(mMoveX - mStartX) > (int) (mIconWidth / this.mScale)
                        && Math.abs(mMoveY - mStartY) > (int) (mIconWidth / this.mScale)) {
                    mTempRectangleRectF.set(mStartX, mStartY, mMoveX, mMoveY);
                }
            }
            break;
            // INSIDE moves the whole rectangle by the finger's change since the last accepted
            // point.
            case INSIDE:
                moveRec(x, y, x - mLastX, y - mLastY);
                break;
            default:
                break;
        }
        invalidate();
    }

    //矩阵的触摸DOWN事件
    private void touchRecDown(float x, float y) {
        // With no live rectangle, a down starts a new one. Stroke widths and icons are first
        // rescaled for the current mScale so frames and handles keep their on-screen size.
        if (mTempRectangleRectF == null) {
            mRectanglePaint.setStrokeWidth((float) this.rectangleFrameStrokeWidth / this.mScale);
            mRectangleFramePaint.setStrokeWidth((float) this.rectangleFrameStrokeWidth / this.mScale);
            // Icons are resized to mIconWidth / mScale content units, so at mScale 3 a 72 px icon
            // becomes 24 units wide.
            getIcon();
            mRectangleType = RectangleType.UNKNOWN;
            touchRecStart(x, y);
        } else {
            // With a live rectangle, the down is hit-tested in this order: adjust handle, delete
            // handle, body, then outside. The handles are centred on corners and overlap the body,
            // so they are checked first.
            if (mAdjustRectF.contains(x, y)) {
                mRectangleType = RectangleType.ADJUST;
                isStartRectangle = true;
            } else if (mDeleteRectF.contains(x, y)) {
                // Delete drops the live rectangle without storing it.
                mRectangleType = RectangleType.DELETE;
                isStartRectangle = false;
                mTempRectangleRectF = null;
                mListener.onSwipBackChange();
                invalidate();
            } else if (mTempRectangleRectF.contains(x, y)) {
                mLastX = x;
                mLastY = y;
                mRectangleType = RectangleType.INSIDE;
                isStartRectangle = true;
            } else {
                // A down outside commits the live rectangle as a Swip with its current edges and
                // starts a new rectangle at this point.
                mRectangleType = RectangleType.OUTSIDE;
                isStartRectangle = false;

                Swip swip = new Swip();
                swip.setSwipViewType(mSwipViewType);
                swip.setStrokeWidth((float) this.rectangleFrameStrokeWidth / this.mScale);
                swip.setStartX(mTempRectangleRectF.left);
                swip.setStartY(mTempRectangleRectF.top);
                swip.setEndX(mTempRectangleRectF.right);
                swip.setEndY(mTempRectangleRectF.bottom);
                effectiveList.add(swip);
                mTempRectangleRectF = null;
                mListener.onSwipBackChange();
                touchRecStart(x, y);
                invalidate();
            }
        }
    }

    /**
     * Places both corners at the down point; touchMoveRec then moves only mMoveX and mMoveY.
     */
    private void touchRecStart(float x, float y) {
        mStartX = x;
        mStartY = y;
        mMoveX = x;
        mMoveY = y;
    }

    /**
     * Every branch, DELETE included through default, leaves the live rectangle shown. It is stored
     * later by a down outside it, by touchActivityOut or by tempRectangleSave.
     */
    private void touchRecUp() {
        switch (mRectangleType) {
            case OUTSIDE:
            case ADJUST:
            case INSIDE:
            case UNKNOWN:
            default:
                isStartRectangle = true;
                break;
        }
        invalidate();
    }


    /*
     * 更新笔迹
     * */
    private void updatePathBrush() {
        // Rebuilds the cover layer from effectiveList; nothing happens while the content size is
        // zero, as after reset.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        if (bmCoverBrushLayer != null) {
            bmCoverBrushLayer.recycle();
        }
        this.bmCoverBrushLayer = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Bitmap tempCanvas = Bitmap.createBitmap((int) contentWidth, (int) contentHeight, Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(tempCanvas);
        // Strokes and rectangles are drawn in list order, in content coordinates, onto an
        // off-screen bitmap; marks of other types are skipped.
        for (Swip mSwip : effectiveList) {
            if (mSwip.getSwipViewType() == SwipViewType.BRUSH) {
                mBrushPaint.setStrokeWidth(mSwip.getStrokeWidth());
                bufferCanvas.drawPath(Swip.Companion.convertPointsToPath(mSwip.getArrayPointF()), mBrushPaint);
            } else if (mSwip.getSwipViewType() == SwipViewType.RECTANGLE) {
                bufferCanvas.drawRect(mSwip.getStartX(), mSwip.getStartY(), mSwip.getEndX(), mSwip.getEndY(), mRectanglePaint);
            }
        }
        // The same canvas is pointed at the cover bitmap, and the temporary bitmap is drawn into
        // it with LIGHTEN, which keeps the lighter value per channel.
        bufferCanvas.setBitmap(bmCoverBrushLayer);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        bufferCanvas.drawBitmap(tempCanvas, 0, 0, mPaint);
        mPaint.setXfermode(null);
        bufferCanvas.save();
        // The cover is cropped to the base bitmap's rectangle at the truncated margins, so onDraw
        // can place it at marginLeft, marginTop over the bitmap; marks outside the bitmap are cut
        // off. bmBaseLayer must be non-null here, which onDraw checks before calling.
        bmCoverBrushLayer = Bitmap.createBitmap(bmCoverBrushLayer, (int) marginLeft, (int) marginTop, bmBaseLayer.getWidth(), bmBaseLayer.getHeight());
        tempCanvas.recycle();
    }

    /**
     * Returns the live list itself, so changes by the caller appear at the next draw.
     */
    public ArrayList<Swip> getPList() {
        return effectiveList;
    }

    public int getPListSize() {
        return this.effectiveList.size();
    }

    /**
     * Size of the redo list.
     */
    public int getPReListSize() {
        return this.backOutList.size();
    }

    public SwipViewType getSwipViewType() {
        return this.mSwipViewType;
    }

    /*
     * 后退的操作
     * */
    public void goBack() {
        // Undo moves the newest mark to the redo list, and toRest moves it back. An empty list is
        // a no-op, and the listener is not called.
        if (effectiveList.size() == 0) {
            return;
        }
        backOutList.add(effectiveList.get(effectiveList.size() - 1));
        effectiveList.remove(effectiveList.size() - 1);
        invalidate();
    }

    /**
     * Applies the base offset and scale, then the user matrix, and keeps the resulting matrix and
     * its inverse for touch mapping and zoom limits.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(mBaseTranslateX, mBaseTranslateY);
        canvas.scale(mBaseScale, mBaseScale);
        canvas.save();
        canvas.concat(mUserMatrix);
        mCanvasMatrix = canvas.getMatrix();
        mCanvasMatrix.invert(mInvertMatrix);
        // Draw order is base bitmap, cover layer, live rectangle with handles, then the live
        // stroke on top.
        if (bmBaseLayer != null) {
            canvas.drawBitmap(bmBaseLayer, marginLeft, marginTop, mPaint);
            if (isShowLabel) {
                if (!isStartMovingPath) {
                    // Skipped mid-stroke so the cover is not rebuilt on every move; the live path
                    // is drawn with mPaintTrace instead.
                    updatePathBrush();
                }
                if (bmCoverBrushLayer != null) {
                    canvas.drawBitmap(bmCoverBrushLayer, marginLeft, marginTop, mPaint);
                }
                if (mSwipViewType == SwipViewType.BRUSH) {
                    if (isStartMovingPath) {
                        canvas.drawPath(mTempPath, mPaintTrace);
                    }
                } else if (mSwipViewType == SwipViewType.RECTANGLE) {
                    if (mTempRectangleRectF != null && isStartRectangle) {
                        canvas.drawRect(mTempRectangleRectF, mRectanglePaint);
                        canvas.drawRect(mTempRectangleRectF, mRectangleFramePaint);
                        //在文档的移动中,动态调整图标的位置;
                        mDeleteRectF.set(mTempRectangleRectF.left - delete.getWidth() / 2, mTempRectangleRectF.top - delete.getWidth() / 2, mTempRectangleRectF.left + delete.getWidth() / 2,
                                mTempRectangleRectF.top + delete.getWidth() / 2
                        );
                        // Each handle's hit rectangle is centred on its corner, half the icon
                        // width each way. touchRecDown tests these same rectangles, so the handles
                        // respond only after a frame has drawn them.
                        mAdjustRectF.set(mTempRectangleRectF.right - adjust.getWidth() / 2, mTempRectangleRectF.bottom - adjust.getWidth() / 2, mTempRectangleRectF.right + adjust.getWidth() / 2,
                                mTempRectangleRectF.bottom + adjust.getWidth() / 2
                        );
                        canvas.drawBitmap(delete, mDeleteRectF.left, mDeleteRectF.top, mRectangleFramePaint);
                        canvas.drawBitmap(adjust, mAdjustRectF.left, mAdjustRectF.top, mRectangleFramePaint);
                    }
                }
                // Draws the live stroke in either mode.
                if (isStartMovingPath) {
                    canvas.drawPath(mTempPath, mPaintTrace);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Ignores the parent's measure specs and sizes the view to the content area.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }

    /**
     * Fits the content into the view while keeping the aspect ratio. Content 1000x500 in a 500x500
     * view is the wider ratio, so mBaseScale is 0.5 and mBaseTranslateY is (500 - 250) / 2 = 125.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (1f * contentWidth / contentHeight > 1f * w / h) {
            mBaseScale = w * 1f / contentWidth;
            mBaseTranslateX = 0;
            mBaseTranslateY = (h - contentHeight * mBaseScale) / 2;
        } else {
            mBaseScale = h * 1f / contentHeight * 1f;
            mBaseTranslateX = (w - contentWidth * mBaseScale) / 2;
            mBaseTranslateY = 0;
        }
    }

    /**
     * Always consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        // A second pointer cancels the live stroke and discards the live rectangle without saving
        // it. It also parks the corners off-content at -300 and hands the event to the detectors
        // for pan and zoom.
        if (event.getPointerCount() > 1) {        //多点触碰
            mPaintTrace.setStrokeWidth(this.brushStrokeWidth);
            this.mMotionEvent = SwipMotionEvent.ACTION_UP;
            mTempPath.reset();
            mStartX = -300;
            mStartY = -300;
            mMoveX = -300;
            mMoveY = -300;
            isStartMovingPath = false;
            isStartRectangle = false;
            mTempRectangleRectF = null;
            this.mGestureDetector.onTouchEvent(event);
            this.mScaleGestureDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                fixTranslate();
            }
        } else {
            // With a single pointer, the point is mapped into content coordinates using the
            // inverse from the last draw.
            float[] pts = mapPoint(event.getX(), event.getY(), mInvertMatrix);
            x = pts[0];
            y = pts[1];
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    // A down is taken only when no gesture is running, and it also goes to the
                    // gesture detector so taps and double taps can be recognised at up.
                    if (this.mMotionEvent == SwipMotionEvent.ACTION_UP) {
                        this.mGestureDetector.onTouchEvent(event);
                        if (mSwipViewType == SwipViewType.BRUSH) {
                            mPaintTrace.setStrokeWidth(this.brushStrokeWidth / this.mScale);
                            touchDown(x, y);
                        } else if (mSwipViewType == SwipViewType.RECTANGLE) {
                            touchRecDown(x, y);
                        }
                        this.mMotionEvent = SwipMotionEvent.ACTION_DOWN;
                        this.mSingleMotionEvent = SwipMotionEvent.ACTION_DOWN;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Moves count only after an accepted down, and they mark the gesture as a
                    // drag.
                    if (this.mMotionEvent == SwipMotionEvent.ACTION_DOWN) {
                        this.mSingleMotionEvent = SwipMotionEvent.ACTION_MOVE;
                        if (mSwipViewType == SwipViewType.BRUSH) {
                            mPaintTrace.setStrokeWidth(this.brushStrokeWidth / this.mScale);
                            touchMove(x, y);
                        } else if (mSwipViewType == SwipViewType.RECTANGLE) {
                            touchMoveRec(x, y);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (this.mMotionEvent == SwipMotionEvent.ACTION_DOWN) {
                        // A drag finishes the stroke or rectangle; an up with no moves is passed
                        // to the detectors instead, as a tap.
                        if (this.mSingleMotionEvent == SwipMotionEvent.ACTION_MOVE) {
                            if (mSwipViewType == SwipViewType.BRUSH) {
                                touchUp();
                            } else if (mSwipViewType == SwipViewType.RECTANGLE) {
                                touchRecUp();
                            }
                        } else {
                            this.mGestureDetector.onTouchEvent(event);
                            this.mScaleGestureDetector.onTouchEvent(event);
                        }
                        this.mMotionEvent = SwipMotionEvent.ACTION_UP;
                        this.mSingleMotionEvent = SwipMotionEvent.ACTION_UP;
                    }
                    break;
                }

                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Takes the width in dp and stores it in pixels; new strokes divide it by mScale.
     */
    public void setBrushStrokeWidth(float brushStrokeWidth) {
        this.brushStrokeWidth = ConvertUtils.dp2px(brushStrokeWidth);
        this.mBrushPaint.setStrokeWidth((float) this.brushStrokeWidth);
        this.invalidate();
    }

    public void setOnSwipViewListener(OnSwipViewListener mListener) {
        this.mListener = mListener;
    }

    /*
     * 设置笔迹功能
     * */
    public void setPList(ArrayList<Swip> mSwip) {
        // Adopts the caller's list itself rather than a copy, so later strokes and undo change
        // that list; the redo list is left as it is.
        this.effectiveList = mSwip;
        this.invalidate();
    }

    public void setShowSwip(boolean bool) {
        this.isShowLabel = bool;
        this.invalidate();
    }

    /**
     * Read at each down and in onDraw; while in brush mode a live rectangle is not drawn.
     */
    public void setSwipViewType(SwipViewType type) {
        this.mSwipViewType = type;
    }

    public boolean tempRectangleRectFIsNull() {
        return mTempRectangleRectF == null;
    }

    //将临时矩形保存到有效笔迹列表;
    public void tempRectangleSave(boolean overlay) {
        // Stores the live rectangle's edges as a RECTANGLE mark but keeps the live rectangle
        // itself, and does not call the listener. A redraw is posted only when overlay is true,
        // via postInvalidate, which also works off the UI thread.
        if (mTempRectangleRectF != null) {

            Swip swip = new Swip();
            swip.setSwipViewType(SwipViewType.RECTANGLE);
            swip.setStrokeWidth((float) this.rectangleFrameStrokeWidth / this.mScale);
            swip.setStartX(mTempRectangleRectF.left);
            swip.setStartY(mTempRectangleRectF.top);
            swip.setEndX(mTempRectangleRectF.right);
            swip.setEndY(mTempRectangleRectF.bottom);
            effectiveList.add(swip);
            if (overlay) {
                this.postInvalidate();
            }
        }
    }

    /**
     * Redo moves the newest undone mark back onto effectiveList; it does nothing when there is
     * nothing to redo.
     */
    public void toRest() {
        if (backOutList.size() == 0) {
            return;
        }
        effectiveList.add(backOutList.get(backOutList.size() - 1));
        backOutList.remove(backOutList.size() - 1);
        invalidate();
    }

    public void touchActivityOut() {       //提交当前的临时矩形,没有则不变.
        if (mTempRectangleRectF == null) {
            return;
        }

        // The same commit as a down outside the rectangle in touchRecDown, except that no new
        // rectangle is started.
        mRectangleType = RectangleType.OUTSIDE;
        isStartRectangle = false;

        Swip swip = new Swip();
        swip.setSwipViewType(mSwipViewType);
        swip.setStrokeWidth((float) this.rectangleFrameStrokeWidth / this.mScale);
        swip.setStartX(mTempRectangleRectF.left);
        swip.setStartY(mTempRectangleRectF.top);
        swip.setEndX(mTempRectangleRectF.right);
        swip.setEndY(mTempRectangleRectF.bottom);
        effectiveList.add(swip);
        mTempRectangleRectF = null;
        mListener.onSwipBackChange();
        invalidate();
    }

    /*
     * 矩阵取值的索引
     * */
    @IntDef({MSCALE_X, MSCALE_Y, MSKEW_X, MSKEW_Y, MTRANS_X, MTRANS_Y, MPERSP_0, MPERSP_1, MPERSP_2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatrixName {

    }

    /*
     * 监听了Swip的反馈
     *
     * */

    public interface OnSwipViewListener {
        /**
         * Called after a stroke is stored and on rectangle changes: each drag of a new rectangle,
         * a delete, and a commit from a down outside or from touchActivityOut.
         */
        void onSwipBackChange();
    }

}
