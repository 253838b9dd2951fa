/*
 * Gives callers typed references to the sixteen views and sub-bindings of R.layout.activity_seal2,
 * whose top view is a RelativeLayout. inflate hands the new tree to bind, and bind checks every
 * child id in field order, throwing on the first missing one. bind also wraps the included index
 * wrapper layout in LayoutIndexWrapperBinding, the same nested binding type
 * ActivityScanCopyBinding uses. After construction the fields are final, and getRoot returns the
 * RelativeLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.components.CommonActionBar;

/**
 * Public final fields let callers read views directly, and none can be reassigned after bind
 * builds the instance.
 */
public final class ActivitySeal2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView bottomYy;

    @NonNull
    public final LinearLayout btnAdd;

    @NonNull
    public final ImageView btnComplete;

    @NonNull
    public final ImageView imgAdd;

    /**
     * A nested binding: bind finds the included layout's root by the indexWrapper id and wraps it,
     * so that layout's children are read through this object rather than from this class.
     */
    @NonNull
    public final LayoutIndexWrapperBinding indexWrapper;

    @NonNull
    public final RelativeLayout lyAdd;

    @NonNull
    public final RecyclerView rv;

    /**
     * bind requires a VipTagConstraintLayout or a subclass here and at tab_signature; another
     * class at either id throws ClassCastException during bind.
     */
    @NonNull
    public final VipTagConstraintLayout tabSeal;

    @NonNull
    public final VipTagConstraintLayout tabSignature;

    @NonNull
    public final CommonActionBar titleBar;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvSeal;

    @NonNull
    public final TextView tvSignature;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * The same object bind received, cast to RelativeLayout; exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameter order must match the single call in bind. Several parameters share a type, such as
     * the three RelativeLayouts and the TextViews, so a swap would still compile.
     */
    private ActivitySeal2Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottom,
            @NonNull LinearLayout bottomLayout,
            @NonNull ImageView bottomYy,
            @NonNull LinearLayout btnAdd,
            @NonNull ImageView btnComplete,
            @NonNull ImageView imgAdd,
            @NonNull LayoutIndexWrapperBinding indexWrapper,
            @NonNull RelativeLayout lyAdd,
            @NonNull RecyclerView rv,
            @NonNull VipTagConstraintLayout tabSeal,
            @NonNull VipTagConstraintLayout tabSignature,
            @NonNull CommonActionBar titleBar,
            @NonNull TextView tvAdd,
            @NonNull TextView tvSeal,
            @NonNull TextView tvSignature,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.bottomLayout = bottomLayout;
        this.bottomYy = bottomYy;
        this.btnAdd = btnAdd;
        this.btnComplete = btnComplete;
        this.imgAdd = imgAdd;
        this.indexWrapper = indexWrapper;
        this.lyAdd = lyAdd;
        this.rv = rv;
        this.tabSeal = tabSeal;
        this.tabSignature = tabSignature;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
        this.tvSeal = tvSeal;
        this.tvSignature = tvSignature;
        this.viewpager = viewpager;
    }

    /**
     * Narrows the return type to RelativeLayout, so callers can use RelativeLayout APIs on the
     * root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySeal2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it;
     * passing parent to inflate with false only gives the root layout params of the parent's type.
     */
    @NonNull
    public static ActivitySeal2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_seal2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Sixteen lookups run in field order through one id variable, so the error names the first
     * missing view; a tree without bottom and rv reports bottom. Each lookup searches below
     * rootView, never rootView itself.
     */
    @NonNull
    public static ActivitySeal2Binding bind(@NonNull View rootView) {
        int id;
        id = R.id.bottom;
        RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
        if (bottom == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.bottom_layout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.bottom_yy;
        ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
        if (bottomYy == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btn_add;
        LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
        if (btnAdd == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.btn_complete;
        ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
        if (btnComplete == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.img_add;
        ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
        if (imgAdd == null) {
            return throwMissingId(rootView, id);
        }
        // Looked up as a plain View because the field stores the LayoutIndexWrapperBinding built
        // from it.
        id = R.id.indexWrapper;
        View indexWrapperView = ViewBindings.findChildViewById(rootView, id);
        if (indexWrapperView == null) {
            return throwMissingId(rootView, id);
        }
        LayoutIndexWrapperBinding indexWrapper = LayoutIndexWrapperBinding.bind(indexWrapperView);
        id = R.id.ly_add;
        RelativeLayout lyAdd = ViewBindings.findChildViewById(rootView, id);
        if (lyAdd == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
        if (rv == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tab_seal;
        VipTagConstraintLayout tabSeal = ViewBindings.findChildViewById(rootView, id);
        if (tabSeal == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tab_signature;
        VipTagConstraintLayout tabSignature = ViewBindings.findChildViewById(rootView, id);
        if (tabSignature == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.title_bar;
        CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tv_add;
        TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
        if (tvAdd == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tv_seal;
        TextView tvSeal = ViewBindings.findChildViewById(rootView, id);
        if (tvSeal == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.tv_signature;
        TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
        if (tvSignature == null) {
            return throwMissingId(rootView, id);
        }
        // Field names copy each id's casing: this id is viewpager, as in
        // ActivityScanExplainBinding, while ActivityScanCopyBinding's id is viewPager.
        id = R.id.viewpager;
        ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
        if (viewpager == null) {
            return throwMissingId(rootView, id);
        }
        // The RelativeLayout cast runs only after every child is found, so a layout with a
        // different top view class fails here with ClassCastException rather than a missing-id
        // error.
        return new ActivitySeal2Binding((RelativeLayout) rootView, bottom, bottomLayout, bottomYy, btnAdd, btnComplete, imgAdd, indexWrapper, lyAdd, rv, tabSeal, tabSignature, titleBar, tvAdd, tvSeal, tvSignature, viewpager);
    }

    /**
     * Only throws, putting the id's full resource name from getResourceName into the message;
     * getResourceName itself throws Resources.NotFoundException for an unknown id.
     */
    @NonNull
    private static ActivitySeal2Binding throwMissingId(@NonNull View rootView, int id) {
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
