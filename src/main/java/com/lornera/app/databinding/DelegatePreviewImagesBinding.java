/*
 * Finds the single ImageViewTouch with id image_view inside the delegate_preview_images layout and
 * holds it next to the FrameLayout root. inflate creates the layout detached and optionally adds
 * it to the parent. Both inflate and a direct call then go through bind, which throws a
 * NullPointerException naming image_view if that view is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class DelegatePreviewImagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageViewTouch imageView;

    private DelegatePreviewImagesBinding(@NonNull FrameLayout rootView,
            @NonNull ImageViewTouch imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelegatePreviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelegatePreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the FrameLayout itself, not the parent, is returned; parent
        // must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.delegate_preview_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelegatePreviewImagesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.image_view;
            ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, and image_view must be a descendant of it rather
            // than the root itself.
            return new DelegatePreviewImagesBinding((FrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
