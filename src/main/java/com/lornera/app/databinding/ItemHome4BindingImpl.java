/*
 * Concrete data binding for item_home4 whose only binding work is forwarding to the included
 * import layout. The static tables tell mapBindings where each view lands in an 11-slot array, and
 * the constructors pass those slots to the parent's fields. mDirtyFlags records pending work:
 * onFieldChange sets a bit when importLayout changes, and invalidateAll marks everything dirty and
 * requests a rebind. executeBindings clears the flags and runs the included binding, evaluating
 * nothing of its own.
 */
package com.lornera.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHome4BindingImpl extends ItemHome4Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the homeRyLy container, includes layout_home_delegate_import, and the binding
        // for that include is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"layout_home_delegate_import"},
            new int[] {2},
            new int[] {com.lornera.app.R.layout.layout_home_delegate_import});
        // IDs mapped here land in slots 3 to 10. Slot 0 is the root, and slots 1 and 2 come from
        // the include table above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.tv_title, 3);
        sViewsWithIds.put(com.lornera.app.R.id.to_all, 4);
        sViewsWithIds.put(com.lornera.app.R.id.way, 5);
        sViewsWithIds.put(com.lornera.app.R.id.rl_empty, 6);
        sViewsWithIds.put(com.lornera.app.R.id.ic_file_scan_empty, 7);
        sViewsWithIds.put(com.lornera.app.R.id.ry, 8);
        sViewsWithIds.put(com.lornera.app.R.id.emptyView, 9);
        sViewsWithIds.put(com.lornera.app.R.id.bottomLy, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemHome4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 11 views and bindings that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemHome4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, and onFieldChange treats local field 0 as
        // importLayout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.lornera.app.databinding.LayoutHomeDelegateImportBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Clearing the tag removes the mapping marker these views carried once they are bound, so
        // the tag slot is free for other uses.
        this.homeRyLy.setTag(null);
        // Registers importLayout as a child of this binding so that its rebind requests go through
        // this parent.
        setContainedBinding(this.importLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the value rather than OR-ing into it. It discards the
                // all-ones start value, because the field initializer runs before the constructor
                // body calls invalidateAll. Right after construction the flags therefore read 0x2.
                mDirtyFlags = 0x2L;
        }
        importLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first under the lock, and the included binding is
        // asked only when they are 0.
        if (importLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so both bindings follow one lifecycle.
        importLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds only while local field 0 stays tied to importLayout.
                return onChangeImportLayout((com.lornera.app.databinding.LayoutHomeDelegateImportBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImportLayout(com.lornera.app.databinding.LayoutHomeDelegateImportBinding ImportLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Sets bit 0x1 under the lock, and returning true tells the caller a
                        // rebind is needed. Any other field id returns false and leaves the flags
                        // unchanged.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included binding runs, so a change that arrives during
            // that run sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(importLayout);
    }
    // Bit 0 (0x1L): importLayout changed; bit 1 (0x2L): everything invalidated.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
