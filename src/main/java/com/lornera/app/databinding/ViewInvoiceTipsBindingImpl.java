/*
 * Keeps the list's visibility in step with the view model's purpose collect mode. setVm records a
 * new model, and executeBindings reads its ObservableInt and re-registers it as local field 0, so
 * later changes to that value call onFieldChange. Three dirty bits (field changed, vm replaced,
 * full invalidate) are all covered by the 0x7 check, so any of them triggers a fresh evaluation of
 * the visibility.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.utils.BindingAdaptersKt;

public class ViewInvoiceTipsBindingImpl extends ViewInvoiceTipsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed: both bound views are taken by position, with slot 0 as the root
        // container and slot 1 as the list.
        sViewsWithIds = null;
    }

    public ViewInvoiceTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, one for layoutInvoiceSelected and one for rvSelected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewInvoiceTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, which is the observable purposeCollectMode registered at index 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.layoutInvoiceSelected.setTag(null);
        this.rvSelected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it lies inside the 0x7 mask, so the next pass
                // re-reads everything.
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets the vm bit. Property id 1 notifies listeners of this variable, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only registration; any other index is ignored and returns
            // false.
            case 0 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        // Field id 0 means the whole observable changed, which is how an ObservableInt reports a
        // new value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        // For example, after setVm the flags are 0x2, 0x2 & 0x7 is nonzero, and the list
        // visibility is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.purposeCollectMode
                    vmPurposeCollectMode = vm.getPurposeCollectMode();
                }
                // Switches the listener to the current observable; passing null when vm is unset
                // stops observing the previous one.
                updateRegistration(0, vmPurposeCollectMode);

                // A missing vm or observable counts as 0, so the flag is false. For a mode of
                // 13000 the flag is true, and for any other value such as 12000 it is false.
                BindingAdaptersKt.setVisibleOrGone(rvSelected, ((vmPurposeCollectMode != null) ? vmPurposeCollectMode.get() : 0) == 13000);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.purposeCollectMode
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
