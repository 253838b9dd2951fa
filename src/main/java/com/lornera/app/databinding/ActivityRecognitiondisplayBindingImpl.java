/*
 * Concrete binding for activity_recognitiondisplay. A static table maps ten view ids to slots in
 * an array filled by mapBindings, and the constructor hands those slots to the parent's fields. It
 * has one bindable variable, vm, but executeBindings applies nothing from it. invalidateAll sets
 * the dirty flags and requests a rebind; executeBindings resets them to zero, after which
 * hasPendingBindings reports false.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRecognitiondisplayBindingImpl extends ActivityRecognitiondisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are array indexes: 0 holds the root, and ids take 1 to 10, matching the
        // bindings[] casts in the constructor. The 11 passed to mapBindings is the array size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.title_bar, 1);
        sViewsWithIds.put(com.lornera.app.R.id.select, 2);
        sViewsWithIds.put(com.lornera.app.R.id.ll_pic, 3);
        sViewsWithIds.put(com.lornera.app.R.id.tv_pic, 4);
        sViewsWithIds.put(com.lornera.app.R.id.v_pic, 5);
        sViewsWithIds.put(com.lornera.app.R.id.ll_tag, 6);
        sViewsWithIds.put(com.lornera.app.R.id.tv_tag, 7);
        sViewsWithIds.put(com.lornera.app.R.id.v_tag, 8);
        sViewsWithIds.put(com.lornera.app.R.id.root_word, 9);
        sViewsWithIds.put(com.lornera.app.R.id.vp, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityRecognitiondisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and stores each view whose id is in sViewsWithIds into
        // its slot, producing the array the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRecognitiondisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Slot indexes here must match the table
        // above; for example, bindings[3] is ll_pic, passed as llPic.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.lornera.common.views.components.CommonActionBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the library find this binding
        // from the root view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first binding pass is scheduled only after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than combines the flags. Any nonzero value makes
                // hasPendingBindings true until executeBindings runs.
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
        // Variable id 1 goes to setVm; any other id returns false, telling the caller the variable
        // is not part of this layout.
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
        // Stores the view model without marking dirty or requesting a rebind, so assigning it
        // triggers no binding pass by itself.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Uses the same lock as invalidateAll and hasPendingBindings, so a reader sees either
            // the earlier flags or zero; no view is updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
