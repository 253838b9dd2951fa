/*
 * Draws a horizontal rounded track whose left part is filled in proportion to mPro (0 to 100),
 * with optional column markers and text labels at evenly spaced segment positions, and a thumb
 * bitmap placed at mLastX or snapped to segment mIndex. The public init(...) supplies the segment
 * layout and loads the thumb bitmaps, so no thumb appears before it runs. onDraw recomputes the
 * segment x positions into mSegmentPointX, which touch handling reads to find the nearest segment.
 * Touches set mLastX, mIndex and mPro together and report the percentage to the listener from
 * addISegmentedProgressBar, which must be set before any touch because onTouchEvent calls it
 * without a null check.
 */
package com.lornera.app.views.cardfolder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.common.utils.BitmapEngine;
import com.lornera.common.utils.ToastInstanceUtils;
import com.lornera.common.utils.UtilKt;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 分段进度条
 *
 */
public class CardSegmentedProgressBar extends View {
    private Context mContext;
    //指示器
    private int mBarResourceId;
    /**
     * Corner radius for both the track and the progress fill, read from the
     * CardSegmentedProgressBar_Radius attribute and 0 when absent.
     */
    private float mRadius = 0;
    private int mBackgroundColor = ColorUtils.getColor(R.color.color_FFA3B5F8);
    private int mProgressColor = ColorUtils.getColor(R.color.color_FFA3B5F8);
    private int mColumnColor = ColorUtils.getColor(R.color.color_3F66F2);
    private int mTxtColor = ColorUtils.getColor(R.color.color_333);
    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    private Paint mColumnPaint;
    private Paint mBarPaint;
    private Paint mTxtPaint;
    //测试美化
    private Bitmap mBarMove;
    private Bitmap mBar;
    /**
     * Thumb placement from the last draw; onDraw keeps the old rectangle when a drag leaves the
     * allowed range.
     */
    private RectF mBarRectF = new RectF();
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it selects the enlarged drag thumb
     * in onDraw.
     */
    private boolean isMove = false;
    /**
     * Lets the magnet branch of onDraw vibrate once per gesture: set on ACTION_DOWN, cleared after
     * the first vibration.
     */
    private boolean isVibration = true;
    /**
     * Horizontal inset on both sides, so the track spans getWidth() - 2 * marginLeft pixels.
     */
    private float marginLeft = 0;
    private float marginTop = 0;
    private float rectangleHeight = 0;
    /**
     * Eight corner radii in Path.addRoundRect order (x and y for top-left, top-right,
     * bottom-right, bottom-left), so column markers get rounded tops and square bottoms.
     */
    private float[] radii = {6, 6, 6, 6, 0, 0, 0, 0};
    //每个分隔线中心 x 坐标
    private float[] mSegmentPointX = new float[6];
    /**
     * Thumb centre x in view pixels, set from touches or derived from mPro by init(...) and
     * setPro.
     */
    private float mLastX = 0;
    /**
     * Fill percentage; getPro(float) keeps touch values in 0..100, while init(...) and setPro
     * store the given value as is.
     */
    private int mPro = 100;
    /**
     * Index of the segment nearest the last touch, read only by the magnet branch of onDraw.
     */
    private int mIndex = 0;

    //******************************* 自定义参数 注意初始化 *******************************

    //是否显示分隔线
    private int[] mShowColumn = {0,0,0,0,0,0};
    /**
     * When false, onDraw skips both the column markers and the labels.
     */
    private boolean isShowColumn = true;
    //分隔线 宽
    private float mColumnWidth = 0;
    //分隔线圆角
    private float mColumnRadius = 0;
    //拖动指示器尺寸
    private float mBarMoveRadius = 0;
    //点触指示器尺寸
    private float mBarRadius = 0;
    //分段数量
    private int mSegment = 0;
    //文字分段 数量需要和分隔线数组长度相同
    private String[] mSegmentStr = {"","","","","",""};
    //吸附
    private boolean isBarMagnet = false;
    //放大
    private boolean isBarMagnify = false;

    private ISegmentedProgressBar mISegmentedProgressBar;
    public void addISegmentedProgressBar(ISegmentedProgressBar byISegmentedProgressBar) {
        mISegmentedProgressBar = byISegmentedProgressBar;
    }

    /**
     * Both methods receive the percentage from getPro(float), already limited to 0..100.
     */
    public interface ISegmentedProgressBar {
        void progress(int progress);
        void update(int progress);
    }

