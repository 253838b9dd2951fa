// Stand-in for the NewbieGuide library's GuidePage: one page of a guide: the views it highlights,
// its layout, the ids in that layout that move on, its veil colour, and a hook run when the layout
// is inflated.
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(View view, NewbieGuide.Controller controller);
    }

    private final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xB2000000;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The last argument (options for placing a view beside the hole) is not used here. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, Object relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    /** Draws the veil over the overlay, leaving the highlighted views uncovered. */
    public void drawVeil(Canvas canvas, View overlay) {
        Path holes = new Path();
        for (HighLight h : highLights) {
            RectF r = h.rectIn(overlay);
            holes.addRoundRect(r, h.round, h.round, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipOutPath(holes);
        canvas.drawColor(backgroundColor);
        canvas.restore();
    }
}
