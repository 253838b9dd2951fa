/*
 * Binds the holder_tool_box_history layout, whose fields match those of the tool box group
 * binding: a LinearLayout root holding the rvEntry RecyclerView and the tvTitle TextView. Each
 * inflate overload ends in bind. bind checks both ids in order and throws before construction when
 * either child is missing.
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

public final class HolderToolBoxHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvEntry;

    @NonNull
    public final TextView tvTitle;

    private HolderToolBoxHistoryBinding(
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
    public static HolderToolBoxHistoryBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out. If rvEntry is present but tvTitle is not, id is
        // R.id.tvTitle when the throw runs.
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

            // Reached only with both views found. The unchecked cast requires the root passed to
            // bind to be a LinearLayout.
            return new HolderToolBoxHistoryBinding((LinearLayout) rootView, rvEntry
                    , tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderToolBoxHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderToolBoxHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_tool_box_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
