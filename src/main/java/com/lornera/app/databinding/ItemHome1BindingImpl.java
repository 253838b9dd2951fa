/*
 * Concrete data binding for item_home1. It maps the layout's views into a slot array, fills the
 * parent's fields from that array and keeps one dirty bit that drives its only expression, the
 * scan button's visibility. The constructor ends with invalidateAll, which sets the bit and
 * requests a rebind. executeBindings later takes and clears the flags under the object lock and
 * applies BuildInfo.isPad to ivScan. With no variables or observed fields, only invalidateAll
 * causes a new evaluation.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;

public class ItemHome1BindingImpl extends ItemHome1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to indices in the bindings array. Slots 0 and 1, which the constructor
        // casts to the root and ivScan, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerly, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.iv_sign, 4);
        sViewsWithIds.put(R.id.tv_sign_toast, 5);
        sViewsWithIds.put(R.id.bannerImg, 6);
    }

    public ItemHome1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one more than the highest index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHome1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        this.ivScan.setTag(null);
        this.root.setTag(null);
        // Stores this binding on the root view so later lookups for that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, an invalidateAll that arrives during
            // this pass sets the bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        boolean showScan = false;

        if ((dirtyFlags & 0x1L) != 0) {
                // the scan button is shown only when not running on a pad
                showScan = !BuildInfo.isPad();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.ivScan, showScan);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
