/*
 * Draws a text tag on a rounded rectangle whose fill and stroke colours come from two fields. The
 * setters only store the colours. refresh, which refreshTagStyle, refreshStyle and updateStyle all
 * just call, builds a new GradientDrawable from them and sets it as the background, so a changed
 * colour is not drawn until one of these calls runs.
 */
package com.lornera.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text tag (a document's type) on a rounded background: the fill and stroke colours are set
 * first, then one of the refresh calls applies them.
 */
public class TagTextView extends AppCompatTextView {

    private static final float CORNER_DP = 2f;
    private static final float STROKE_DP = 0.5f;

    /**
     * A colour int of 0 is fully transparent, so a fill or stroke that was never set draws nothing
     * visible.
     */
    private int tagTextView_Color = 0;
    private int tagTextView_StorkeColor = 0;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getTagTextView_Color() {
        return tagTextView_Color;
    }

    public void setTagTextView_Color(int color) {
        tagTextView_Color = color;
    }

    public int getTagTextView_StorkeColor() {
        return tagTextView_StorkeColor;
    }

    public void setTagTextView_StorkeColor(int color) {
        tagTextView_StorkeColor = color;
    }

    /** Applies the colours set last. */
    public void refresh() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(CORNER_DP));
        background.setColor(tagTextView_Color);
        // The stroke is never thinner than 1px: 0.5dp is 0.375px at density 0.75, which rounds to
        // 0 and becomes 1, while at density 3 it is 1.5px, which rounds to 2.
        background.setStroke(Math.max(1, Math.round(dp(STROKE_DP))), tagTextView_StorkeColor);
        setBackground(background);
    }

    public void refreshTagStyle() {
        refresh();
    }

    public void refreshStyle() {
        refresh();
    }

    public void updateStyle() {
        refresh();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
