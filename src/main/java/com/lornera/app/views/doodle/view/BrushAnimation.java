/*
 * Small View that previews the brush size as an outlined circle centred in itself. Nothing is
 * drawn until setBrushStrokeWidth is first called: it turns the circle on, converts the width from
 * dp to pixels and invalidates, so onDraw repaints with that pixel width as the circle's diameter.
 * Every constructor runs init, so the paint exists before any draw.
 */
package com.lornera.app.views.doodle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.app.R;

public class BrushAnimation extends View {

    private boolean isShowCircle = false;

    private int brushStrokeWidth = ConvertUtils.dp2px(20.0F);

    private Paint mPaint;


    public BrushAnimation(Context context) {
        super(context);
        init();
    }

    public BrushAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrushAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrushAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The outline is a 2dp stroke in the color_3F66F2 resource; anti-aliasing keeps the circle
     * edge smooth.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.color_3F66F2));
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setStrokeWidth(ConvertUtils.dp2px(2.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isShowCircle) {
            // Integer division halves both values: a 20dp brush at density 2 is 40px, giving a
            // 20px radius, and an odd pixel width loses its half pixel.
            canvas.drawCircle(getWidth()/2, getHeight()/2, brushStrokeWidth/2,mPaint);
        }
    }

    public void setBrushStrokeWidth(float brushStrokeWidth) {
        isShowCircle = true;
        this.brushStrokeWidth = ConvertUtils.dp2px(brushStrokeWidth);

        invalidate();
    }
}
