/*
 * Binds a document-details layout to a DocumentDetailsViewModel and turns taps on four button
 * views into calls on that view model. The public constructor has mapBindings gather the layout's
 * views into a 24-slot array, passes them to the superclass, and creates four ClickCallback
 * objects that report their source id back to _internalCallbackOnClick. One dirty-flag word is
 * shared by setVm, invalidateAll, onFieldChange and executeBindings, and it is guarded by
 * synchronizing on this binding. The included login-hint binding follows this one: it is
 * invalidated, checked for pending work, given the lifecycle owner and executed whenever this
 * binding is.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

import callback.ClickCallback;

public class DelegateRecognitionimageBindingImpl extends DelegateRecognitionimageBinding implements ClickCallback.Listener {

    /**
     * Describes the single included layout, view_login_hint, which sits inside the root (slot 0)
     * and is stored at bindings slot 5.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 24 is the size of the bindings array: the root at 0, four tagged views at 1–4, the
        // include at 5 and the id-mapped views at 6–23.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0
                , new String[]{"view_login_hint"}
                , new int[]{5}
                , new int[]{R.layout.view_login_hint});
        // Maps each view id to the slot that mapBindings fills with the matching view. Slots 1–4
        // have no id entry here, so those views are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zoomRv, 6);
        sViewsWithIds.put(R.id.bottom, 7);
        sViewsWithIds.put(R.id.img_add, 8);
        sViewsWithIds.put(R.id.tv_add, 9);
        sViewsWithIds.put(R.id.v_add, 10);
        sViewsWithIds.put(R.id.btn_edit_pdf, 11);
        sViewsWithIds.put(R.id.img_edit_pdf, 12);
        sViewsWithIds.put(R.id.tv_edit_pdf, 13);
        sViewsWithIds.put(R.id.v_edit_pdf, 14);
        sViewsWithIds.put(R.id.img_share, 15);
        sViewsWithIds.put(R.id.tv_share, 16);
        sViewsWithIds.put(R.id.v_share, 17);
        sViewsWithIds.put(R.id.img_del, 18);
        sViewsWithIds.put(R.id.tv_del, 19);
        sViewsWithIds.put(R.id.v_del, 20);
        sViewsWithIds.put(R.id.img_more, 21);
        sViewsWithIds.put(R.id.tv_more, 22);
        sViewsWithIds.put(R.id.bottom_yy, 23);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    /**
     * mapBindings walks the inflated tree once and returns the 24-entry array that the private
     * constructor unpacks.
     */
    public DelegateRecognitionimageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DelegateRecognitionimageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The only one is the included login-hint
        // binding, which arrives as local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (com.lornera.app.vip.widget.VipTagConstraintLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[15]
                , (com.lornera.app.databinding.ViewLoginHintBinding) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[17]
                , (com.lornera.common.base.adapter.RecognitionRecyclerView) bindings[6]
                );
        // These four views were located through binding tags during mapping, and those tags are
        // cleared now that the views are held in fields.
        this.btnAdd.setTag(null);
        this.btnDel.setTag(null);
        this.btnMore.setTag(null);
        this.btnShare.setTag(null);
        // Registers the included binding as contained in this one, so its updates run as part of
        // this binding.
        setContainedBinding(this.includeLoginHint);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback29 = new ClickCallback(this, 1);
        mCallback30 = new ClickCallback(this, 2);
        mCallback32 = new ClickCallback(this, 4);
        mCallback31 = new ClickCallback(this, 3);
        // Sets only the invalidate-all bit, so the first executeBindings pass attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeLoginHint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLoginHint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeLoginHint((com.lornera.app.databinding.ViewLoginHintBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change to the included binding as a whole. It sets 0x1, and the include is
     * executed on every pass in any case.
     */
    private boolean onChangeIncludeLoginHint(com.lornera.app.databinding.ViewLoginHintBinding IncludeLoginHint, int fieldId) {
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
        this.includeLoginHint.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Source id 1, attached to btnAdd, adds a page.
            case 1: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.addPage();
                }
            }
            break;
            // Source id 2, attached to btnShare, opens sharing.
            case 2: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.openShare();
                }
            }
            break;
            // Source id 3, attached to btnDel, deletes a page.
            case 3: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.deletePage();
                }
            }
            break;
            // Source id 4, attached to btnMore, opens the more actions.
            case 4: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.openMore();
                }
            }
            break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on invalidate-all. For example, after setVm the flags are
        // 0x2, and 0x2 & 0x4 = 0, so this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAdd.setOnClickListener(mCallback29);
            this.btnDel.setOnClickListener(mCallback31);
            this.btnMore.setOnClickListener(mCallback32);
            this.btnShare.setOnClickListener(mCallback30);
        }
        // Runs the included binding's pending work on every pass, whichever bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includeLoginHint);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeLoginHint
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
