/*
 * Concrete binding for the document details layout. It sorts the inflated hierarchy into slots,
 * hands those slots to the parent's view fields, and tracks a dirty bit set under the instance
 * lock. The layout has no expressions, so setting the view model only stores it and
 * executeBindings only clears the flags.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

public class ActivityDocumentDetailsBindingImpl extends ActivityDocumentDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 through 11 and mapBindings is asked for 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.select, 2);
        sViewsWithIds.put(R.id.ll_pic, 3);
        sViewsWithIds.put(R.id.tv_pic, 4);
        sViewsWithIds.put(R.id.v_pic, 5);
        sViewsWithIds.put(R.id.ll_tag, 6);
        sViewsWithIds.put(R.id.tv_tag, 7);
        sViewsWithIds.put(R.id.v_tag, 8);
        sViewsWithIds.put(R.id.body, 9);
        sViewsWithIds.put(R.id.vp, 10);
        sViewsWithIds.put(R.id.permission_purpose, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public ActivityDocumentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDocumentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes here must agree with sViewsWithIds; for example, slot 9 is body and
        // slot 1 is titleBar.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lornera.common.views.components.CommonPermissionPurpose) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.lornera.common.views.components.CommonActionBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag records this binding on the root so it
        // can be found from the view later.
        this.rootView.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones once the super call returned.
        // invalidateAll replaces that value with 0x2 and schedules a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "vm" binding variable
        if (1 == variableId) {
            setVm((com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel) variable);
        }
        else {
            // Unknown ids change nothing and report false.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only resets the flags to 0. After that,
            // hasPendingBindings returns false until invalidateAll sets 0x2 again.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
