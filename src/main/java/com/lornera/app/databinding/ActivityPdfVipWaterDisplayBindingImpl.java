/*
 * Keeps the PDF watermark screen's visibility in step with BuildInfo.isOversea(). The constructor
 * maps the inflated tree into nine slots, registers the included tips binding and calls
 * invalidateAll, which sets dirty bit 0x2 and requests a rebind. executeBindings then snapshots
 * and clears the bits. When bit 0x2 is set, it passes opposite flags to setVisibleOrGone for the
 * tips root and the pdfWaterVip image, then runs the included binding's own pass.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lornera.app.BR;
import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;

public class ActivityPdfVipWaterDisplayBindingImpl extends ActivityPdfVipWaterDisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1 (waterVipLy) contains the include of view_vip_water_tips, and its binding is
        // stored in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_vip_water_tips"},
            new int[] {3},
            new int[] {R.layout.view_vip_water_tips});
        // Views that have ids but no expressions get the fixed slots 4 to 8, which match the casts
        // in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.ry, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.setting, 7);
        sViewsWithIds.put(R.id.share, 8);
    }

    public ActivityPdfVipWaterDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPdfVipWaterDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (ViewVipWaterTipsBinding) bindings[3]
            , (ImageView) bindings[2]
            , (ZoomRecyclerView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (CommonActionBar) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        // Slots 0, 1 and 2 were found by their tags during mapBindings, and those tags are cleared
        // once the views are held.
        this.bg.setTag(null);
        setContainedBinding(this.overseaWaterVipLy);
        this.pdfWaterVip.setTag(null);
        this.waterVipLy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped and 0x2
                // alone makes the next pass reread isOversea.
                mDirtyFlags = 0x2L;
        }
        overseaWaterVipLy.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overseaWaterVipLy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overseaWaterVipLy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverseaWaterVipLy((ViewVipWaterTipsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverseaWaterVipLy(ViewVipWaterTipsBinding OverseaWaterVipLy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to any single field of the included binding are ignored; only BR._all marks this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a flag set while this pass runs is
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean overseaOpt = false;
        boolean overseaOnline = false;
        // Example: after invalidateAll, dirtyFlags is 0x2. On an oversea build overseaOpt is true
        // and overseaOnline false, so the tips root gets true and pdfWaterVip gets false. If only
        // 0x1 is set, neither block runs.
        if ((dirtyFlags & 0x2L) != 0) {
                // read overseaOpt
                overseaOpt = BuildInfo.isOversea();

                // read overseaOnline
                overseaOnline = !overseaOpt;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.overseaWaterVipLy.getRoot(), overseaOpt);
            BindingAdaptersKt.setVisibleOrGone(this.pdfWaterVip, overseaOnline);
        }
        executeBindingsOn(overseaWaterVipLy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overseaWaterVipLy
        flag 1 (0x2L): null
    flag mapping end*/
}
