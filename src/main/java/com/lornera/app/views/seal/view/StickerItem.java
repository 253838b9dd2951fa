/*
 * Holds one placed seal bitmap, the matrix that draws it, and a set of rectangles in the same
 * canvas coordinates: dstRect is the unrotated image bounds, helpBox pads it, deleteRect and
 * rotateRect sit on helpBox corners, and the detect copies are those buttons turned about the
 * image centre for touch tests. One of the two init methods must run first, since it builds the
 * matrix and every rectangle. After that, updatePos, updateRotateAndScale, magnet and
 * offsetMatrixImpact change the matrix and rectangles together so they stay aligned. draw paints
 * the bitmap and, when enabled, the rotated frame and buttons.
 */
package com.lornera.app.views.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.app.views.seal.enumeration.SealType;
import com.lornera.common.app.AppConfigs;
import com.lornera.common.utils.BitmapEngine;
import com.lornera.common.utils.MatrixUtils;

public class StickerItem {
    private static final float BUTTON_WIDTH = 30f;
    private static final float HELP_BOX_PAD = 25f;
    private static final float MIN_SCALE = 0.5f;

    /**
     * Default gaps for the layout-based init when no saved position is given: the share of the
     * usable width left right of the sticker, and of the usable height left below it.
     */
    public static final float PADDING_RIGHT_RATIO = 0.11513158f;
    public static final float PADDING_BOTTOM_RATIO = 0.072916664f;
    /**
     * 原图所在的矩形区域。在应用Matrix的时候，我们对它应用一个一模一样的Matrix，同步一下。
     */
    public RectF dstRect;
    /**
     * bitmap 本来的字符串
     */
    public String mPath;
    /**
     * 原图矩形外扩 help_box_pad 后的辅助框。
     */
    public RectF helpBox;
    /**
     * 预先保存一下贴图显示的宽高。
     */
    private float bitWidth;
    /**
     * bitWidth keeps its init value while dragging, so updateRotateAndScale measures the current
     * width against it to enforce min_scale.
     */
    private float bitHeight;
    /**
     * 删除和旋转按钮的范围
     */
    public RectF deleteRect;
    /**
     * Each is a square of side 2 * button_width centred on a helpBox corner (delete top-left,
     * rotate bottom-right), kept unrotated because draw rotates the canvas before painting them.
     */
    public RectF rotateRect;
    /**
     * 缩放的倍数
     */
    public float sizeScale = 1f;
    /**
     * Degrees, positive clockwise on screen; updateRotateAndScale keeps it within (-360, 360).
     */
    public float rotateAngle = 0f;
    /**
     * 按旋转角度转换后的按钮范围，用于点击检测。
     */
    public RectF detectDeleteRect;
    /**
     * Only their centres are rotated; size and axis alignment stay unchanged, which fits because
     * the buttons are square.
     */
    public RectF detectRotateRect;
    boolean isDrawHelpTool = false;
    /**
     * Set by magnet and cleared by draw after one vibration, so a snap vibrates once.
     */
    boolean isMagnet = false;
    // 按钮的实际宽度，根据缩放倍率统一一下。
    private float button_width = BUTTON_WIDTH;
    private float min_scale = MIN_SCALE;
    private float help_box_pad = HELP_BOX_PAD;
    public Bitmap bitmap;
    public Rect srcRect;
    private Paint dstPaint = new Paint();
    private Rect helpToolsRect;
    private Paint helpBoxPaint = new Paint();
    private Paint debugPaint = new Paint();
    private String mSealType = SealType.SIGNATURE.toString();
    /**
     * 图片的变换矩阵
     */
    public Matrix matrix;
    private Bitmap deleteBit;
    private Paint mBitmapPaint;
    private Bitmap rotateBit;

