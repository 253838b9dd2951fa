/*
 * Maps the single root view, passes it to the base class as round, and registers the binding on
 * it. The dirty flag starts with every bit set, and the constructor narrows it to one bit through
 * invalidateAll. executeBindings then clears that bit without writing to any view.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds view_camera_mask_card_custom, which has no expressions: vm is only stored.
 */
public class ViewCameraMaskCardCustomBindingImpl extends ViewCameraMaskCardCustomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids are mapped because the root is the only view the binding holds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ViewCameraMaskCardCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root, found by its layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewCameraMaskCardCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        // round is the root view itself, so this clears the root's layout tag before setRootTag
        // records the binding on it.
        this.round.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; hasPendingBindings reports true from here
                // until executeBindings clears it.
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
        // variable id 1 is the vm variable
        if (1 == variableId) {
            // A value that is not an OcrCameraViewModel fails this cast with ClassCastException;
            // null passes and clears vm.
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        // No dirty bit is set and requestRebind is not called, so setting vm schedules no binding
        // pass.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (the local field count is 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
