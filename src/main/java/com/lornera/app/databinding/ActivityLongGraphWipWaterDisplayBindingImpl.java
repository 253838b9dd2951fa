/*
 * Concrete binding for the long-graph display layout. The constructor maps the inflated tree into
 * a nine-slot array, casts the slots into the base fields and registers the included tips binding
 * as a child. State lives in mDirtyFlags: bit 0x2 requests a full recompute and bit 0x1 marks a
 * change reported by the included binding. executeBindings takes and clears the flags under the
 * object lock, sets the visibility of pdfWaterVip from BuildInfo.isOversea, then runs the included
 * binding's own pending work. invalidateAll, hasPendingBindings and setLifecycleOwner each forward
 * to the included binding so the two stay in step.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.common.app.BuildInfo;

public class ActivityLongGraphWipWaterDisplayBindingImpl extends ActivityLongGraphWipWaterDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all: slots 0 to 2 are the root, waterVipLy and pdfWaterVip, slot 3 is the
        // included layout, and slots 4 to 8 are the views with IDs listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view_vip_water_tips include sits inside slot 1 (waterVipLy), and its binding goes
        // into slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_vip_water_tips"},
            new int[] {3},
            new int[] {com.lornera.app.R.layout.view_vip_water_tips});
        // Maps each view ID to its slot, so title_bar ends up in bindings[4] and share in
        // bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.ry, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.save, 7);
        sViewsWithIds.put(R.id.share, 8);
    }

    public ActivityLongGraphWipWaterDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLongGraphWipWaterDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the included binding, which onFieldChange handles as
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lornera.app.databinding.ViewVipWaterTipsBinding) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.lornera.common.views.ZoomRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.lornera.common.views.components.CommonActionBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the tags that let mapBindings locate these views, now that they are held in
        // fields.
        this.bg.setTag(null);
        setContainedBinding(this.overseaWaterVipLy);
        this.pdfWaterVip.setTag(null);
        this.waterVipLy.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets pdfWaterVip's visibility even
        // though no variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so a pending 0x1 bit is replaced by the
                // full-rebind bit.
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
        // Pending work in the included binding counts as pending here too, even when this object's
        // own flags are zero.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included binding observes the same lifecycle as this
        // one.
        overseaWaterVipLy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the included binding, is observed; any other localFieldId reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeOverseaWaterVipLy((com.lornera.app.databinding.ViewVipWaterTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverseaWaterVipLy(com.lornera.app.databinding.ViewVipWaterTipsBinding OverseaWaterVipLy, int fieldId) {
        // 0 is the id for "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // executeBindings does not test bit 0x1. It keeps hasPendingBindings true
                    // until the next executeBindings clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and resets them under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showPdfWaterVip = false;
        if ((dirtyFlags & 0x2L) != 0) {
            // For example, when isOversea returns true, showPdfWaterVip is false and that value is
            // passed to setVisibleOrGone for pdfWaterVip.
            showPdfWaterVip = !BuildInfo.isOversea();
        }
        // Skipped when only 0x1 was set, so a change in the included binding alone leaves
        // pdfWaterVip as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.pdfWaterVip, showPdfWaterVip);
        }
        // Runs on every pass, whatever the flags, and lets the included binding do its own pending
        // work.
        executeBindingsOn(overseaWaterVipLy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