    /**
     * Calls init(AttributeSet) with no attributes, so the paints and margins use the defaults.
     */
    public CardSegmentedProgressBar(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public CardSegmentedProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public CardSegmentedProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    /**
     * 获取触点的最近分段索引
     */
    private int getIndex(float x) {
        int index = 0;
        // Strict < keeps the lower index on a tie. Distances are truncated to whole pixels.
        // Entries are written in onDraw, so before the first draw they are 0.
        int temp = Integer.MAX_VALUE;
        for (int i = 0; i < mSegmentPointX.length; i++) {
            int at = (int) Math.abs(mSegmentPointX[i] - x);
            if (at < temp) {
                temp = at;
                index = i;
            }
        }
        return index;
    }

    /**
     * Reads the thumb drawable, corner radius and the two track colours from XML attributes, then
     * builds all paints; with null attrs each attribute falls back to its default. The column and
     * text colours come only from the field initialisers.
     */
    private void init(AttributeSet attrs) {
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CardSegmentedProgressBar);
        mBarResourceId = mTypedArray.getResourceId(R.styleable.CardSegmentedProgressBar_CardSegmentedProgressBar_Thumb, R.drawable.icon_segmented_progress_bar);
        mRadius = mTypedArray.getDimension(R.styleable.CardSegmentedProgressBar_CardSegmentedProgressBar_Radius, 0);
        mBackgroundColor = mTypedArray.getColor(R.styleable.CardSegmentedProgressBar_CardSegmentedProgressBar_Background, ColorUtils.getColor(R.color.color_FFA3B5F8));
        mProgressColor = mTypedArray.getColor(R.styleable.CardSegmentedProgressBar_CardSegmentedProgressBar_Progress, ColorUtils.getColor(R.color.color_FFA3B5F8));
        mTypedArray.recycle();

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setStrokeWidth(10);
        mBackgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeWidth(10);
        mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setStrokeJoin(Paint.Join.ROUND);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);

        mColumnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColumnPaint.setAntiAlias(true);
        mColumnPaint.setColor(mColumnColor);
        mColumnPaint.setStyle(Paint.Style.FILL);
        mColumnPaint.setStrokeWidth(2);
        mColumnPaint.setStrokeJoin(Paint.Join.ROUND);
        mColumnPaint.setStrokeCap(Paint.Cap.ROUND);

        //注意设置文字大小倍数
        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setColor(mTxtColor);
        mTxtPaint.setSubpixelText(true);
        mTxtPaint.setTextSize(ConvertUtils.dp2px(11));
        mTxtPaint.setTextAlign(Paint.Align.CENTER);

