/*
 * Shows a thumbnail image, scaled to a given width, with a blue outline and a cross icon drawn
 * over its top-left corner, and reports taps on that icon. init loads and scales both bitmaps and
 * works out a content size that leaves room for the icon's overhang. onMeasure reports that size,
 * and onDraw shifts the image by the overhang. touchDown tests taps against a square around the
 * corner. Nothing is drawn and the view measures 0x0 until init has loaded both bitmaps.
 */
package com.lornera.app.views.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;
import com.lornera.common.utils.BitmapEngine;

public class CrossPageSealView extends View {

    /**
     * mBitmap holds the thumbnail scaled to the requested width; mBitmapCross holds the icon
     * scaled to fit 24dp.
     */
    private Bitmap mBitmap, mBitmapCross;
    private Paint mPaint, mPaintLine;
    private String thumbPath = "";
    private int mPathCount = 0;
    private float mInterval = 0;
    /**
     * These are written in onDraw and read in touchDown, so the tap test uses the offsets from the
     * most recent draw.
     */
    private float displacementX, displacementY;
    /**
     * Width and height stay 0 unless both bitmaps load, which makes onMeasure report an empty
     * view.
     */
    private float contentWidth = 0;
    private float contentHeight = 0;

    private OnCrossPageSealViewListener mListener;

    public CrossPageSealView(Context context) {
        super(context);
    }

    public interface OnCrossPageSealViewListener {
        void onTouchDown();
    }

    public Bitmap getCrossBitmap(){
        return mBitmap;
    }

    /**
     * The width argument sets the thumbnail's scaled width; the size of the whole view is derived
     * from it in the lines below.
     */
    public void init(String thumbPath, int pathCount,int width,int height) {
        this.thumbPath = thumbPath;
        this.mPathCount = pathCount;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(1.0F));

        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setSubpixelText(true);
        mPaintLine.setColor(getResources().getColor(R.color.color_3F66F2));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(ConvertUtils.dp2px(1.0F));

        mBitmap = ImageUtils.getBitmap(this.thumbPath);
        if(mBitmap!=null){
            mBitmap = BitmapEngine.INSTANCE.zoomImgWithWidth(mBitmap,width);
        }
        mBitmapCross = ImageUtils.getBitmap(R.drawable.icon_blue_cross);
        if(mBitmapCross!=null){
            mBitmapCross = BitmapEngine.INSTANCE.zoomImgAutomatic(mBitmapCross,ConvertUtils.dp2px(24.0F),ConvertUtils.dp2px(24.0F));
        }
        if(mBitmap!=null && mBitmapCross!=null){
            // Both dimensions add half the icon's width, so the image is pushed that far from the
            // left and top edges. For example, a 300px thumbnail with a 48px icon gives a content
            // width of 324.
            contentWidth = mBitmap.getWidth()+ mBitmapCross.getWidth() / 2.0f;
            contentHeight = mBitmap.getHeight() + mBitmapCross.getWidth() / 2.0f;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        if(mBitmap!=null){
            // This works out to half the icon width, so with a 48px icon the image is drawn at
            // (24, 24).
            displacementX = contentWidth - mBitmap.getWidth();
            displacementY = contentHeight - mBitmap.getHeight();
            canvas.drawBitmap(mBitmap,displacementX,displacementY,mPaint);
            canvas.drawRect(displacementX,displacementY,displacementX+mBitmap.getWidth(),
                    displacementY+mBitmap.getHeight(),mPaintLine);
            // The icon is drawn 12dp up and left of the image corner, which centres a 24dp icon on
            // that corner.
            canvas.drawBitmap(mBitmapCross,displacementX- ConvertUtils.dp2px(12.0F),displacementY-ConvertUtils.dp2px(12.0F),mPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden by the content size computed in init.
        setMeasuredDimension((int)contentWidth,(int)contentHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            touchDown(event);
        }
        // Returning true keeps the rest of the gesture coming to this view, although only
        // ACTION_DOWN is acted on.
        return true;
    }

    private void touchDown(MotionEvent event){
        float x = event.getX();
        float y = event.getY();
        // The hit box runs from 12dp before to 24dp after the image corner on each axis.
        if(x>displacementX-ConvertUtils.dp2px(12.0F) && x<displacementX+ConvertUtils.dp2px(24.0F)){
            if(y>displacementY-ConvertUtils.dp2px(12.0F) && y<displacementY+ConvertUtils.dp2px(24.0F)){
                mListener.onTouchDown();
            }
        }
    }

    public void setOnCrossPageSealViewListener(OnCrossPageSealViewListener listener) {
        this.mListener = listener;
    }
}
