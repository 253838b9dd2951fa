/*
 * Binds the holder_recycled_dir layout, exposing its seven required child views as public final
 * fields next to the private root. Callers go through inflate or bind. bind resolves every child
 * by id and, if any is absent, throws one exception before construction, so the fields are never
 * null and never change once set. getRoot returns the same ConstraintLayout that was passed to
 * bind.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class HolderRecycledDirBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it as a ConstraintLayout rather
     * than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView childCount;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final AppCompatImageView ivCheckBox;

    @NonNull
    public final ImageView ivPageCount;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvExpireTime;

    private HolderRecycledDirBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView childCount,
            @NonNull RoundImageView image,
            @NonNull ConstraintLayout infoLayout,
            @NonNull AppCompatImageView ivCheckBox,
            @NonNull ImageView ivPageCount,
            @NonNull TextView title,
            @NonNull TextView tvExpireTime
            ) {
        this.rootView = rootView;
        this.childCount = childCount;
        this.image = image;
        this.infoLayout = infoLayout;
        this.ivCheckBox = ivCheckBox;
        this.ivPageCount = ivPageCount;
        this.title = title;
        this.tvExpireTime = tvExpireTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderRecycledDirBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, and a null result breaks to the label with id still
        // naming that view. For example, if ivCheckBox is absent, childCount, image and infoLayout
        // are found first, id is R.id.ivCheckBox, and the exception message carries that
        // resource's full name from getResourceName.
        int id;
        missingId: {
            id = R.id.childCount;
            TextView childCount = ViewBindings.findChildViewById(rootView, id);
            if (childCount == null) {
                break missingId;
            }

            id = R.id.image;
            RoundImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            // infoLayout is itself a ConstraintLayout inside the root. findChildViewById searches
            // the descendants of rootView, so this nested layout is found by id just like the leaf
            // views.
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.ivCheckBox;
            AppCompatImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) {
                break missingId;
            }

            id = R.id.ivPageCount;
            ImageView ivPageCount = ViewBindings.findChildViewById(rootView, id);
            if (ivPageCount == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvExpireTime;
            TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

            return new HolderRecycledDirBinding((ConstraintLayout) rootView, childCount
                    , image, infoLayout, ivCheckBox, ivPageCount, title, tvExpireTime
                    );
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message, and callers of bind and inflate see this
        // NullPointerException when the layout lacks a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderRecycledDirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderRecycledDirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout parameters for it, while false
        // keeps the root unattached. Attaching is done by addView only when asked, so
        // attachToParent true with a null parent fails there before bind runs.
        View root = inflater.inflate(R.layout.holder_recycled_dir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
