/*
 * Wraps the holder_split_preview layout, whose one required child is a DeleteZoomImageView reached
 * through the imageView field. Callers inflate the layout or bind an existing root. bind returns a
 * binding only when that child is found under a ConstraintLayout root, and throws otherwise.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.DeleteZoomImageView;

public final class HolderSplitPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DeleteZoomImageView imageView;

    private HolderSplitPreviewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DeleteZoomImageView imageView
            ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderSplitPreviewBinding bind(@NonNull View rootView) {
        // With a single lookup, id can only be R.id.imageView when the throw after the block runs.
        int id;
        missingId: {
            id = R.id.imageView;
            DeleteZoomImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new HolderSplitPreviewBinding((ConstraintLayout) rootView, imageView
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderSplitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderSplitPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but not attached. addView adds it at the end of
        // parent only when attachToParent is true, and bind then runs on the same root either way.
        View root = inflater.inflate(R.layout.holder_split_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
