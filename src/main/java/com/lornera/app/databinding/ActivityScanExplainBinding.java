/*
 * Gives callers typed references to the views of R.layout.activity_scan_explain, using the same
 * inflate-then-bind flow. inflate passes the new tree to bind, and bind checks each child id and
 * throws on the first missing one before the private constructor is called. main is not searched
 * for by id; it is the root view itself, so main and getRoot() hold the same object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityScanExplainBinding implements ViewBinding {
    @NonNull
    public final ImageView cursor1;

    @NonNull
    public final ImageView cursor2;

    /**
     * Has no lookup or null check of its own; if the root is not a ConstraintLayout, the cast in
     * bind fails before rl_pc is searched.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RelativeLayout rlPc;

    @NonNull
    public final RelativeLayout rlWeb;

    @NonNull
    public final CommonActionBar titleBar;

    @NonNull
    public final TextView tvSendPc;

    @NonNull
    public final TextView tvSendWeb;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The first and fourth parameters receive the same object from bind; both are kept so the root
     * is reachable as main and through getRoot.
     */
    private ActivityScanExplainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cursor1,
            @NonNull ImageView cursor2,
            @NonNull ConstraintLayout main,
            @NonNull RelativeLayout rlPc,
            @NonNull RelativeLayout rlWeb,
            @NonNull CommonActionBar titleBar,
            @NonNull TextView tvSendPc,
            @NonNull TextView tvSendWeb,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.main = main;
        this.rlPc = rlPc;
        this.rlWeb = rlWeb;
        this.titleBar = titleBar;
        this.tvSendPc = tvSendPc;
        this.tvSendWeb = tvSendWeb;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent because addView is called on it; otherwise
     * parent only supplies layout params of its type.
     */
    @NonNull
    public static ActivityScanExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scan_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up cursor1 and cursor2 before casting the root, so in a tree that lacks cursor1 and
     * also has a root of the wrong class, the missing-id error is thrown rather than the
     * ClassCastException.
     */
    @NonNull
    public static ActivityScanExplainBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cursor1;
        ImageView cursor1 = ViewBindings.findChildViewById(rootView, id);
        if (cursor1 == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.cursor2;
        ImageView cursor2 = ViewBindings.findChildViewById(rootView, id);
        if (cursor2 == null) {
            return throwMissingId(rootView, id);
        }
        // The layout's root view is itself the "main" view
        ConstraintLayout main = (ConstraintLayout) rootView;
        id = R.id.rl_pc;
        RelativeLayout rlPc = ViewBindings.findChildViewById(rootView, id);
        if (rlPc == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.rl_web;
        RelativeLayout rlWeb = ViewBindings.findChildViewById(rootView, id);
        if (rlWeb == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.title_bar;
        CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tv_send_pc;
        TextView tvSendPc = ViewBindings.findChildViewById(rootView, id);
        if (tvSendPc == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tv_send_web;
        TextView tvSendWeb = ViewBindings.findChildViewById(rootView, id);
        if (tvSendWeb == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.viewpager;
        ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
        if (viewpager == null) {
            return throwMissingId(rootView, id);
        }
        // main appears twice here, filling both rootView and the main field.
        return new ActivityScanExplainBinding(main, cursor1, cursor2, main, rlPc, rlWeb, titleBar, tvSendPc, tvSendWeb, viewpager);
    }

    /**
     * Only throws; the binding return type lets bind write return throwMissingId(...). The message
     * carries the id's full resource name from getResourceName.
     */
    @NonNull
    private static ActivityScanExplainBinding throwMissingId(@NonNull View rootView, int id) {
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
