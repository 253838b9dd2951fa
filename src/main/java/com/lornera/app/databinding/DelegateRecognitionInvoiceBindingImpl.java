/*
 * Binds one layout's views to a DocumentDetailsViewModel variable. A static table gives 14 views
 * with ids their own slots, mapBindings fills a 15-slot array from the root, and the constructor
 * passes those slots, cast to their view types, to the base class. One dirty-flag word, read and
 * written under synchronized(this), records whether a rebind is pending: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it. setVm only stores the view model.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DelegateRecognitionInvoiceBindingImpl extends DelegateRecognitionInvoiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1. Slot 0 is absent from this table and holds the root layout, which
        // becomes body.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.zoomRv, 1);
        sViewsWithIds.put(com.lornera.app.R.id.bottom, 2);
        sViewsWithIds.put(com.lornera.app.R.id.bottom_layout, 3);
        sViewsWithIds.put(com.lornera.app.R.id.btn_copy, 4);
        sViewsWithIds.put(com.lornera.app.R.id.img_copy, 5);
        sViewsWithIds.put(com.lornera.app.R.id.tv_copy, 6);
        sViewsWithIds.put(com.lornera.app.R.id.v_copy, 7);
        sViewsWithIds.put(com.lornera.app.R.id.btn_rerecognition, 8);
        sViewsWithIds.put(com.lornera.app.R.id.v_rerecognition, 9);
        sViewsWithIds.put(com.lornera.app.R.id.btn_share, 10);
        sViewsWithIds.put(com.lornera.app.R.id.img_share, 11);
        sViewsWithIds.put(com.lornera.app.R.id.tv_share, 12);
        sViewsWithIds.put(com.lornera.app.R.id.bottom_yy, 13);
        sViewsWithIds.put(com.lornera.app.R.id.permission_purpose, 14);
    }

    public DelegateRecognitionInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot (14), so every index read below exists. sIncludes
        // is null because this layout includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DelegateRecognitionInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given in sViewsWithIds; for example, bottom_yy is slot 13
        // and is cast to ImageView. The leading 0 is the count of observed local fields, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (com.lornera.common.views.components.CommonPermissionPurpose) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Removes the tag from the root layout (body, slot 0) now that mapping is done.
        this.body.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer has set all 64 dirty bits, so it replaces them with 0x2
        // and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids give false, so the caller can tell the variable was not taken. A non-null
        // object of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        // variable id 1 is the "vm" variable
        if (1 == variableId) {
            setVm((com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags and touches no view, so hasPendingBindings turns false after
            // this.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
