/*
 * Binds the holder_recycled_doc layout, exposing its nine required child views, among them a
 * TagTextView and a RoundImageView, as public final fields next to the private ConstraintLayout
 * root. inflate builds the tree from R.layout.holder_recycled_doc and passes its root to bind.
 * bind is the only caller of the private constructor, so an instance exists only after every
 * lookup succeeds. The same bind can wrap a root inflated elsewhere, as long as it is a
 * ConstraintLayout holding all nine ids.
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
import com.lornera.common.views.TagTextView;
import com.galvarix.widget.RoundImageView;

public final class HolderRecycledDocBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final AppCompatImageView ivCheckBox;

    @NonNull
    public final ImageView ivPageCount;

    @NonNull
    public final TextView pageCount;

    @NonNull
    public final TagTextView tagView;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvExpireTime;

    private HolderRecycledDocBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RoundImageView image,
            @NonNull ConstraintLayout infoLayout,
            @NonNull AppCompatImageView ivCheckBox,
            @NonNull ImageView ivPageCount,
            @NonNull TextView pageCount,
            @NonNull TagTextView tagView,
            @NonNull TextView time,
            @NonNull TextView title,
            @NonNull TextView tvExpireTime
            ) {
        this.rootView = rootView;
        this.image = image;
        this.infoLayout = infoLayout;
        this.ivCheckBox = ivCheckBox;
        this.ivPageCount = ivPageCount;
        this.pageCount = pageCount;
        this.tagView = tagView;
        this.time = time;
        this.title = title;
        this.tvExpireTime = tvExpireTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderRecycledDocBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress. Each of the nine steps sets it first, so
        // whichever lookup returns null leaves its own id here for the message after the block.
        int id;
        missingId: {
            id = R.id.image;
            RoundImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.infoLayout;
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

            id = R.id.pageCount;
            TextView pageCount = ViewBindings.findChildViewById(rootView, id);
            if (pageCount == null) {
                break missingId;
            }

            id = R.id.tagView;
            // The variable's type sets the type of the lookup, so the view with this id is
            // returned as a TagTextView. A view of another class under the same id fails with a
            // ClassCastException rather than the missing-view exception.
            TagTextView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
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

            // Reached only when all nine lookups succeed. The root is cast without a check, so
            // binding a root of another type fails here.
            return new HolderRecycledDocBinding((ConstraintLayout) rootView, image
                    , infoLayout, ivCheckBox, ivPageCount, pageCount, tagView
                    , time, title, tvExpireTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderRecycledDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderRecycledDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_recycled_doc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
