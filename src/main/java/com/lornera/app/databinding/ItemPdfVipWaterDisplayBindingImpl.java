/*
 * Maps the watermark display layout's views into the superclass fields and runs a minimal rebind
 * cycle that only clears its dirty flags. The constructor resolves all views in one pass over the
 * hierarchy, tags the root, and then requests an initial rebind. mDirtyFlags is the only mutable
 * state, and every access to it is guarded by synchronized(this).
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

public class ItemPdfVipWaterDisplayBindingImpl extends ItemPdfVipWaterDisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to its slot in the bindings array. Slot 0 is left for the outer root
        // view, and slots 1 to 10 hold the children, which is why mapBindings is asked for 11
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.vipLy, 3);
        sViewsWithIds.put(R.id.deleteLy, 4);
        sViewsWithIds.put(R.id.vipImg, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.vipOverseaLy, 7);
        sViewsWithIds.put(R.id.deleteOverseaLy, 8);
        sViewsWithIds.put(R.id.vipOverseaImg, 9);
        sViewsWithIds.put(R.id.deleteOversea, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemPdfVipWaterDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemPdfVipWaterDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot numbers above; for example, R.id.delete was put at 6, so
        // bindings[6] becomes the delete ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // The layout root is a RelativeLayout, while the field named root is the ConstraintLayout
        // found in slot 1.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so later lookups on that view return this instance.
        setRootTag(root);
        // The field initializer sets mDirtyFlags to all ones after super returns. This call then
        // narrows it to 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used, and any nonzero value makes hasPendingBindings
                // return true.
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
        // The binding tracks no observable fields (count 0 passed to super), so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables or expressions to apply, a rebind only clears the flags, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
