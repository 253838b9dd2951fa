/*
 * Gives typed access to the image and text views of the holder_layout_style_option layout. Both
 * inflate overloads inflate the layout and hand the root to bind. bind finds each child by id and
 * only then calls the private constructor, so an instance exists only when both views were found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class HolderLayoutStyleOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private HolderLayoutStyleOptionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView text
            ) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderLayoutStyleOptionBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order, image then text. The first one that returns null
        // breaks out with id still set to that view, so the exception names exactly one missing id
        // even when both are absent.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new HolderLayoutStyleOptionBinding((ConstraintLayout) rootView, image
                    , text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderLayoutStyleOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderLayoutStyleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_layout_style_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