    public StickerItem(Context context) {
        // The 1dp stroke is later replaced by offsetMatrixImpact with 1/scale dp, so it stays 1dp
        // on screen under parent zoom.
        helpBoxPaint.setColor(AppConfigs.INSTANCE.getApplicationContext2().getResources().getColor(R.color.color_3F66F2));
        helpBoxPaint.setStyle(Paint.Style.STROKE);
        helpBoxPaint.setAntiAlias(true);
        helpBoxPaint.setStrokeWidth(ConvertUtils.dp2px(1f));
        dstPaint = new Paint();
        dstPaint.setColor(Color.RED);
        dstPaint.setAlpha(120);
        debugPaint = new Paint();
        debugPaint.setColor(Color.GREEN);
        debugPaint.setAlpha(120);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setColor(Color.BLACK);
        // Icons are shrunk to 24dp; their full bounds become helpToolsRect, so each icon is
        // stretched into its button rect when drawn.
        if (deleteBit == null) {
            deleteBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blue_cross);
            deleteBit = BitmapEngine.INSTANCE.zoomImgAutomatic(deleteBit, ConvertUtils.dp2px(24f), ConvertUtils.dp2px(24f));
        }
        if (rotateBit == null) {
            rotateBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blue_rotate);
            rotateBit = BitmapEngine.INSTANCE.zoomImgAutomatic(rotateBit, ConvertUtils.dp2px(24f), ConvertUtils.dp2px(24f));
        }
    }

    /**
     * 同步缩放RectF
     */
    public static void scaleRect(RectF rectF, float scale) {
        // Resizes about the centre, splitting the change equally between both sides: width 100 at
        // scale 1.2 gives ww = 10, so left and right each move out by 10, making width 120 with
        // the same centre. A scale under 1 makes ww negative and shrinks it.
        float width = rectF.width();
        float height = rectF.height();
        float ww = (scale * width - width) / 2;
        float hh = (scale * height - height) / 2;
        rectF.left -= ww;
        rectF.top -= hh;
        rectF.right += ww;
        rectF.bottom += hh;
    }

    /**
     * 校正一下 helpBox 的坐标，原始坐标是贴着原图的。
     */
    private void updateHelpBoxRect() {
        // Pads in place, so callers reset helpBox to dstRect first; running it twice would widen
        // the box twice.
        helpBox.left -= help_box_pad;
        helpBox.right += help_box_pad;
        helpBox.top -= help_box_pad;
        helpBox.bottom += help_box_pad;
    }

    public void draw(Canvas canvas) {
        float[] matrixs = new float[9];
        matrix.getValues(matrixs);
        // The matrix already holds translation, scale and rotation, so the bitmap needs no canvas
        // rotation; the frame is turned instead by rotating the canvas about the helpBox centre,
        // which equals the dstRect centre because the padding is symmetric.
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        if (isDrawHelpTool) {
            canvas.save();
            canvas.rotate(this.rotateAngle, helpBox.centerX(), helpBox.centerY());
            canvas.drawRoundRect(helpBox, 0, 0, helpBoxPaint);
            // An exact multiple of 90 right after magnet vibrates for 50 ms once; otherwise,
            // within 10 degrees past a multiple of 90 (93 or -95, since 93 % 90 = 3 and 95 % 90 =
            // 5), a centre cross of half the box size is drawn as a snap hint.
            if (Math.abs(this.rotateAngle) % 90 == 0 && isMagnet) {
                Vibrator vibrator = (Vibrator) AppConfigs.INSTANCE.getApplicationContext2().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                isMagnet = false;
            } else if (Math.abs(this.rotateAngle) % 90 < 10 && Math.abs(this.rotateAngle) % 90 != 0) {
                canvas.drawLine(helpBox.centerX() - helpBox.width() / 4, helpBox.centerY(), helpBox.centerX() + helpBox.width() / 4, helpBox.centerY(), helpBoxPaint);
                canvas.drawLine(helpBox.centerX(), helpBox.centerY() - helpBox.height() / 4, helpBox.centerX(), helpBox.centerY() + helpBox.height() / 4, helpBoxPaint);
            }
            canvas.drawBitmap(deleteBit, helpToolsRect, deleteRect, null);
            canvas.drawBitmap(rotateBit, helpToolsRect, rotateRect, null);
            canvas.restore();
        }
    }

    public String getSealType() {
        return mSealType;
    }

    /**
     * The RectF passed in becomes dstRect itself, not a copy, so later moves and scaling also
     * change the caller's object. sizeScale is only stored; the drawn size comes from rectF.
     */
    public void init(String path, Bitmap img, String seal_type, RectF rectF, float rotateAngle, float sizeScale) {
        bitmap = img;
        mPath = path;
        srcRect = new Rect(0, 0, img.getWidth(), img.getHeight());
        this.dstRect = rectF;
        this.rotateAngle = rotateAngle;
        this.sizeScale = sizeScale;
        isDrawHelpTool = false;
        mSealType = seal_type;
        helpBox = new RectF(this.dstRect);
        bitWidth = this.dstRect.width();
        bitHeight = this.dstRect.height();
        matrix = new Matrix();
        matrix.postTranslate(this.dstRect.left, this.dstRect.top);
        // Translating first, then scaling about the top-left, keeps bitmap pixel (0,0) at the
        // corner; a 200x100 image in a 100x50 rect scales by 0.5 both ways. Rotation about the
        // centre comes last so the image turns in place.
        matrix.postScale(bitWidth / img.getWidth(), bitHeight / img.getHeight(), this.dstRect.left, this.dstRect.top);
        matrix.postRotate(this.rotateAngle, this.dstRect.centerX(), this.dstRect.centerY());
        updateHelpBoxRect();
        helpToolsRect = new Rect(0, 0, deleteBit.getWidth(), deleteBit.getHeight());
        deleteRect = new RectF(helpBox.left - BUTTON_WIDTH, helpBox.top - BUTTON_WIDTH, helpBox.left + BUTTON_WIDTH, helpBox.top + BUTTON_WIDTH);
        rotateRect = new RectF(helpBox.right - BUTTON_WIDTH, helpBox.bottom - BUTTON_WIDTH, helpBox.right + BUTTON_WIDTH, helpBox.bottom + BUTTON_WIDTH);
        detectRotateRect = new RectF(rotateRect);
        detectDeleteRect = new RectF(deleteRect);
        // The hit-test copies move to where the corners land after rotation about the image
        // centre.
        rotateRect(detectRotateRect, this.dstRect.centerX(), this.dstRect.centerY(), this.rotateAngle);
        rotateRect(detectDeleteRect, this.dstRect.centerX(), this.dstRect.centerY(), this.rotateAngle);
    }

    /**
     * 磁吸
     */
    public void magnet() {
        isMagnet = true;
        float rotateTemp = 0;
        // Only angles up to 10 degrees past a multiple of 90 snap, toward zero: -93 gives
        // rotateTemp 3 and angle -90; 95 gives rotateTemp -5 (the minus applies before %, which
        // keeps the sign) and angle 90. Other angles leave rotateTemp 0.
        if (Math.abs(rotateAngle) % 90 < 10) {
            if (rotateAngle <= 0) {
                rotateTemp = Math.abs(rotateAngle) % 90;
                rotateAngle += Math.abs(rotateAngle) % 90;
            } else {
                rotateTemp = -Math.abs(rotateAngle) % 90;
                rotateAngle -= Math.abs(rotateAngle) % 90;
            }
        }

        // Rects go back to their unrotated corners first, because rotateRect turns a rect's
        // current centre; applying it to an already turned rect would add the angle twice.
        rotateRect.offsetTo(helpBox.right - button_width, helpBox.bottom - button_width);
        deleteRect.offsetTo(helpBox.left - button_width, helpBox.top - button_width);
        detectRotateRect.offsetTo(helpBox.right - button_width, helpBox.bottom - button_width);
        detectDeleteRect.offsetTo(helpBox.left - button_width, helpBox.top - button_width);

        matrix.postRotate(rotateTemp, dstRect.centerX(), dstRect.centerY());
        rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
        rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
    }

    /**
     * 根据缩放，同步一下数据的缩放。
     */
    public void offsetMatrixImpact(Matrix matrix) {
        // Reads the X scale of the argument, not the field matrix. Dividing the base sizes by it
        // keeps buttons, minimum size and stroke constant on screen: at scale 2, button_width
        // becomes 15 canvas units, shown as 30.
        float scale = MatrixUtils.getMatrixValue(0, matrix);
        min_scale = MIN_SCALE / scale;
        button_width = BUTTON_WIDTH / scale;
        deleteRect = new RectF(helpBox.left - button_width, helpBox.top - button_width, helpBox.left + button_width, helpBox.top + button_width);
        rotateRect = new RectF(helpBox.right - button_width, helpBox.bottom - button_width, helpBox.right + button_width, helpBox.bottom + button_width);
        detectRotateRect = new RectF(rotateRect);
        detectDeleteRect = new RectF(deleteRect);
        rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
        rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
        helpBoxPaint.setStrokeWidth(ConvertUtils.dp2px(1 / scale));
        // The new pad takes effect the next time updateHelpBoxRect rebuilds helpBox; the current
        // box is left as is.
        help_box_pad = HELP_BOX_PAD / scale;
    }

    /**
     * 旋转矩形区域
     *
     * @param r        矩形区域
     * @param cx       原点X坐标
     * @param cy       原点Y坐标
     * @param rotation 旋转角度
     */
    public void rotateRect(RectF r, float cx, float cy, float rotation) {
        // Moves r so its centre turns about (cx, cy) by rotation degrees; with y pointing down,
        // positive is clockwise, matching Matrix.postRotate and Canvas.rotate. Example: centre
        // (10, 0), pivot (0, 0), 90 degrees gives s = 1, c = 0, nx = 0, ny = 10, so the centre
        // lands at (0, 10).
        float centerX = r.centerX();
        float centerY = r.centerY();
        float s = (float) Math.sin(Math.toRadians(rotation));
        float c = (float) Math.cos(Math.toRadians(rotation));
        float px = centerX - cx;
        float py = centerY - cy;
        float nx = px * c - py * s;
        float ny = px * s + py * c;
        r.offset(cx + nx - centerX, cy + ny - centerY);
    }

    /**
     * The arguments are offsets, not positions; the matrix and every rect shift by the same
     * amount.
     */
    public void updatePos(float mLastMoveX, float mLastMoveY) {
        matrix.postTranslate(mLastMoveX, mLastMoveY);
        dstRect.offset(mLastMoveX, mLastMoveY);
        helpBox.offset(mLastMoveX, mLastMoveY);
        deleteRect.offset(mLastMoveX, mLastMoveY);
        rotateRect.offset(mLastMoveX, mLastMoveY);
        detectRotateRect.offset(mLastMoveX, mLastMoveY);
        detectDeleteRect.offset(mLastMoveX, mLastMoveY);
    }

    /**
     * 同时处理旋转和缩放。
     */
    public void updateRotateAndScale(float oldX, float oldY, float mLastMoveX, float mLastMoveY) {
        // Scale and angle both come from the rotate handle's move relative to the image centre:
        // (xb, yb) points to the handle now, (xc, yc) to where the drag takes it. oldX and oldY
        // are not read.
        float centerX = dstRect.centerX();
        float centerY = dstRect.centerY();
        float xa = detectRotateRect.centerX();
        float ya = detectRotateRect.centerY();
        float xb = xa - centerX;
        float yb = ya - centerY;
        float xc = mLastMoveX + xa - centerX;
        float yc = mLastMoveY + ya - centerY;
        float srcLen = (float) Math.sqrt(xb * xb + yb * yb);
        float curLen = (float) Math.sqrt(xc * xc + yc * yc);
        // Ratio of handle distances: moving it from 50 to 60 units away gives 1.2.
        float scale = curLen / srcLen;
        // A step that would shrink the width below min_scale times the initial width is dropped
        // whole, including its rotation.
        if (dstRect.width() * scale / bitWidth < min_scale) {
            return;
        }
        matrix.postScale(scale, scale, dstRect.centerX(), dstRect.centerY());
        sizeScale *= scale;
        scaleRect(dstRect, scale);
        helpBox.set(dstRect);
        updateHelpBoxRect();
        rotateRect.offsetTo(helpBox.right - button_width, helpBox.bottom - button_width);
        deleteRect.offsetTo(helpBox.left - button_width, helpBox.top - button_width);
        detectRotateRect.offsetTo(helpBox.right - button_width, helpBox.bottom - button_width);
        detectDeleteRect.offsetTo(helpBox.left - button_width, helpBox.top - button_width);

        // Cosine from the dot product; float rounding can push it just outside [-1, 1], where acos
        // gives NaN, so that case keeps the scale, skips rotation and restores the hit-test rects
        // at the old angle.
        float cos = (xb * xc + yb * yc) / (srcLen * curLen);
        if (cos > 1 || cos < -1) {
            rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
            rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
            return;
        }
        float angle = (float) Math.toDegrees(Math.acos(cos));
        //顺时针和逆时针
        float calMatrix = xb * yc - xc * yb;
        int flag = (calMatrix > 0) ? 1 : -1;
        angle = flag * angle;
        rotateAngle += angle;
        // Strips whole turns toward zero: 370 becomes 10 and -725 becomes -5.
        int n = (int) (Math.abs(rotateAngle) / 360);
        for (int i = 0; i < n; i++) {
            if (rotateAngle < 0) {
                rotateAngle += 360;
            } else {
                rotateAngle -= 360;
            }
        }
        // The matrix takes only this step's delta, while the reset hit-test rects are turned by
        // the full rotateAngle.
        matrix.postRotate(angle, dstRect.centerX(), dstRect.centerY());
        rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
        rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
    }

    /**
     * 添加章，和主视图Padding相关
     */
    public void init(String path, Bitmap img, String seal_type, float rotateAngle, float sizeScale, float paddingRightRatio, float paddingBottomRatio, View stickerViewContent, Matrix rootViewMatrix, float paddingWidth, float paddingHeight) {
        bitmap = img;
        mPath = path;
        this.rotateAngle = rotateAngle;
        this.sizeScale = sizeScale;
        //如果当前的缩放为默认缩放，则根据视图宽度重新计算
        if (sizeScale == 1) {
            // A sizeScale of exactly 1 counts as default: the longer side is fitted to the smaller
            // of its own length and a quarter of the content width, keeping aspect. An 800x400
            // image in a 1000-wide view becomes 250x125 with sizeScale 0.3125.
            if (img.getWidth() > img.getHeight()) {
                //根据Root视图确定最好的
                bitWidth = Math.min(img.getWidth(), stickerViewContent.getWidth() / 4f);
                bitHeight = bitWidth * img.getHeight() / img.getWidth();
            } else {
                bitHeight = Math.min(img.getHeight(), stickerViewContent.getWidth() / 4f);
                bitWidth = bitHeight * img.getWidth() / img.getHeight();
            }
            this.sizeScale = bitWidth / img.getWidth();
        } else {
            bitWidth = img.getWidth() * sizeScale;
            bitHeight = img.getHeight() * sizeScale;
        }

        float dstLeft;
        float dstTop;
        float bitmapWidth;
        float bitmapHeight;
        if (rootViewMatrix != null) {
            //缩放系数
            float rootVariable = MatrixUtils.getMatrixValue(Matrix.MSCALE_X, rootViewMatrix);
            //X方向的平移
            float rootX = MatrixUtils.getMatrixValue(Matrix.MTRANS_X, rootViewMatrix);
            //Y方向的平移
            float rootY = MatrixUtils.getMatrixValue(Matrix.MTRANS_Y, rootViewMatrix);
            // 按比例给出的位置
            if (paddingRightRatio != Float.MAX_VALUE && paddingBottomRatio != Float.MAX_VALUE) {
                //去掉Padding后的可用宽高
                float actPaddingMaxLeft = stickerViewContent.getWidth() - paddingWidth * 2f;
                // Ratios other than Float.MAX_VALUE give the sticker centre as a fraction of the
                // area inside the padding; half the size, divided by the root scale to match the
                // converted size below, is subtracted to get the top-left.
                float actPaddingMaxHeight = stickerViewContent.getHeight() - paddingHeight * 2f;
                // 根据比例还原的坐标。
                dstLeft = actPaddingMaxLeft * paddingRightRatio - bitWidth / rootVariable / 2 + paddingWidth;
                dstTop = actPaddingMaxHeight * paddingBottomRatio - bitHeight / rootVariable / 2 + paddingHeight;
            } else {
                float paddingRight = (stickerViewContent.getWidth() - paddingWidth * 2f) * PADDING_RIGHT_RATIO;
                // Default spot: the bottom-right corner is inset by PADDING_RIGHT_RATIO and
                // PADDING_BOTTOM_RATIO of the usable size, then the screen point is mapped back
                // through the root translation and scale.
                dstLeft = (stickerViewContent.getWidth() - paddingWidth - bitWidth - paddingRight - rootX) / rootVariable;
                float paddingBottom = (stickerViewContent.getHeight() - paddingHeight * 2f) * PADDING_BOTTOM_RATIO;
                dstTop = (stickerViewContent.getHeight() - paddingHeight - bitHeight - paddingBottom - rootY) / rootVariable;
            }
            //换算到根视图缩放前的尺寸
            bitWidth = bitWidth / rootVariable;
            bitHeight = bitHeight / rootVariable;
            help_box_pad = HELP_BOX_PAD / rootVariable;
            button_width = BUTTON_WIDTH / rootVariable;
            bitmapWidth = img.getWidth() / rootVariable;
            bitmapHeight = img.getHeight() / rootVariable;
        } else {
            // 按比例给出的位置
            if (paddingRightRatio != Float.MAX_VALUE && paddingBottomRatio != Float.MAX_VALUE) {
                //去掉Padding后的可用宽高
                float actPaddingMaxLeft = stickerViewContent.getWidth() - paddingWidth * 2f;
                float actPaddingMaxHeight = stickerViewContent.getHeight() - paddingHeight * 2f;
                // 根据比例还原的坐标。
                dstLeft = actPaddingMaxLeft * paddingRightRatio - bitWidth / 2 + paddingWidth;
                dstTop = actPaddingMaxHeight * paddingBottomRatio - bitHeight / 2 + paddingHeight;
            } else {
                float paddingRight = (stickerViewContent.getWidth() - paddingWidth * 2f) * PADDING_RIGHT_RATIO;
                // Without a root matrix, width 1000 and paddingWidth 50 give usable 900 and
                // paddingRight about 103.6, so a 250-wide sticker starts at about 596.4.
                dstLeft = stickerViewContent.getWidth() - paddingWidth - bitWidth - paddingRight;
                float paddingBottom = (stickerViewContent.getHeight() - paddingHeight * 2f) * PADDING_BOTTOM_RATIO;
                dstTop = stickerViewContent.getHeight() - paddingHeight - bitHeight - paddingBottom;
            }
            bitmapWidth = img.getWidth();
            bitmapHeight = img.getHeight();
        }
        helpToolsRect = new Rect(0, 0, deleteBit.getWidth(), deleteBit.getHeight());
        srcRect = new Rect(0, 0, (int) bitmapWidth, (int) bitmapHeight);
        dstRect = new RectF(dstLeft, dstTop, dstLeft + bitWidth, dstTop + bitHeight);

        matrix = new Matrix();
        matrix.postTranslate(dstRect.left, dstRect.top);
        matrix.postScale(bitWidth / img.getWidth(), bitHeight / img.getHeight(), dstRect.left, dstRect.top);
        matrix.postRotate(this.rotateAngle, dstRect.centerX(), dstRect.centerY());
        // A newly placed sticker starts with its frame and buttons visible.
        isDrawHelpTool = true;
        helpBox = new RectF(dstRect);
        mSealType = seal_type;
        updateHelpBoxRect();
        deleteRect = new RectF(helpBox.left - button_width, helpBox.top - button_width, helpBox.left + button_width, helpBox.top + button_width);
        rotateRect = new RectF(helpBox.right - button_width, helpBox.bottom - button_width, helpBox.right + button_width, helpBox.bottom + button_width);
        detectRotateRect = new RectF(rotateRect);
        detectDeleteRect = new RectF(deleteRect);
        rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), this.rotateAngle);
        rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), this.rotateAngle);
    }
}
