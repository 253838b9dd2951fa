// Stand-in for the NewbieGuide library's HighLight: a view that a guide page leaves uncovered,
// with the shape, corner radius and padding of the hole.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { ROUND_RECTANGLE }

    final View view;
    final Shape shape;
    final int round, padding;

    HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    /** The hole in the coordinates of the given overlay view. */
    RectF rectIn(View overlay) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        overlay.getLocationInWindow(origin);
        float left = at[0] - origin[0], top = at[1] - origin[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }
}
