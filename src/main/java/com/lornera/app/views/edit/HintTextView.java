/*
 * Tooltip view that draws a translucent rounded bubble with a downward triangle pointer and wraps
 * its text inside. setText stores the text and picks where along the bottom edge the pointer sits.
 * onMeasure then builds the StaticLayout once and sizes the view around its widest line, and
 * onDraw paints the bubble path and then the text. The text has to be set before the first AT_MOST
 * measure, because the layout is built only while staticLayout is null and later setText calls do
 * not rebuild it.
 */
package com.lornera.app.views.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HintTextView extends View {

    /**
     * Built lazily by onMeasure; multiLine and onDraw read it, so both need a measure pass first.
     */
    StaticLayout staticLayout;
    private final int textColor;
    private final float textPadding;//TODO:使用padding替代
    private final float textBottomPadding;
    private final int backgroundColor;
    private final float roundCornerRadius;
    /**
     * Fraction of the view width where the pointer tip sits, where 0 is the left edge and 1 is the
     * right edge.
     */
    private float triangleIndicatorPosition;
    private final float triangleIndicatorHeight;
    private final Path path;
    private final TextPaint paint;
    private String text;

    public HintTextView(Context context) {
        this(context, null);
    }

    public HintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintTextView(Context context, AttributeSet attrs, int pos) {
        super(context, attrs, pos);
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        textColor = Color.WHITE;
        // Sizes are in dp or sp scaled by density; at density 2 the padding is 12px, the bottom
        // padding 32px, the corner radius 16px and the pointer 20px.
        textPadding = 6 * dm.density;
        final float textSize = 12 * dm.scaledDensity;
        textBottomPadding = 16 * dm.density;
        backgroundColor = Color.parseColor("#99000000");
        roundCornerRadius = 8 * dm.density;
        triangleIndicatorHeight = 10 * dm.density;
        triangleIndicatorPosition = 0.9f;

        path = new Path();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
    }

    /**
     * Scans every line for the largest width, because StaticLayout's own width is the wrap limit
     * rather than the width the text really uses.
     */
    private float getMaxLineWidth(final StaticLayout staticLayout) {
        float maxLineWidth = 0;
        for (int i = 0; i < staticLayout.getLineCount(); i ++) {
            maxLineWidth = maxLineWidth < staticLayout.getLineWidth(i) ? staticLayout.getLineWidth(i) : maxLineWidth;
        }
        return maxLineWidth;
    }

    public float getTriangleIndicatorPosition() {
        return triangleIndicatorPosition;
    }

    /**
     * 是否是多行
     */
    public boolean multiLine() {
        return staticLayout.getLineCount() != 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int w = getWidth(), h = getHeight();
        // The bubble body stops triangleIndicatorHeight above the bottom, leaving that strip for
        // the pointer.
        final float hh = h - triangleIndicatorHeight;

        path.reset();
        //执行画笔起始点
        path.moveTo(0, roundCornerRadius);
        //左上角圆角
        path.quadTo(0, 0, roundCornerRadius, 0);
        path.lineTo(w - roundCornerRadius, 0);
        //右上角圆角
        path.quadTo(w, 0, w, roundCornerRadius);
        path.lineTo(w, hh - roundCornerRadius);
        //右下角圆角
        path.quadTo(w, hh, w  - roundCornerRadius, hh);
        //文字框底部三角形的制图
        path.lineTo(w * triangleIndicatorPosition + triangleIndicatorHeight / 1.5f, hh);
        path.lineTo(w * triangleIndicatorPosition, h);
        path.lineTo(w * triangleIndicatorPosition - triangleIndicatorHeight/ 1.5f, hh);
        path.lineTo(roundCornerRadius, hh);
        //左下角圆角
        path.quadTo(0, hh, 0, hh - roundCornerRadius);
        path.close();

        // One paint serves both the bubble and the text, so the background color is set before the
        // path is drawn and the text color only afterwards.
        paint.setColor(backgroundColor);
        canvas.drawPath(path, paint);

        // Shifts the text by textPadding from the top-left corner; save/restore keeps that shift
        // from affecting any later drawing.
        canvas.save();
        canvas.translate(textPadding, textPadding);
        paint.setColor(textColor);
        staticLayout.draw(canvas);
        canvas.restore();
    }


    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) && staticLayout == null) {
            //最大宽度 - textPadding * 2
            final int allowedTextViewWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - textPadding * 2 + 0.5f);
            staticLayout = new StaticLayout(text, paint, allowedTextViewWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        }
        // Under AT_MOST the width fits the widest line plus padding on both sides, rounded: a
        // 100px line with 12px padding gives 124px. The height adds the top and bottom padding to
        // the layout height.
        final int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? (int) ((getMaxLineWidth(staticLayout) + textPadding * 2) + 0.5f) : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? staticLayout.getHeight() + (int) ((textPadding + textBottomPadding) + 0.5f) : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setText(final String text) {
        this.text = text;
        // Short text makes a narrow bubble, so the pointer moves toward the centre: 0.5 for up to
        // 4 characters, 0.7 for 5 to 8, and 0.9 for longer text.
        if (this.text.length() <= 4) {
            triangleIndicatorPosition = 0.5f;
        } else if (this.text.length() <= 8) {
            triangleIndicatorPosition = 0.7f;
        } else {
            triangleIndicatorPosition = 0.9f;
        }
    }

    public void setTriangleIndicatorPosition(float triangleIndicatorPosition) {
        this.triangleIndicatorPosition = triangleIndicatorPosition;
    }
}
