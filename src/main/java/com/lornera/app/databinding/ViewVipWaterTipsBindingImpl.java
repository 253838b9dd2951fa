/*
 * Connects view_vip_water_tips to its views through an index table and a dirty-flag bitmask.
 * Construction marks everything dirty and requests a rebind. executeBindings then clears the flags
 * under a lock and sets the root's visibility from BuildInfo.isVipWaterTipsShown. There are no
 * variables or observed fields, so the flag is only set again by invalidateAll.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

public class ViewVipWaterTipsBindingImpl extends ViewVipWaterTipsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array mapBindings returns. With four slots, slot 0
        // is the root, 1 is leftImg, 2 is title and 3 is rightTv.
        sViewsWithIds.put(R.id.leftImg, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rightTv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewVipWaterTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewVipWaterTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the superclass parameter order (leftImg, rightTv,
        // title), so rightTv takes bindings[3] and title takes bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a concurrent
            // invalidateAll is either applied now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean buildInfoShowVipWaterTips = false;

        if ((dirtyFlags & 0x1L) != 0) {
            // Visibility is read only when bit 0 is dirty, so a later change in the BuildInfo
            // value is not shown until invalidateAll runs again.
            buildInfoShowVipWaterTips = com.lornera.common.app.BuildInfo.isVipWaterTipsShown();
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, buildInfoShowVipWaterTips);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
