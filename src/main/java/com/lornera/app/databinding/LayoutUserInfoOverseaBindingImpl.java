/*
 * Binds the layout_user_info_oversea layout and shows its root only in oversea builds.
 * Construction maps the five id-bearing views plus the root into a six-slot array, hands the five
 * to the superclass, tags the root, and requests a first rebind. executeBindings takes and clears
 * the dirty flags under the instance lock and, if bit 0 is set, sets the root's visibility from
 * BuildInfo.isOversea(). This visibility is the opposite condition to the mainland user info
 * binding.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;

import soup.neumorphism.NeumorphImageView;

public class LayoutUserInfoOverseaBindingImpl extends LayoutUserInfoOverseaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings, with slot 0 reserved for the root; for
        // example, bindings[5] is iv_vip_center.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_vip_tag, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.iv_vip_center, 5);
    }
    /**
     * Bit 0 is the only dirty flag; invalidateAll in the constructor replaces the initial value
     * with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutUserInfoOverseaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutUserInfoOverseaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (NeumorphImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // The root is cast to ConstraintLayout, so another root type fails here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0 and requests a rebind so visibility is applied on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so changes never
        // trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a concurrent invalidateAll leaves
            // its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isOversea = false;

        // Example: with dirtyFlags 0x1 on an oversea build, isOversea is true and the root is
        // shown; on other builds it is set gone.
        if ((dirtyFlags & 0x1L) != 0) {
            isOversea = BuildInfo.isOversea();
        }
        // The oversea user info is only shown in oversea builds.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView0, isOversea);
        }
    }
}
