/*
 * Binds the holder_tool_box_group layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, holding the rvEntry RecyclerView and the tvTitle TextView. getRoot returns the
 * LinearLayout type. bind casts the given root to it, so a root of another type fails there after
 * both lookups succeed.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class HolderToolBoxGroupBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot narrows the ViewBinding return type and callers get
     * LinearLayout methods without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvEntry;

    @NonNull
    public final TextView tvTitle;

    private HolderToolBoxGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvEntry,
            @NonNull TextView tvTitle
            ) {
        this.rootView = rootView;
        this.rvEntry = rvEntry;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderToolBoxGroupBinding bind(@NonNull View rootView) {
        int id;
        // rvEntry is looked up before tvTitle. When both are absent the exception names only
        // rvEntry, since the first null ends the block.
        missingId: {
            id = R.id.rvEntry;
            RecyclerView rvEntry = ViewBindings.findChildViewById(rootView, id);
            if (rvEntry == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new HolderToolBoxGroupBinding((LinearLayout) rootView, rvEntry
                    , tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderToolBoxGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so addView is skipped and the
        // root stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderToolBoxGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_tool_box_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
