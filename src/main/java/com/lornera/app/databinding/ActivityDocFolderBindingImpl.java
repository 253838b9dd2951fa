/*
 * Supplies the folder screen's views to its parent binding and keeps one of them, lyWXPdf, in step
 * with a build check. mapBindings fills 22 slots using the id map. The constructor casts those
 * slots in the parent's parameter order. invalidateAll then sets the single dirty bit, so the
 * first executeBindings passes the negation of BuildInfo.isSpecialBuild() to setVisibleOrGone for
 * lyWXPdf.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

public class ActivityDocFolderBindingImpl extends ActivityDocFolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) and slot 1 (lyWXPdf) are not listed; every other view with an id takes
        // a slot from 2 to 21.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.tool, 5);
        sViewsWithIds.put(R.id.document_fdj, 6);
        sViewsWithIds.put(R.id.document_ver, 7);
        sViewsWithIds.put(R.id.img_ver_or_hor, 8);
        sViewsWithIds.put(R.id.document_sort, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.layoutEmpty, 11);
        sViewsWithIds.put(R.id.lyPdf, 12);
        sViewsWithIds.put(R.id.imgPdf, 13);
        sViewsWithIds.put(R.id.lyPic, 14);
        sViewsWithIds.put(R.id.imgPic, 15);
        sViewsWithIds.put(R.id.imgWXPdf, 16);
        sViewsWithIds.put(R.id.lyCamera, 17);
        sViewsWithIds.put(R.id.imgCamera, 18);
        sViewsWithIds.put(R.id.lyDoc, 19);
        sViewsWithIds.put(R.id.imgDoc, 20);
        sViewsWithIds.put(R.id.folderAdd, 21);
    }
    /**
     * Only bit 0 is used. The -1 start keeps the binding pending until the constructor's
     * invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDocFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indices 0 to 21, the highest entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityDocFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 fills the lyWXPdf position in the parent's argument list. The leading 0 means no
        // fields are observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (soup.neumorphism.NeumorphCardView) bindings[5]
            );
        // lyWXPdf and the root are the views captured without an id. Their tags are cleared before
        // setRootTag ties the root to this binding.
        this.lyWXPdf.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass so the visibility gets applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock, so it cannot interleave with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit remains, that is, from invalidateAll until the next
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variables; true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a request that arrives mid-pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean specialBuild = false;
        boolean notSpecialBuild = false;
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: if isSpecialBuild() returns false, notSpecialBuild is true, and that value
            // reaches lyWXPdf. Both values are read only when bit 0 is set.
            specialBuild = com.lornera.common.app.BuildInfo.isSpecialBuild();
            notSpecialBuild = !(specialBuild);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.lyWXPdf, notSpecialBuild);
        }
    }
}
