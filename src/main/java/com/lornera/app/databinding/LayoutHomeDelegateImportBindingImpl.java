/*
 * Binds the default variant of the home import row. mapBindings collects its root and four rows
 * into a five-slot array, and the rows in slots 1 to 4 are passed to the base fields. The root in
 * slot 0 is held here. Dirty tracking is reduced to a single bit. invalidateAll sets it and
 * schedules a rebind, and executeBindings only resets it, because nothing in the layout is bound.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

/**
 * Binds the default variant of layout_home_delegate_import. The layout declares no
 * variables and no expressions.
 */
public class LayoutHomeDelegateImportBindingImpl extends LayoutHomeDelegateImportBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Row ids start at slot 1 because slot 0 of the bindings array always holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.import_pdf, 1);
        sViewsWithIds.put(R.id.import_pic, 2);
        sViewsWithIds.put(R.id.import_wx_pdf, 3);
        sViewsWithIds.put(R.id.recycle_bin, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutHomeDelegateImportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs five entries: one root and four rows with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHomeDelegateImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has served its purpose once mapBindings has run, so it is cleared.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding and the static bind look this binding up from its root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit in use; from here until executeBindings, hasPendingBindings
                // reports true.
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
        synchronized(this) {
            // No view is written because the layout has no expressions; clearing the flags ends
            // the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
