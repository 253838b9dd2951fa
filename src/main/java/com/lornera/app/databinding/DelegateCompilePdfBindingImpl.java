/*
 * Implements the compile-PDF binding. The static block maps five view ids to slots 1 to 5 of the
 * bindings array, with slot 0 being the root, and the constructor passes those views to the base
 * class. The DocumentDetailsViewModel variable is stored but drives no view, so a rebind only
 * clears the dirty flags.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonPermissionPurpose;

public class DelegateCompilePdfBindingImpl extends DelegateCompilePdfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must match the bindings[] slot the private constructor reads; e.g.
        // R.id.bottom_yy maps to 4, and bindings[4] becomes the ImageView bottomYy.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zoomRv, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.ry, 3);
        sViewsWithIds.put(R.id.bottom_yy, 4);
        sViewsWithIds.put(R.id.permission_purpose, 5);
    }

    public DelegateCompilePdfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 6 entries, one for each slot
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DelegateCompilePdfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[4]
            , (CommonPermissionPurpose) bindings[5]
            , (RecyclerView) bindings[3]
            , (ZoomRecyclerView) bindings[1]
            );
        // Clears the root's tag before setRootTag links this binding to the root view;
        // invalidateAll then schedules a first binding pass.
        this.bg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // resets it.
                mDirtyFlags = 0x2L;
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
        // variable id 1 is the view model
        if (1 == variableId) {
            setVm((DocumentDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DocumentDetailsViewModel Vm) {
        // Only stores the value; it sets no dirty flag and requests no rebind, and executeBindings
        // never reads it.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because the constructor registered zero local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression reads the views or the variable, so a rebind only marks the bindings
            // as done.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the field initializer runs before the constructor body, whose
     * invalidateAll then replaces this value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
