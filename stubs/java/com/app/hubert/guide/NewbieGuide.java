// Stand-in for the NewbieGuide library's entry point: NewbieGuide.with(activity) builds a guide of
// pages that is laid over the activity's content, one page at a time. A labelled guide shows once
// unless alwaysShow is set. The call that shows the guide is named j() and the one that takes it
// away remove(), as the app's callers name them.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public final class NewbieGuide {
    private NewbieGuide() {}

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        final Activity activity;
        final List<GuidePage> pages = new ArrayList<>();
        String label = "";
        boolean alwaysShow;

        Builder(Activity activity) { this.activity = activity; }

        public Builder setLabel(String label) { this.label = label; return this; }

        public Builder alwaysShow(boolean alwaysShow) { this.alwaysShow = alwaysShow; return this; }

        public Builder addGuidePage(GuidePage page) { pages.add(page); return this; }

        /** Shows the guide. */
        public Controller j() {
            // This stub accepts an empty label, and every guide without a label then shares one
            // shown flag; the NewbieGuide library instead throws IllegalArgumentException when a
            // guide is shown without a label.
            Controller controller = new Controller(this);
            controller.show();
            return controller;
        }
    }

    public static final class Controller {
        private final Builder builder;
        private final ViewGroup parent;
        private FrameLayout overlay;
        private int index = -1;

        Controller(Builder builder) {
            this.builder = builder;
            this.parent = builder.activity.findViewById(android.R.id.content);
        }

        void show() {
            SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) return;
            prefs.edit().putBoolean(builder.label, true).apply();
            next();
        }

        private void next() {
            removeOverlay();
            if (++index >= builder.pages.size()) return;
            final GuidePage page = builder.pages.get(index);
            overlay = new FrameLayout(builder.activity) {
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    page.drawVeil(canvas, this);
                    super.dispatchDraw(canvas);
                }
            };
            overlay.setWillNotDraw(false);
            overlay.setClickable(true);
            if (page.everywhereCancelable) overlay.setOnClickListener(v -> next());
            View content = LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, false);
            overlay.addView(content);
            for (int id : page.clickToDismissIds) {
                View v = content.findViewById(id);
                if (v != null) v.setOnClickListener(x -> next());
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(content, this);
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void removeOverlay() {
            if (overlay != null) parent.removeView(overlay);
            overlay = null;
        }

        /** Takes the guide away. */
        public void remove() {
            removeOverlay();
            index = builder.pages.size();
        }
    }
}
