/*
 * Binds the holder_tool_box_group_entry layout, exposing image, space and text under a
 * ConstraintLayout root. The space field is typed as plain View, so any view class with that id
 * satisfies the lookup, while image and text must be an ImageView and a TextView. Every inflate
 * call ends in bind, which checks the three ids in order before building the instance.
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

public final class HolderToolBoxGroupEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View space;

    @NonNull
    public final TextView text;

    private HolderToolBoxGroupEntryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull View space,
            @NonNull TextView text
            ) {
        this.rootView = rootView;
        this.image = image;
        this.space = space;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderToolBoxGroupEntryBinding bind(@NonNull View rootView) {
        // Set before each of the three lookups. For example, a missing space view leaves
        // R.id.space here once image has already been found.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new HolderToolBoxGroupEntryBinding((ConstraintLayout) rootView, image
                    , space, text);
        }
        // Builds the message from the resource name rather than the raw int, so it gives the
        // package, type and entry name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderToolBoxGroupEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderToolBoxGroupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_tool_box_group_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
