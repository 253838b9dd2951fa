/*
 * Binds the identity-card tips layout to an OcrCameraViewModel. The root is shown only while
 * collect mode is 4000 and the detail value is 4001, and the scan-now text is clickable only while
 * an idle-state flag is true. A click calls startCardTake(4001, 0). Setters and observable
 * listeners record changes as bits in mDirtyFlags under the object lock. executeBindings later
 * takes and clears those bits and re-applies only the affected views, re-registering the three
 * watched observables as it reads them.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickCallback;

public class ViewCardIdentityTipsBindingImpl extends ViewCardIdentityTipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 of the mapBindings array are found by view id. Slot 0 (the root) and slot 1
        // (the scan-now text) are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.img_feature_card_sample, 2);
        sViewsWithIds.put(com.lornera.app.R.id.tv_card_hint, 3);
        sViewsWithIds.put(com.lornera.app.R.id.tv_card_hint_1, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * One listener with source id 1, created in the constructor and reattached to tvScanNow
     * whenever a pass touches the click state.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public ViewCardIdentityTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indexes 0 through 4. mapBindings fills them in one walk of root before
        // the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardIdentityTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three watchable observables, under local field ids 0 to 2, which updateRegistration and
        // onFieldChange share.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags after lookup keeps the lookup tags off the views; setRootTag then ties
        // root to this binding.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new ClickCallback(this, 1);
        // Forces a first rebind, so visibility and clickability are set before any view model
        // arrives.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10. That bit is in every mask executeBindings tests, so all
     * updates run next pass; until the first call the field holds all ones.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment a change sets a bit until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the view model. Other ids change nothing and return false, telling the
     * caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: vm
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x8 instead of reading the view model now. Since 0x8 lies in masks 0x19 and 0x1e,
     * the next pass re-reads every observable, and a null view model hides the root and disables
     * the click.
     */
    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches an observable change by its local field id; true makes the base class schedule a
     * rebind, and unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFirstLevelFuncRvIdleStateObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmPurposeDetailObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change reported by set on ObservableBoolean or
     * ObservableInt, counts. Bit 0x1 lies only in mask 0x19, so only the click state is redone.
     */
    private boolean onChangeVmFirstLevelFuncRvIdleStateObservable(androidx.databinding.ObservableBoolean VmFirstLevelFuncRvIdleStateObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies only in mask 0x1e, so only visibility is recomputed.
     */
    private boolean onChangeVmPurposeDetailObservable(androidx.databinding.ObservableInt VmPurposeDetailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 also lies only in mask 0x1e and refreshes visibility alone.
     */
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock means a change made during this pass sets a
        // new bit and is handled by a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmGetPurposeDetailObservable4001 = false;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        int vmPurposeCollectModeGet = 0;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        int vmPurposeDetailObservableGet = 0;
        boolean vmPurposeCollectMode4000 = false;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        boolean vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4001 = false;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, flags of 0x10 after invalidateAll give 0x10 & 0x19 = 0x10, so this
            // runs; flags of 0x4 give 0x4 & 0x19 = 0, so it is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.firstLevelFuncRvIdleStateObservable
                        vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                    }
                    // Registration under id 0 routes this observable's changes to onFieldChange; a
                    // null argument removes any earlier registration.
                    updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);


                    if (vmFirstLevelFuncRvIdleStateObservable != null) {
                        // read vm.firstLevelFuncRvIdleStateObservable.get()
                        vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                    }
            }
            if ((dirtyFlags & 0x1eL) != 0) {



                    if (vm != null) {
                        // read vm.purposeDetailObservable
                        vmPurposeDetailObservable = vm.getPurposeDetailObservable();
                        // read vm.purposeCollectMode
                        vmPurposeCollectMode = vm.getPurposeCollectMode();
                    }
                    updateRegistration(1, vmPurposeDetailObservable);
                    updateRegistration(2, vmPurposeCollectMode);


                    if (vmPurposeDetailObservable != null) {
                        // read vm.purposeDetailObservable.get()
                        vmPurposeDetailObservableGet = vmPurposeDetailObservable.get();
                    }
                    if (vmPurposeCollectMode != null) {
                        // read vm.purposeCollectMode.get()
                        vmPurposeCollectModeGet = vmPurposeCollectMode.get();
                    }


                if((dirtyFlags & 0x1eL) != 0) {
                    if(vmPurposeDetailObservableGet == 4001) {
                            vmGetPurposeDetailObservable4001 = true;
                    }
                    if(vmPurposeCollectModeGet == 4000) {
                            vmPurposeCollectMode4000 = true;
                    }
                }

                    // Visible only when both tests hold. For example, mode 4000 with detail 4001
                    // gives true, mode 4000 with detail 4002 gives false, and a null view model
                    // leaves both at 0 and gives false.
                    vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4001 = (vmPurposeCollectMode4000) ? (vmGetPurposeDetailObservable4001) : false;
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4001);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The idle flag is passed as the clickable state with the listener, so taps are
            // ignored while it is false or its observable is missing.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, this.mCallback28, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The view model is read when the click happens, so setVm takes effect here without
        // reattaching the listener, and with null nothing is called. sourceId goes unchecked
        // because there is one callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // Passes the same 4001 that the visibility test requires of the detail value, with 0
            // as the second argument.
            vm.startCardTake(4001, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.firstLevelFuncRvIdleStateObservable
        flag 1 (0x2L): vm.purposeDetailObservable
        flag 2 (0x4L): vm.purposeCollectMode
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
