/*
 * Binds the holder_split_a3 layout, giving typed fields for ivMaskDelete, the ReLoadView maskFail
 * and the SplitView from the a3toa4 feature package, all held beside the private ConstraintLayout
 * root. bind resolves them in that order and throws before construction if any is missing. Callers
 * of inflate therefore get either all three views or no binding at all.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.features.a3toa4.presenter.pages.splita3.SplitView;
import com.lornera.common.views.ReLoadView;

public final class HolderSplitA3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMaskDelete;

    @NonNull
    public final ReLoadView maskFail;

    @NonNull
    public final SplitView splitView;

    private HolderSplitA3Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivMaskDelete,
            @NonNull ReLoadView maskFail,
            @NonNull SplitView splitView
            ) {
        this.rootView = rootView;
        this.ivMaskDelete = ivMaskDelete;
        this.maskFail = maskFail;
        this.splitView = splitView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderSplitA3Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup exit with a single break, keeping the throw in
        // one place after the block. A successful path leaves the block only through the return.
        missingId: {
            id = R.id.ivMaskDelete;
            ImageView ivMaskDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivMaskDelete == null) {
                break missingId;
            }

            id = R.id.maskFail;
            ReLoadView maskFail = ViewBindings.findChildViewById(rootView, id);
            if (maskFail == null) {
                break missingId;
            }

            id = R.id.splitView;
            SplitView splitView = ViewBindings.findChildViewById(rootView, id);
            if (splitView == null) {
                break missingId;
            }

            return new HolderSplitA3Binding((ConstraintLayout) rootView, ivMaskDelete
                    , maskFail, splitView);
        }
        // For example, if ivMaskDelete and maskFail are found but splitView is not, id holds
        // R.id.splitView and the message is the prefix followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HolderSplitA3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderSplitA3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires parent to be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.holder_split_a3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
