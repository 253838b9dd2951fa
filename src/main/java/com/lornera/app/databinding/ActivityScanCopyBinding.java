/*
 * Gives callers typed, non-null references to the views of R.layout.activity_scan_copy, so they
 * read fields instead of repeating findViewById calls. Callers either inflate the layout through
 * an inflate overload, which passes the new tree to bind, or hand an existing tree to bind
 * directly. bind looks up each id beneath the root in a fixed order and wraps the two included
 * sub-layouts in their own binding classes. It throws on the first id it cannot find, so only a
 * fully resolved set of views reaches the private constructor, and getRoot returns the top
 * ConstraintLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphImageButton;

public final class ActivityScanCopyBinding implements ViewBinding {
    @NonNull
    public final ImageView bottomYy;

    @NonNull
    public final ConstraintLayout btnAdjust;

    /**
     * Typed as plain View, so only View methods are reachable without a cast, and bind accepts any
     * view class at this id.
     */
    @NonNull
    public final View btnBack;

    @NonNull
    public final NeumorphImageButton btnEdit;

    @NonNull
    public final ConstraintLayout btnExport;

    @NonNull
    public final ConstraintLayout btnFilter;

    /**
     * The view at this id must be a VipTagConstraintLayout or a subclass; any other class fails
     * with ClassCastException inside bind rather than at this field.
     */
    @NonNull
    public final VipTagConstraintLayout btnLayoutStyle;

    @NonNull
    public final VipTagConstraintLayout btnWaterMark;

    /**
     * Holds a binding object, not a view: bind finds the included layout's root by the
     * filterBarLayout id and wraps it with LayoutFilterOptionBarBinding.bind, so its children are
     * reached through this object.
     */
    @NonNull
    public final LayoutFilterOptionBarBinding filterBarLayout;

    @NonNull
    public final FrameLayout flSub;

    @NonNull
    public final LayoutIndexWrapperBinding indexWrapper;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView ivLayoutStyle;

    @NonNull
    public final ImageView ivWaterMark;

    @NonNull
    public final ConstraintLayout layoutStylePanel;

    @NonNull
    public final CommonPermissionPurpose permissionPurpose;

    @NonNull
    public final ConstraintLayout tabLayout;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvLayoutStyle;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this. Several parameters share a type, such as the ConstraintLayout ones, so
     * swapping two arguments still compiles; the order must match the call at the end of bind.
     */
    private ActivityScanCopyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomYy,
            @NonNull ConstraintLayout btnAdjust,
            @NonNull View btnBack,
            @NonNull NeumorphImageButton btnEdit,
            @NonNull ConstraintLayout btnExport,
            @NonNull ConstraintLayout btnFilter,
            @NonNull VipTagConstraintLayout btnLayoutStyle,
            @NonNull VipTagConstraintLayout btnWaterMark,
            @NonNull LayoutFilterOptionBarBinding filterBarLayout,
            @NonNull FrameLayout flSub,
            @NonNull LayoutIndexWrapperBinding indexWrapper,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivFilter,
            @NonNull ImageView ivLayoutStyle,
            @NonNull ImageView ivWaterMark,
            @NonNull ConstraintLayout layoutStylePanel,
            @NonNull CommonPermissionPurpose permissionPurpose,
            @NonNull ConstraintLayout tabLayout,
            @NonNull ConstraintLayout titleBar,
            @NonNull TextView tvFilter,
            @NonNull TextView tvLayoutStyle,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomYy = bottomYy;
        this.btnAdjust = btnAdjust;
        this.btnBack = btnBack;
        this.btnEdit = btnEdit;
        this.btnExport = btnExport;
        this.btnFilter = btnFilter;
        this.btnLayoutStyle = btnLayoutStyle;
        this.btnWaterMark = btnWaterMark;
        this.filterBarLayout = filterBarLayout;
        this.flSub = flSub;
        this.indexWrapper = indexWrapper;
        this.ivBack = ivBack;
        this.ivFilter = ivFilter;
        this.ivLayoutStyle = ivLayoutStyle;
        this.ivWaterMark = ivWaterMark;
        this.layoutStylePanel = layoutStylePanel;
        this.permissionPurpose = permissionPurpose;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.tvFilter = tvFilter;
        this.tvLayoutStyle = tvLayoutStyle;
        this.viewPager = viewPager;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so the result can be passed to
     * setContentView or used with ConstraintLayout APIs without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater gives the root no layout params from a container, and
     * nothing is attached.
     */
    @NonNull
    public static ActivityScanCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly; with false, parent only shapes the root's layout params.
     */
    @NonNull
    public static ActivityScanCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets LayoutInflater build layout params of the parent's
        // type while still returning the layout's own top view; with attach true it would return
        // parent, which is not the layout's root.
        View root = inflater.inflate(R.layout.activity_scan_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves views in field order through one shared id variable, so the exception names the
     * first id that failed; if both bottom_yy and viewPager are absent, the message names
     * bottom_yy. findChildViewById searches below rootView, never rootView itself.
     */
    @NonNull
    public static ActivityScanCopyBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.bottom_yy;
        // The generic result is cast at this assignment, so a view that has the id but is of
        // another class throws ClassCastException instead of reaching the null check.
        ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
        if (bottomYy == null) {
            // throwMissingId never returns normally; the return only lets this branch end bind as
            // far as the compiler is concerned.
            return throwMissingId(rootView, id);
        }
        id = R.id.btnAdjust;
        ConstraintLayout btnAdjust = ViewBindings.findChildViewById(rootView, id);
        if (btnAdjust == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnBack;
        View btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnEdit;
        NeumorphImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
        if (btnEdit == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnExport;
        ConstraintLayout btnExport = ViewBindings.findChildViewById(rootView, id);
        if (btnExport == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnFilter;
        ConstraintLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
        if (btnFilter == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnLayoutStyle;
        VipTagConstraintLayout btnLayoutStyle = ViewBindings.findChildViewById(rootView, id);
        if (btnLayoutStyle == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btnWaterMark;
        VipTagConstraintLayout btnWaterMark = ViewBindings.findChildViewById(rootView, id);
        if (btnWaterMark == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.filterBarLayout;
        // Fetched as a plain View because the stored field is the sub-binding built from it.
        View filterBarLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (filterBarLayoutView == null) {
            return throwMissingId(rootView, id);
        }
        LayoutFilterOptionBarBinding filterBarLayout =
                LayoutFilterOptionBarBinding.bind(filterBarLayoutView);
        id = R.id.fl_sub;
        FrameLayout flSub = ViewBindings.findChildViewById(rootView, id);
        if (flSub == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.indexWrapper;
        View indexWrapperView = ViewBindings.findChildViewById(rootView, id);
        if (indexWrapperView == null) {
            return throwMissingId(rootView, id);
        }
        LayoutIndexWrapperBinding indexWrapper = LayoutIndexWrapperBinding.bind(indexWrapperView);
        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.ivFilter;
        ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
        if (ivFilter == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.ivLayoutStyle;
        ImageView ivLayoutStyle = ViewBindings.findChildViewById(rootView, id);
        if (ivLayoutStyle == null) {
            return throwMissingId(rootView, id);
        }
        // Field names follow the ids, with each underscore dropped and the next letter
        // capitalized: iv_WaterMark gives ivWaterMark and fl_sub gives flSub.
        id = R.id.iv_WaterMark;
        ImageView ivWaterMark = ViewBindings.findChildViewById(rootView, id);
        if (ivWaterMark == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.layoutStylePanel;
        ConstraintLayout layoutStylePanel = ViewBindings.findChildViewById(rootView, id);
        if (layoutStylePanel == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.permission_purpose;
        CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
        if (permissionPurpose == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tabLayout;
        ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.titleBar;
        ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tvFilter;
        TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
        if (tvFilter == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tvLayoutStyle;
        TextView tvLayoutStyle = ViewBindings.findChildViewById(rootView, id);
        if (tvLayoutStyle == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            return throwMissingId(rootView, id);
        }
        // The root cast runs only after every child lookup succeeds, so a layout whose top view is
        // not a ConstraintLayout fails here with ClassCastException.
        return new ActivityScanCopyBinding((ConstraintLayout) rootView, bottomYy, btnAdjust, btnBack, btnEdit, btnExport, btnFilter, btnLayoutStyle, btnWaterMark, filterBarLayout, flSub, indexWrapper, ivBack, ivFilter, ivLayoutStyle, ivWaterMark, layoutStylePanel, permissionPurpose, tabLayout, titleBar, tvFilter, tvLayoutStyle, viewPager);
    }

    /**
     * Declared to return the binding type so callers can write return throwMissingId(...), but it
     * only throws. getResourceName turns the numeric id into a package:type/entry name for the
     * message, and it throws Resources.NotFoundException itself if the id is unknown.
     */
    @NonNull
    private static ActivityScanCopyBinding throwMissingId(@NonNull View rootView, int id) {
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
