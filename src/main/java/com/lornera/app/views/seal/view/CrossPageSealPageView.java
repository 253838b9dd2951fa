/*
 * Draws a preview of the page edges for a seal that spans several pages. init loads page
 * thumbnails as bitmaps of the given width and height, crops them, and stores them with the page
 * count, and onDraw lays them out from that shared state. With four or more pages only the first
 * page is drawn: its right three quarters, then one vertical line per page. With two or three
 * pages, each later page's right edge is drawn as a strip, stepped right and down. onMeasure
 * reports the size passed to init, so init must run before layout or the view measures zero.
 */
package com.lornera.app.views.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.app.views.pdf.utils.A4BitmapCreat;
import com.lornera.lib_database.doc.entity.OcrPage;

import java.util.ArrayList;

/**
 * 跨页签章页自定义View
 */
public class CrossPageSealPageView extends View {
    //PDF缩略图地址
    private String thumbPath = "";
    //PDF路径列表数量
    private int mPathCount = 0;
    //各页裁剪后的bitmap
    private Bitmap mBitmap1, mBitmap2, mBitmap3;
    /**
     * Shared by init, which passes it to the bitmap loader, and onDraw, which uses it for both the
     * bitmaps and the page lines.
     */
    private Paint mPaint;
    //页边线间隔
    private float mInterval = 0;
    /**
     * Size given to init; it sets the crop widths, draw offsets and measured size.
     */
    private float contentWidth = 0, contentHeight = 0;
    /**
     * Vertical step between stacked strips; init replaces it with 10dp.
     */
    private int mGap = 1;

    public CrossPageSealPageView(Context context) {
        super(context);
    }

    /**
     * 初始化所需数据，图bitmap
     *
     * @param list      PDF数据
     * @param pathCount PDF页数
     * @param width     宽度
     * @param height    高度
     */
    public void init(ArrayList<OcrPage> list, int pathCount, int width, int height) {
        // Reads the first entry, so the list must not be empty; the two- and three-page branches
        // also read entries 1 and 2.
        thumbPath = list.get(0).getThumbPath();
        mPathCount = pathCount;
        contentWidth = width;
        contentHeight = height;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        mPaint.setColor(getResources().getColor(R.color.color_ECECEC));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(1));
        mPaint.setShadowLayer(0, 20, 0, getResources().getColor(R.color.color_52092896));
        // Page counts of 0 or 1 match no branch, so no bitmaps are made and onDraw draws nothing.
        if (mPathCount >= 4) {
            mBitmap1 = A4BitmapCreat.getA4Bitmap(thumbPath, (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap1 != null) {
                // Keeps the right three quarters of the first page: for width 400 the crop starts
                // at x = bitmapWidth - 300 and is 300 wide.
                mBitmap1 = Bitmap.createBitmap(mBitmap1, mBitmap1.getWidth() - (int) (contentWidth * 3.0f / 4.0f),
                        0, (int) (contentWidth * 3.0f / 4.0f), mBitmap1.getHeight());
            }
            // Spreads the remaining quarter across the page lines: width 400 and 5 pages give 100
            // / 4 = 25, so onDraw draws lines at x 300, 325, 350, 375 and 400.
            mInterval = contentWidth * 1.0f / 4.0f / (mPathCount - 1);
        } else if (mPathCount == 2) {
            mBitmap1 = A4BitmapCreat.getA4Bitmap(thumbPath, (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap1 != null) {
                mBitmap1 = Bitmap.createBitmap(mBitmap1, mBitmap1.getWidth() - (int) (contentWidth * 3.0f / 4.0f),
                        0, (int) (contentWidth * 3.0f / 4.0f), mBitmap1.getHeight());
            }
            mBitmap2 = A4BitmapCreat.getA4Bitmap(list.get(1).getThumbPath(), (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap2 != null) {
                // The second page keeps only its rightmost quarter, which fills the last quarter
                // beside the first page's crop.
                mBitmap2 = Bitmap.createBitmap(mBitmap2, mBitmap2.getWidth() - (int) (contentWidth * 1.0f / 4.0f),
                        0, (int) (contentWidth * 1.0f / 4.0f), mBitmap2.getHeight());
            }
        } else if (mPathCount == 3) {
            mBitmap1 = A4BitmapCreat.getA4Bitmap(thumbPath, (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap1 != null) {
                mBitmap1 = Bitmap.createBitmap(mBitmap1, mBitmap1.getWidth() - (int) (contentWidth * 3.0f / 4.0f),
                        0, (int) (contentWidth * 3.0f / 4.0f), mBitmap1.getHeight());
            }
            mBitmap2 = A4BitmapCreat.getA4Bitmap(list.get(1).getThumbPath(), (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap2 != null) {
                // With three pages that last quarter is split, and each later page keeps its
                // rightmost eighth.
                mBitmap2 = Bitmap.createBitmap(mBitmap2, mBitmap2.getWidth() - (int) (contentWidth * 1.0f / 8.0f),
                        0, (int) (contentWidth * 1.0f / 8.0f), mBitmap2.getHeight());
            }
            mBitmap3 = A4BitmapCreat.getA4Bitmap(list.get(2).getThumbPath(), (int) contentWidth, (int) contentHeight, mPaint);
            if (mBitmap3 != null) {
                mBitmap3 = Bitmap.createBitmap(mBitmap3, mBitmap3.getWidth() - (int) (contentWidth * 1.0f / 8.0f),
                        0, (int) (contentWidth * 1.0f / 8.0f), mBitmap3.getHeight());
            }
        }
        mGap = ConvertUtils.dp2px(10);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mPathCount >= 4) {
            if (mBitmap1 != null) {
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(mBitmap1, 0, 0, mPaint);
                // Draws one line per page, starting at the right edge of the first page's crop.
                for (int i = 0; i < mPathCount; i++) {
                    canvas.drawLine(mBitmap1.getWidth() + mInterval * i, 0, mBitmap1.getWidth() + mInterval * i,
                            contentHeight, mPaint);
                }
            }
        } else if (mPathCount == 2) {
            if (mBitmap1 != null) {
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(mBitmap1, 0, 0, mPaint);
            }
            if (mBitmap2 != null) {
                // The strip starts where the first page's crop ends and sits one gap lower, so the
                // pages look stacked.
                canvas.drawBitmap(mBitmap2, (int) (contentWidth * 3.0f / 4.0f), mGap, mPaint);
            }
        } else if (mPathCount == 3) {
            if (mBitmap1 != null) {
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(mBitmap1, 0, 0, mPaint);
            }
            if (mBitmap2 != null) {
                canvas.drawBitmap(mBitmap2, (int) (contentWidth * 3.0f / 4.0f), mGap, mPaint);
            }
            if (mBitmap3 != null) {
                // The third strip goes one eighth further right and two gaps down.
                canvas.drawBitmap(mBitmap3, (int) (contentWidth * 3.0f / 4.0f) + (int) (contentWidth * 1.0f / 8.0f),
                        mGap * 2, mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and uses the size from init; before init this is 0 by
        // 0.
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }
}
