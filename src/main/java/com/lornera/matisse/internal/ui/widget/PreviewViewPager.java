/*
 * A ViewPager whose pages can hold ImageViewTouch images that pan while they are zoomed in.
 */
package com.lornera.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A pager of zoomable pictures: a zoomed picture scrolls itself before the pager turns the page.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            // ViewPager asks canScroll before it takes a horizontal drag. While the zoomed image
            // can still move by dx, returning true leaves the drag to the image, so the page turns
            // only once the image is at its edge.
            return ((ImageViewTouch) v).canScroll(dx) || super.canScroll(v, checkV, dx, x, y);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
