/*
 * Shows a checked or unchecked state on an image view by setting its tint and its selected state
 * together. Every change goes through setChecked, including the call in the constructor, so the
 * tint matches mChecked from creation on.
 */
package com.lornera.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lornera.matisse.R;

/**
 * A radio mark (the "original picture" switch): tinted when checked, grey when not.
 */
public class CheckRadioView extends AppCompatImageView {

    private boolean mChecked;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean enable) {
        mChecked = enable;
        setColorFilter(ContextCompat.getColor(getContext(),
                enable ? R.color.color_3F66F2 : R.color.color_999));
        // Mirrors the checked state into the view's selected state, so state-based drawables
        // follow it too.
        setSelected(enable);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