        //初始化矩形框宽度、高度及边距-主要为控制美观度
        marginLeft = AutoSizeUtils.dp2px(mContext, 28);
        // AutoSizeUtils converts these dp sizes to pixels, so track height and insets scale with
        // the screen.
        marginTop = AutoSizeUtils.dp2px(mContext, 6);
        rectangleHeight = AutoSizeUtils.dp2px(mContext, 10);

    }

    /**
     * Applies the caller's segment layout. mShowColumn holds 1 at positions that get a column
     * marker, and mSegmentStr holds one label per position, empty for none. mSegment is the number
     * of gaps, so positions are rect.width() / mSegment apart, which needs mSegment greater than
     * 0.
     */
    public void init(boolean isShowColumn,
                     int[] mShowColumn,
                     int mColumnWidth,
                     int mColumnRadius,
                     int mBarMoveRadius,
                     int mBarRadius,
                     int mSegment,
                     String[] mSegmentStr,
                     boolean isBarMagnet,
                     boolean isBarMagnify,
                     int mPro) {
        // The length check runs before any field is stored, so a mismatch leaves all state as before.
        if (mShowColumn.length != mSegmentStr.length) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail));
            return;
        }

        this.isShowColumn = isShowColumn;
        this.mShowColumn = mShowColumn;
        this.mColumnWidth = mColumnWidth;
        this.mColumnRadius = mColumnRadius;
        this.mBarMoveRadius = mBarMoveRadius;
        this.mBarRadius = mBarRadius;
        this.mSegment = mSegment;
        this.mSegmentStr = mSegmentStr;
        this.isBarMagnet = isBarMagnet;
        this.isBarMagnify = isBarMagnify;
        this.mPro = mPro;

        // Reallocated to the new position count; its entries stay unset until onDraw refills them.
        mSegmentPointX = new float[mShowColumn.length];

        // Only the four top-corner values take mColumnRadius.
        radii = new float[]{mColumnRadius, mColumnRadius, mColumnRadius, mColumnRadius,
                0, 0, 0, 0};
        //测试美化-拖动按钮
        if (mBarMove == null && isBarMagnify) {
            // The 22dp drag thumb is decoded once, on the first call with isBarMagnify true, and
            // reused after.
            mBarMove = BitmapFactory
                    .decodeResource(mContext.getResources(), mBarResourceId);

            mBarMove = BitmapEngine.INSTANCE.zoomImgAutomatic(mBarMove,
                    AutoSizeUtils.dp2px(mContext, 22), AutoSizeUtils.dp2px(mContext, 22));
        }

        // The 18dp resting thumb is decoded on the first call only and reused by later calls.
        if (mBar == null) {
            mBar = BitmapFactory
                    .decodeResource(mContext.getResources(), mBarResourceId);

            mBar = BitmapEngine.INSTANCE.zoomImgAutomatic(mBar,
                    AutoSizeUtils.dp2px(mContext, 18), AutoSizeUtils.dp2px(mContext, 18));
        }
        //根据进度计算指示器位置
        mLastX = (getWidth() - 2 * marginLeft) / 100 * mPro + marginLeft;

        invalidate();
    }

    public int getPro() {
        return mPro;
    }

    /**
     * Draws back to front: track, progress fill, column markers and labels, then at most one
     * thumb, chosen by isMove, isBarMagnify and isBarMagnet.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);

        // Track rectangle; its width and centre also place the columns, labels and thumb below.
        RectF rect = new RectF(marginLeft,marginTop, getWidth() - marginLeft, marginTop + rectangleHeight);
        Path mPath = new Path();
        mPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mBackgroundPaint);

        //绘制进度
        if (mPro >= 100) {
            // The right edge works out to getWidth() - marginLeft, so any mPro of 100 or more
            // fills exactly the track.
            RectF progressRect = new RectF(marginLeft, marginTop, (getWidth() - 2 * marginLeft) + marginLeft , marginTop + rectangleHeight);
            Path progressPath = new Path();
            //第二个参数是x半径，第三个参数是y半径
            progressPath.addRoundRect(progressRect, mRadius, mRadius, Path.Direction.CW);
            canvas.drawPath(progressPath, mProgressPaint);
        } else {
            if (mPro > 0) {
                // Example: mPro 25 on a 944-pixel track fills 236 pixels, ending at x 264 with
                // marginLeft 28. An mPro of 0 or less draws no fill.
                float progress = ((getWidth() - 2 * marginLeft) / 100) * mPro;
                RectF progressRect = new RectF(marginLeft, marginTop, progress + marginLeft, marginTop + rectangleHeight);
                Path progressPath = new Path();
                //第二个参数是x半径，第三个参数是y半径
                progressPath.addRoundRect(progressRect, mRadius, mRadius, Path.Direction.CW);
                canvas.drawPath(progressPath, mProgressPaint);
            }
        }

        // Evenly spaced defaults for every position; shown columns overwrite their entry with the
        // column centre, which is the same x.
        for (int i = 0; i < mSegmentPointX.length; i++) {
            mSegmentPointX[i] = marginLeft + rect.width() / mSegment * i;
        }

        //显示分割-通过宽高计算
        if (isShowColumn) {
            for (int i = 0; i < mShowColumn.length; i++) {
                float x = marginLeft + rect.width() / mSegment * i;
                if (mShowColumn[i] == 1) {
                    // Markers run from y 0 to the track's bottom, so they rise above the track by
                    // marginTop.
                    RectF columnRect = new RectF(x - mColumnWidth / 2, 0, x + mColumnWidth / 2, marginTop + rectangleHeight);
                    //记录点
                    mSegmentPointX[i] = columnRect.centerX();
                    Path columnPath = new Path();
                    columnPath.addRoundRect(columnRect, radii, Path.Direction.CW);
                    canvas.drawPath(columnPath, mColumnPaint);
                }
                if (!TextUtils.isEmpty(mSegmentStr[i])) {
                    // Labels are centred on the position by Align.CENTER, with the baseline fixed
                    // at 44dp from the top.
                    canvas.drawText(mSegmentStr[i], x, ConvertUtils.dp2px(44), mTxtPaint);
                }
            }
        }
        // While dragging with magnifying on, the larger thumb follows the finger, with its top at
        // y 0.
        if (isMove && mBarMove != null && isBarMagnify) {
            // Outside the track widened by mBarMoveRadius on each side the rectangle is not
            // updated, so the thumb stays where it last was in range.
            if (mLastX >= (marginLeft - mBarMoveRadius) && mLastX <= (getWidth() -marginLeft + mBarMoveRadius)) {
                mBarRectF = new RectF((int)(mLastX - mBarMoveRadius), 0, (int)(mLastX + mBarMoveRadius), (int)(mBarMoveRadius * 2));
            }
            // Only left and top are used; the bitmap keeps its own 22dp size whatever
            // mBarMoveRadius is.
            canvas.drawBitmap(mBarMove, mBarRectF.left, mBarRectF.top, mBarPaint);
        } else if (isBarMagnet) {
            // Reached when not dragging or when magnifying is off, so with magnifying off a magnet
            // thumb stays on a segment even during a drag.
            for (int i = 0; i < mSegmentPointX.length; i++) {
                if (mIndex == i && mBar != null) {
                    // Snap positions match the columns, spaced by mSegment. With mSegment 5, index 2
                    // on a 944-wide track lands at 28 + 377.6.
                    float x = marginLeft + rect.width() / mSegment * i;
                    mBarRectF = new RectF((int)(x - mBarRadius), (int)(rect.centerY() - mBarRadius), (int)(x + mBarRadius), (int)(rect.centerY() + mBarRadius));
                    canvas.drawBitmap(mBar, mBarRectF.left, mBarRectF.top, mBarPaint);

                    // Vibrates 50 ms once until the next ACTION_DOWN resets the flag; since the
                    // field starts true, the first magnet draw also vibrates.
                    if (isVibration) {
                        Vibrator vibrator= (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                        isVibration = false;
                    }
                }
            }
        } else if (mBar != null) {
            // The free thumb is clamped to the track ends: mLastX 10 with marginLeft 28 draws it
            // centred at 28.
            if (mLastX <= marginLeft) {
                mBarRectF = new RectF((int)(marginLeft - mBarRadius), (int)(rect.centerY() - mBarRadius), (int)(marginLeft + mBarRadius), (int)(rect.centerY() + mBarRadius));
            } else if (mLastX >= (getWidth() -marginLeft)) {
                mBarRectF = new RectF((int)(getWidth() -marginLeft - mBarRadius), (int)(rect.centerY() - mBarRadius), (int)(getWidth() -marginLeft + mBarRadius), (int)(rect.centerY() + mBarRadius));
            } else {
                mBarRectF = new RectF((int)(mLastX - mBarRadius), (int)(rect.centerY() - mBarRadius), (int)(mLastX + mBarRadius), (int)(rect.centerY() + mBarRadius));
            }
            canvas.drawBitmap(mBar, mBarRectF.left, mBarRectF.top, mBarPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action recomputes mLastX, mIndex and mPro from this same x, so the three stay in
        // step.
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isMove = true;
            mLastX = x;
            mIndex = getIndex(x);
            mPro = getPro(x);
            // DOWN and MOVE report through progress(), and only UP or CANCEL reports through update().
            mISegmentedProgressBar.progress(mPro);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isVibration = true;
            isMove = true;
            mLastX = x;
            mIndex = getIndex(x);
            mPro = getPro(x);
            mISegmentedProgressBar.progress(mPro);
            invalidate();
        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing isMove makes onDraw switch from the drag thumb to the resting thumb.
            isMove = false;
            mLastX = x;
            //分段
            mIndex = getIndex(x);
            //百分比
            mPro = getPro(x);
            mISegmentedProgressBar.update(mPro);
            invalidate();
        }
        // Returning true claims the gesture from ACTION_DOWN on, which keeps the later MOVE and UP
        // events coming to this view.
        return true;
    }

    /**
     * Moves the thumb without notifying the listener. The value is not clamped, so pass 0..100,
     * and call it after layout because mLastX depends on getWidth().
     */
    public void setPro(int progress) {
        mPro = progress;
        mLastX = ((getWidth() - 2 * marginLeft) / 100) * mPro + marginLeft;
        invalidate();
    }

    /**
     * Maps a touch x to a whole percentage of the track: the ratio from UtilKt.div is scaled by
     * 100, any fraction rounds up (50.2 becomes 51), and the result is clamped to 0..100, so
     * touches left of the track give 0 and touches right of it give 100.
     */
    private int getPro(float x) {
        float f = UtilKt.div(x - marginLeft, getWidth() - marginLeft * 2 ,2) * 100;
        int i = (int) f;
        if(f > i) f = i + 1;
        if (f <= 0) f = 0;
        if (f >= 100) f = 100;
        return (int) f;
    }
}
