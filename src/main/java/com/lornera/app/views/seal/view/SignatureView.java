/*
 * Records finger-drawn strokes as paths. Finished strokes are rendered into an off-screen cache
 * bitmap, and the stroke in progress is shown in a lighter trace colour. On each ACTION_UP the
 * current path is copied into a Doodle with the brush colour and appended to the stroke list. Undo
 * moves the last stroke to a redo list and redo moves it back; both clear the cache and repaint
 * every kept stroke. The listener receives both lists after every change. The cache only exists
 * after onSizeChanged, so touches and drawing rely on the view having been laid out.
 */
package com.lornera.app.views.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornera.app.R;
import com.lornera.app.views.seal.bean.Doodle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class SignatureView extends View {

    /**
     * This is the last point added to the path, used as the control point for the next smoothed
     * segment.
     */
    private float mX, mY;
    /**
     * Start and move coordinates are recorded on touch but not used for drawing here.
     */
    private float mStartX, mStartY, mMoveX, mMoveY;

    /**
     * A finger must move at least this many pixels on either axis before a new segment is added,
     * which filters out jitter.
     */
    private static final float TOUCH_TOLERANCE = 3F;

    // 轨迹画笔
    private Paint paintBrushTrace = null;
    // 笔迹画笔
    private Paint paintBrush = null;
    /**
     * Undo and redo repaint with this paint, so each stroke's own colour never changes paintBrush,
     * which sets the colour of new strokes.
     */
    private Paint paintTempBrush = null;
    // 笔迹颜色
    private int paintBrushColor = getResources().getColor(R.color.black);
    // 笔迹宽度
    private int brushStrokeWidth = 20;

    // 手写笔记
    private Path mPath;
    /**
     * Holds every finished stroke at view size; it is created in onSizeChanged and shown by
     * onDraw.
     */
    private Bitmap cachebBitmap;
    private Canvas cacheCanvas;
    // 笔迹路径
    private ArrayList<Doodle> pList = new ArrayList<Doodle>();
    /**
     * Undone strokes wait here for redo; the last element is the most recently undone one.
     */
    private ArrayList<Doodle> pReList = new ArrayList<Doodle>();
    // 是否开始移动
    private boolean isStartMoving = false;
    /**
     * Fills the cache and exports, and is also the colour clearBlank treats as empty.
     */
    private int mBackColor = Color.WHITE;

    private OnPathChangedListener mOnPathChangedListener;

    public SignatureView(Context context) {
        super(context);
        mPath = new Path();
        init(context);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        init(context);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPath = new Path();
        init(context);
    }

    /**
     * Crops to the inked area. It scans rows top-down and bottom-up, then columns left-right and
     * right-left, for the first pixel that differs from mBackColor, and then pads the bounds by
     * blank, clamped to the bitmap. Example: ink spanning x 40..120 in a 200px-wide bitmap with
     * blank 10 gives left 30, right 130 and a crop width of 100.
     */
    private Bitmap clearBlank(Bitmap bmp, int blank) {
        int HEIGHT = bmp.getHeight();// 高度
        int WIDTH = bmp.getWidth();// 宽度
        int top = 0, left = 0, right = 0, bottom = 0;// 上下左右的边界

        int blankBgColor = mBackColor;// 需要去掉的背景色
        int[] pixs = new int[WIDTH];

        boolean isStop = false; // 是否已经扫描到有线条的像素点中断了
        for (int y = 0; y < HEIGHT; y++) {
            // 由上至下扫描空白区域顶部下边框
            bmp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);// 取这一行的数组
            for (int i = 0; i < WIDTH; i++) {
                if (pixs[i] != blankBgColor) {
                    top = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // The flag is reset before each scan so the next loop does not stop at once.
        isStop = false;

        for (int y = HEIGHT - 1; y >= 0; y--) {
            // 由下至上扫描空白区域底部上边框
            bmp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);// 取这一行的数组
            for (int i = 0; i < WIDTH; i++) {
                if (pixs[i] != blankBgColor) {
                    bottom = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }

        // Column scans need one array entry per row.
        pixs = new int[HEIGHT];
        isStop = false;

        for (int x = 0; x < WIDTH; x++) {// 由左至右扫描空白区域左框
            bmp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);// 取这一列的数组
            for (int i = 0; i < HEIGHT; i++) {
                if (pixs[i] != blankBgColor) {
                    left = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;

        for (int x = WIDTH - 1; x > 0; x--) {// 由右至左扫描空白区域右框
            bmp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);
            for (int i = 0; i < HEIGHT; i++) {
                if (pixs[i] != blankBgColor) {
                    right = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // A negative padding is treated as zero.
        blank = blank < 0 ? 0 : blank;
        left = left - blank > 0 ? left - blank : 0;
        top = top - blank > 0 ? top - blank : 0;
        right = right + blank > WIDTH - 1 ? WIDTH - 1 : right + blank;
        bottom = bottom + blank > HEIGHT - 1 ? HEIGHT - 1 : bottom + blank;

        // When all four bounds end at zero, as with a bitmap whose pixels all match the
        // background, the crop falls back to a fixed region from (1,1) to (351,251).
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            right = 351;
            bottom = 251;
            top = 1;
            left = 1;
        }
        // The last two arguments are the width and height, derived from the bounds.
        return Bitmap.createBitmap(bmp, left, top, right - left, bottom - top);
    }

    /**
     * All three paints share the 20px width and round joins and caps; only the trace paint uses
     * the lighter colour for the live stroke.
     */
    private void init(Context mContext) {
        paintBrushTrace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBrushTrace.setAntiAlias(true);
        paintBrushTrace.setColor(getResources().getColor(R.color.color_8FA7FF));
        paintBrushTrace.setStyle(Paint.Style.STROKE);
        paintBrushTrace.setStrokeWidth(brushStrokeWidth);
        paintBrushTrace.setStrokeJoin(Paint.Join.ROUND);
        paintBrushTrace.setStrokeCap(Paint.Cap.ROUND);

        paintBrush = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBrush.setAntiAlias(true);
        paintBrush.setColor(paintBrushColor);
        paintBrush.setStyle(Paint.Style.STROKE);
        paintBrush.setStrokeWidth(brushStrokeWidth);
        paintBrush.setStrokeJoin(Paint.Join.ROUND);
        paintBrush.setStrokeCap(Paint.Cap.ROUND);

        paintTempBrush = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTempBrush.setAntiAlias(true);
        paintTempBrush.setColor(paintBrushColor);
        paintTempBrush.setStyle(Paint.Style.STROKE);
        paintTempBrush.setStrokeWidth(brushStrokeWidth);
        paintTempBrush.setStrokeJoin(Paint.Join.ROUND);
        paintTempBrush.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The path is reset so each gesture starts a new stroke at the touch point.
     */
    private void touchDown(MotionEvent event) {
        mPath.reset();
        float x = event.getX();
        float y = event.getY();
        mX = x;
        mY = y;

        mStartX = event.getX();
        mStartY = event.getY();
        mPath.moveTo(x, y);
    }

    private void touchMove(MotionEvent event) {
        mMoveX = event.getX();
        mMoveY = event.getY();

        float x = event.getX();
        float y = event.getY();

        float previousX = mX;
        float previousY = mY;

        float dx = Math.abs(x - previousX);
        float dy = Math.abs(y - previousY);

        // Example: moving from (100,100) to (102,104) gives dy 4, which is at least 3, so a curve
        // is added ending at (101,102).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            isStartMoving = true;
            // The previous point becomes the control point and the midpoint becomes the end point,
            // which smooths the line and keeps the path half a segment behind the finger.
            mPath.quadTo(previousX, previousY, (x + previousX) / 2,
                    (y + previousY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Set the paint brush color
     *
     * @param color brush color
     */
    public void setPaintBrushColor(int color) {
        // Strokes finished after this call store the new colour in their Doodle.
        paintBrush.setColor(color);
    }

    /**
     * 清空画布
     */
    public void clear() {
        // Before layout there is no cache, so the call does nothing, not even notify the listener.
        if (cacheCanvas != null) {
            pReList.clear();
            pList.clear();
            // CLEAR wipes the pixels to transparent first; the second call then fills them with
            // the background.
            cacheCanvas.drawColor(mBackColor, PorterDuff.Mode.CLEAR);
            cacheCanvas.drawColor(mBackColor);
            invalidate();
            OnPathChangedListener listener = mOnPathChangedListener;
            if (listener != null) {
                listener.onChange(pList, pReList);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                // A tap without movement adds a line to the lift point, so the stroke still leaves
                // a mark.
                if (!isStartMoving) {
                    mPath.lineTo(event.getX(), event.getY());
                } else {
                    isStartMoving = false;
                }
                Doodle doodle = new Doodle();
                Path path = new Path();
                // A copy is stored because mPath is reset and reused for the next stroke.
                path.set(mPath);
                cacheCanvas.drawPath(mPath, paintBrush);
                mPath.reset();
                doodle.setPath(path);
                doodle.setColor(paintBrush.getColor());
                pList.add(doodle);
                OnPathChangedListener listener = mOnPathChangedListener;
                if (listener != null) {
                    listener.onChange(pList, pReList);
                }
                break;
        }
        // Invalidating on every event lets the live trace follow the finger.
        invalidate();
        return true;
    }

    /**
     * 保存为PNG图片
     */
    public void save(String fileName) throws IOException {
        save(fileName, false, 0);
    }

    /**
     * 保存为PNG图片
     *
     * @param clearBlank 是否裁剪空白区域
     * @param blank      边距留白
     */
    public void save(String fileName, boolean clearBlank, int blank)
            throws IOException {
        // The export is redrawn from pList with each stroke's colour rather than copied from the
        // cache.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBackColor);

        for (Doodle p : pList) {
            paintBrush.setColor(p.getColor());
            canvas.drawPath(p.getPath(), paintBrush);
        }
        canvas.save();
        canvas.restore();
        if (clearBlank) {
            bitmap = clearBlank(bitmap, blank);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] buffer = bos.toByteArray();
        // Any existing file at that path is deleted before the PNG bytes are written.
        if (buffer != null) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            OutputStream outputStream = new FileOutputStream(file);
            outputStream.write(buffer);
            outputStream.close();
        }
    }

    /**
     * 获取位图对象
     */
    public Bitmap getBitMap() {
        // This captures the view as drawn, including the white fill and any live trace; the copy
        // is taken before the drawing cache is turned off.
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        Bitmap mBitmap = Bitmap.createBitmap(getDrawingCache());
        this.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    /**
     * 获取位图对象/将当前View保存为Bitmap
     */
    public Bitmap saveToBitmap(boolean clearBlank, int blank) {
        // Without cropping, this returns the cache bitmap itself, so strokes added later also
        // appear in it.
        Bitmap bitmap = cachebBitmap;
        if (clearBlank) {
            bitmap = clearBlank(bitmap, blank);
        }
        return bitmap;
    }

    /**
     * 回退
     */
    public void goBack() {
        // With no strokes there is nothing to undo, and the listener is not called.
        if (pList.size() == 0)
            return;
        pReList.add(pList.get(pList.size() - 1));
        pList.remove(pList.size() - 1);
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(mBackColor, PorterDuff.Mode.CLEAR);
            cacheCanvas.drawColor(mBackColor);
        }
        // Every remaining stroke is replayed into the cleared cache, so the cost grows with the
        // number of strokes.
        for (int i = 0; i < pList.size(); i++) {
            paintTempBrush.setColor((pList.get(i)).getColor());
            cacheCanvas.drawPath((pList.get(i)).getPath(), paintTempBrush);
        }
        invalidate();
        OnPathChangedListener listener = mOnPathChangedListener;
        if (listener != null) {
            listener.onChange(pList, pReList);
        }
    }

    /**
     * 重做
     */
    public void toRest() {
        // Redo mirrors goBack: it takes the newest undone stroke back onto pList and repaints.
        if (pReList.size() == 0)
            return;
        pList.add(pReList.get(pReList.size() - 1));
        pReList.remove(pReList.size() - 1);
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(mBackColor, PorterDuff.Mode.CLEAR);
            cacheCanvas.drawColor(mBackColor);
        }
        for (int i = 0; i < pList.size(); i++) {
            paintTempBrush.setColor((pList.get(i)).getColor());
            cacheCanvas.drawPath((pList.get(i)).getPath(), paintTempBrush);
        }
        invalidate();
        OnPathChangedListener listener = mOnPathChangedListener;
        if (listener != null) {
            listener.onChange(pList, pReList);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A white fill goes under the cache, and the trace is drawn only after movement passes the
        // tolerance, so a still press shows nothing until release.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(cachebBitmap, 0, 0, paintBrush);
        if(isStartMoving){
            canvas.drawPath(mPath, paintBrushTrace);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change replaces the cache with a blank one at the new size.
        cachebBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cachebBitmap);
        cacheCanvas.drawColor(mBackColor);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void addOnPathChangedListener(OnPathChangedListener listener) {
        this.mOnPathChangedListener = listener;
    }

    /**
     * Implementations receive the same list objects the view goes on changing, not copies.
     */
    public interface OnPathChangedListener {
        void onChange(ArrayList<Doodle> path_Record,
                      ArrayList<Doodle> path_Undo);
    }

}
