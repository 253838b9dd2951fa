/*
 * Implements DialogShareBinding. It maps the dialog_share view tree into fixed slots and keeps a
 * dirty-flag word guarded by the instance lock. invalidateAll and onFieldChange record changes as
 * bits, and invalidateAll also requests a rebind. executeBindings then reads and clears the bits
 * and, depending on BuildInfo.isOversea(), sets visibility on the included ViewVipWaterTipsBinding
 * root and on pdfWaterVip. It also lets the included binding run its own pending bindings.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogShareBindingImpl extends DialogShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots. 0 is the root, and 1 to 3 hold waterVipLy, pdfWaterVip and the included
        // binding. 4 to 13 are the views found by ID below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view in slot 1 contains an include of view_vip_water_tips, whose binding is stored
        // in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_vip_water_tips"},
            new int[] {3},
            new int[] {com.lornera.app.R.layout.view_vip_water_tips});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.left_tv, 4);
        sViewsWithIds.put(com.lornera.app.R.id.cross_img, 5);
        sViewsWithIds.put(com.lornera.app.R.id.newName_ly, 6);
        sViewsWithIds.put(com.lornera.app.R.id.newName_edit_ly, 7);
        sViewsWithIds.put(com.lornera.app.R.id.newName_edit, 8);
        sViewsWithIds.put(com.lornera.app.R.id.folder_cross, 9);
        sViewsWithIds.put(com.lornera.app.R.id.newName, 10);
        sViewsWithIds.put(com.lornera.app.R.id.paintbrush, 11);
        sViewsWithIds.put(com.lornera.app.R.id.docRy, 12);
        sViewsWithIds.put(com.lornera.app.R.id.ver_ry, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, which
        // onFieldChange receives as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.lornera.app.databinding.ViewVipWaterTipsBinding) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.overseaWaterVipLy);
        this.pdfWaterVip.setTag(null);
        this.waterVipLy.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because it schedules executeBindings, which reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the only bit executeBindings acts on, and it
                // replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        overseaWaterVipLy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // forwards to it.
        if (overseaWaterVipLy.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverseaWaterVipLy((com.lornera.app.databinding.ViewVipWaterTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverseaWaterVipLy(com.lornera.app.databinding.ViewVipWaterTipsBinding OverseaWaterVipLy, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other field ID is ignored.
        // executeBindings does not test 0x1, so such a change leads only to the included binding
        // running its own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overseaWaterVipLy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies, then clears, the flags under the lock. A change that arrives while bindings
            // run therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean overseaWaterVipLyGoneGoneVisibleVisible = false;
        boolean overseaWaterVipLyVisibleGoneGoneVisible = false;

        if ((dirtyFlags & 0x2L) != 0) {

                    // read BuildInfo.isOversea()
                    overseaWaterVipLyGoneGoneVisibleVisible = com.lornera.common.app.BuildInfo.isOversea();
                    // The two booleans are always opposite, so exactly one of the two views below
                    // is passed true. Example: with isOversea() true, the included root gets true
                    // and pdfWaterVip gets false.
                    overseaWaterVipLyVisibleGoneGoneVisible = !overseaWaterVipLyGoneGoneVisibleVisible;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.overseaWaterVipLy.getRoot(), overseaWaterVipLyGoneGoneVisibleVisible);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.pdfWaterVip, overseaWaterVipLyVisibleGoneGoneVisible);
        }
        // Runs even when no bit was set, so the included binding applies its own changes whenever
        // this one executes.
        executeBindingsOn(overseaWaterVipLy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overseaWaterVipLy
    flag mapping end*/
}
