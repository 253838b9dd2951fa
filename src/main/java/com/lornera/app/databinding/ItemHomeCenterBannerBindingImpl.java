/*
 * Concrete binding for item_home_center_banner that finds its views once and tracks whether a
 * rebind is pending. The constructor maps the layout's three indexed views into an array, hands
 * the banner and bannerly entries to the superclass, then marks the binding dirty and requests a
 * rebind. With no variables or observed fields here, executeBindings only clears the dirty flags.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.youth.banner.Banner;

public class ItemHomeCenterBannerBindingImpl extends ItemHomeCenterBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array: slot 0 is the root, 1 is bannerly
        // and 2 is banner. The indexes used in the constructor must match these slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerly, 1);
        sViewsWithIds.put(R.id.banner, 2);
    }
    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemHomeCenterBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeCenterBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Banner) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag and then storing this binding with setRootTag lets the library
        // find this binding from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing the flag under the object's lock keeps it consistent with the reads in
                // hasPendingBindings and executeBindings; requestRebind runs outside the lock.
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
        // Every variable ID is reported as accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
