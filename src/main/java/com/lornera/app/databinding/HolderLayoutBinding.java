/*
 * Wraps the holder_layout view tree so callers reach its single button as a typed field instead of
 * looking it up themselves. Both inflate overloads inflate the layout and pass the root to bind,
 * and bind can also take an already inflated root. bind checks that the button exists before it
 * calls the private constructor, so every instance holds non-null views.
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
import com.lornera.common.views.ImageTextButton;

public final class HolderLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageTextButton button;

    private HolderLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageTextButton button
            ) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it still names the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.button;
            ImageTextButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout fails
            // here with a ClassCastException.
            return new HolderLayoutBinding((ConstraintLayout) rootView, button
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
