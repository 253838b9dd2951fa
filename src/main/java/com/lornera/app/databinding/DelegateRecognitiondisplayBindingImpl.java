/*
 * Fills in the delegate_recognitiondisplay binding. It maps 21 id-bearing views plus the root into
 * a 22-slot array, casts each slot to its view type and hands them to the base constructor in the
 * base class's parameter order. The view-model variable is accepted under id 1 and stored without
 * touching any view. Rebind state lives in one dirty-flag word under the object's monitor: the
 * constructor marks it dirty, and executeBindings only resets it to 0.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DelegateRecognitiondisplayBindingImpl extends DelegateRecognitiondisplayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering begins at 1 because slot 0 belongs to the root layout, which is passed on as
        // body.
        sViewsWithIds.put(com.lornera.app.R.id.prompt, 1);
        sViewsWithIds.put(com.lornera.app.R.id.imgError, 2);
        sViewsWithIds.put(com.lornera.app.R.id.promptTv, 3);
        sViewsWithIds.put(com.lornera.app.R.id.imgErrorClose, 4);
        sViewsWithIds.put(com.lornera.app.R.id.zoomRv, 5);
        sViewsWithIds.put(com.lornera.app.R.id.filter_ly, 6);
        sViewsWithIds.put(com.lornera.app.R.id.write_ly, 7);
        sViewsWithIds.put(com.lornera.app.R.id.write_img, 8);
        sViewsWithIds.put(com.lornera.app.R.id.seal_ly, 9);
        sViewsWithIds.put(com.lornera.app.R.id.seal_img, 10);
        sViewsWithIds.put(com.lornera.app.R.id.pic_ly, 11);
        sViewsWithIds.put(com.lornera.app.R.id.pic_img, 12);
        sViewsWithIds.put(com.lornera.app.R.id.all_select, 13);
        sViewsWithIds.put(com.lornera.app.R.id.bottom, 14);
        sViewsWithIds.put(com.lornera.app.R.id.ry, 15);
        sViewsWithIds.put(com.lornera.app.R.id.bottom_yy, 16);
        sViewsWithIds.put(com.lornera.app.R.id.permission_purpose, 17);
        sViewsWithIds.put(com.lornera.app.R.id.hintLy, 18);
        sViewsWithIds.put(com.lornera.app.R.id.cross, 19);
        sViewsWithIds.put(com.lornera.app.R.id.go, 20);
        sViewsWithIds.put(com.lornera.app.R.id.btn_report, 21);
    }

    public DelegateRecognitiondisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slots 0 through 21. If a slot is added to the table, this size and the
        // constructor's casts must change with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DelegateRecognitiondisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot table; for example, btn_report is slot 21 and becomes the
        // FastReportView argument, and zoomRv is slot 5 cast to RecognitionRecyclerView. The 0
        // means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (com.lornera.app.views.views.FastReportView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.lornera.common.views.components.CommonPermissionPurpose) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.lornera.common.base.adapter.RecognitionRecyclerView) bindings[5]
            );
        // Clears the root layout's tag once the slot array has been built.
        this.body.setTag(null);

        // Attaches this binding to the root view so later lookups from that view return it.
        setRootTag(root);
        // Overrides the all-ones starting value with 0x2 and requests a rebind.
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
            // Any nonzero bit counts as pending. Reading under the same lock as the writers keeps
            // this consistent with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and drops to false for every id except 1. Passing null for id 1 clears
        // the stored view model.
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
        // Returns false because there are no observed fields to report a change for.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets all bits at once and applies nothing to the views.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
