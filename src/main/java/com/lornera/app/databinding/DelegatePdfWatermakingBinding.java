/*
 * Finds the twenty child views of the delegate_pdf_watermaking layout and keeps them as typed
 * final fields under a RelativeLayout root. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every view by id before the private constructor runs. If any one view is absent, no
 * binding is built and a NullPointerException naming the missing id is thrown, so a returned
 * binding always has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.ZoomRecyclerView;

/**
 * Holds nothing but view references, each assigned once in the constructor, so a binding stays
 * tied to the one view tree it was built from.
 */
public final class DelegatePdfWatermakingBinding implements ViewBinding {
    /**
     * The outer view of the layout, returned by getRoot; typed as RelativeLayout because bind
     * casts the passed root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is one child view found by its id in bind. The view in the layout
     * must be of the field's class, or the typed assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final VipTagConstraintLayout applyToPic;

    @NonNull
    public final ImageView applyToPicImg;

    @NonNull
    public final TextView applyToPicTv;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final RelativeLayout bottomCardView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView bottomYy;

    @NonNull
    public final ImageView btnComplete;

    @NonNull
    public final LinearLayout btnWatermaking;

    @NonNull
    public final LinearLayout btnWatermakingCancel;

    @NonNull
    public final RecyclerView colourRy;

    @NonNull
    public final LinearLayout conditionLy;

    @NonNull
    public final ImageView imgWatermaking;

    @NonNull
    public final ImageView imgWatermakingCancel;

    @NonNull
    public final View line;

    @NonNull
    public final SeekBar seekbarAlpha;

    @NonNull
    public final SeekBar seekbarSize;

    @NonNull
    public final TextView tvWatermaking;

    @NonNull
    public final TextView tvWatermakingCancel;

    @NonNull
    public final ZoomRecyclerView zoomRv;

    /**
     * Private, so the only way to get an instance is bind, which passes only views it has already
     * checked for null.
     */
    private DelegatePdfWatermakingBinding(@NonNull RelativeLayout rootView,
            @NonNull VipTagConstraintLayout applyToPic, @NonNull ImageView applyToPicImg,
            @NonNull TextView applyToPicTv, @NonNull RelativeLayout bottom,
            @NonNull RelativeLayout bottomCardView, @NonNull LinearLayout bottomLayout,
            @NonNull ImageView bottomYy, @NonNull ImageView btnComplete,
            @NonNull LinearLayout btnWatermaking, @NonNull LinearLayout btnWatermakingCancel,
            @NonNull RecyclerView colourRy, @NonNull LinearLayout conditionLy,
            @NonNull ImageView imgWatermaking, @NonNull ImageView imgWatermakingCancel,
            @NonNull View line, @NonNull SeekBar seekbarAlpha, @NonNull SeekBar seekbarSize,
            @NonNull TextView tvWatermaking, @NonNull TextView tvWatermakingCancel,
            @NonNull ZoomRecyclerView zoomRv) {
        this.rootView = rootView;
        this.applyToPic = applyToPic;
        this.applyToPicImg = applyToPicImg;
        this.applyToPicTv = applyToPicTv;
        this.bottom = bottom;
        this.bottomCardView = bottomCardView;
        this.bottomLayout = bottomLayout;
        this.bottomYy = bottomYy;
        this.btnComplete = btnComplete;
        this.btnWatermaking = btnWatermaking;
        this.btnWatermakingCancel = btnWatermakingCancel;
        this.colourRy = colourRy;
        this.conditionLy = conditionLy;
        this.imgWatermaking = imgWatermaking;
        this.imgWatermakingCancel = imgWatermakingCancel;
        this.line = line;
        this.seekbarAlpha = seekbarAlpha;
        this.seekbarSize = seekbarSize;
        this.tvWatermaking = tvWatermaking;
        this.tvWatermakingCancel = tvWatermakingCancel;
        this.zoomRv = zoomRv;
    }

    /**
     * Returns the same RelativeLayout object that bind received.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets no LayoutParams from a container and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static DelegatePdfWatermakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelegatePdfWatermakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The inflater still uses parent to
        // build matching LayoutParams, but it returns the layout's own root rather than the
        // parent, so bind receives the RelativeLayout.
        View root = inflater.inflate(R.layout.delegate_pdf_watermaking, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order, from apply_to_pic through zoomRv, and stops at the first
     * absent one, so a layout missing several views reports only the earliest in this list.
     * rootView must be a RelativeLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static DelegatePdfWatermakingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id is written before each lookup so that, when the block is left by break, it still
            // holds the id whose search came back null.
            id = R.id.apply_to_pic;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when none has the id.
            VipTagConstraintLayout applyToPic = ViewBindings.findChildViewById(rootView, id);
            if (applyToPic == null) {
                break missingId;
            }

            id = R.id.apply_to_pic_img;
            ImageView applyToPicImg = ViewBindings.findChildViewById(rootView, id);
            if (applyToPicImg == null) {
                break missingId;
            }

            id = R.id.apply_to_pic_tv;
            TextView applyToPicTv = ViewBindings.findChildViewById(rootView, id);
            if (applyToPicTv == null) {
                break missingId;
            }

            id = R.id.bottom;
            RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.bottomCardView;
            RelativeLayout bottomCardView = ViewBindings.findChildViewById(rootView, id);
            if (bottomCardView == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.bottom_yy;
            ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
            if (bottomYy == null) {
                break missingId;
            }

            id = R.id.btn_complete;
            ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btn_watermaking;
            LinearLayout btnWatermaking = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermaking == null) {
                break missingId;
            }

            id = R.id.btn_watermaking_cancel;
            LinearLayout btnWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermakingCancel == null) {
                break missingId;
            }

            id = R.id.colour_ry;
            RecyclerView colourRy = ViewBindings.findChildViewById(rootView, id);
            if (colourRy == null) {
                break missingId;
            }

            id = R.id.condition_ly;
            LinearLayout conditionLy = ViewBindings.findChildViewById(rootView, id);
            if (conditionLy == null) {
                break missingId;
            }

            id = R.id.img_watermaking;
            ImageView imgWatermaking = ViewBindings.findChildViewById(rootView, id);
            if (imgWatermaking == null) {
                break missingId;
            }

            id = R.id.img_watermaking_cancel;
            ImageView imgWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgWatermakingCancel == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.seekbarAlpha;
            SeekBar seekbarAlpha = ViewBindings.findChildViewById(rootView, id);
            if (seekbarAlpha == null) {
                break missingId;
            }

            id = R.id.seekbarSize;
            SeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSize == null) {
                break missingId;
            }

            id = R.id.tv_watermaking;
            TextView tvWatermaking = ViewBindings.findChildViewById(rootView, id);
            if (tvWatermaking == null) {
                break missingId;
            }

            id = R.id.tv_watermaking_cancel;
            TextView tvWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvWatermakingCancel == null) {
                break missingId;
            }

            id = R.id.zoomRv;
            ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
            if (zoomRv == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded, so every argument is non-null here.
            return new DelegatePdfWatermakingBinding((RelativeLayout) rootView, applyToPic,
                    applyToPicImg, applyToPicTv, bottom, bottomCardView, bottomLayout, bottomYy,
                    btnComplete, btnWatermaking, btnWatermakingCancel, colourRy, conditionLy,
                    imgWatermaking, imgWatermakingCancel, line, seekbarAlpha, seekbarSize,
                    tvWatermaking, tvWatermakingCancel, zoomRv);
        }
        // Builds the message from the resource name of the missing id. For example, if every view
        // up to line was found but seekbarAlpha was not, id equals R.id.seekbarAlpha and
        // getResourceName returns it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
