/*
 * Keeps a card tips layout in step with an OcrCameraViewModel. The root is shown only while the
 * view model's collect mode is 4000 and its detail value is 4002, and the scan-now text is
 * clickable only while an idle-state flag is true. That click is forwarded to startCardTake(4002,
 * 0). Setters and observable listeners set bits in mDirtyFlags under the object lock.
 * executeBindings then copies and clears those bits and redoes only the view updates whose bits
 * are set, re-registering the three watched observables each time it reads them from the view
 * model.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickCallback;

public class ViewCardHouseholdTipsBindingImpl extends ViewCardHouseholdTipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 4 of the array filled by mapBindings. Slot 0 is the root and
        // slot 1 the scan-now text view, which are found by their binding tags rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.img_feature_card_sample, 2);
        sViewsWithIds.put(com.lornera.app.R.id.tv_card_hint, 3);
        sViewsWithIds.put(com.lornera.app.R.id.tv_card_hint_1, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Single listener instance, built once in the constructor with source id 1, then attached
     * again by every executeBindings pass whose flags touch the click state.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    public ViewCardHouseholdTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the highest index used, 4, plus one. mapBindings walks root once to fill
        // them before the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardHouseholdTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can watch, matching local field ids 0, 1
        // and 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared once the views are found so the lookup tags do not stay on them;
        // setRootTag then marks root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new ClickCallback(this, 1);
        // Schedules a first rebind at once, so visibility and the click state are applied even
        // before any view model is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than OR-ing. Every mask tested in executeBindings
     * contains that bit, so the next pass runs all view updates; before the first call the field
     * holds all ones.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, that is, a change has been recorded but executeBindings has not
     * yet consumed it.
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
     * Only variable id 1 is recognised. Any other id leaves the binding unchanged and returns
     * false, so the caller can tell the variable does not belong to this layout.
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
     * The view model is not read here. Bit 0x8 lies in both masks 0x19 and 0x1e, so the next pass
     * re-reads all three observables from the new object, or from null, which hides the root and
     * makes the text unclickable.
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
     * Runs when a registered observable changes; the local field id chooses the handler, and a
     * true result tells the base class to schedule a rebind. Unknown ids return false.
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
     * Field id 0 is the whole-value change an ObservableBoolean or ObservableInt reports when set,
     * and other ids are ignored. Bit 0x1 appears only in mask 0x19, so only the click state is
     * refreshed.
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
     * Bit 0x2 appears only in mask 0x1e, so a detail change recomputes the root's visibility
     * without touching the click listener.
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
     * Bit 0x4, like 0x2, is tested only through mask 0x1e and so refreshes visibility alone.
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
        // Flags are copied and cleared under the lock. A change arriving while bindings run sets a
        // new bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmGetPurposeDetailObservable4002 = false;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        int vmPurposeCollectModeGet = 0;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        int vmPurposeDetailObservableGet = 0;
        boolean vmPurposeCollectMode4000 = false;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        boolean vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4002 = false;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, after setVm the flags are 0x8, and 0x8 & 0x19 is 0x8, so this branch
            // runs; after only a detail change they are 0x2, and 0x2 & 0x19 is 0, so it is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.firstLevelFuncRvIdleStateObservable
                        vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                    }
                    // Registering under id 0 routes later changes of this observable back through
                    // onFieldChange. Passing null, as happens when the view model is null, drops
                    // any earlier registration.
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
                    if(vmPurposeDetailObservableGet == 4002) {
                            vmGetPurposeDetailObservable4002 = true;
                    }
                    if(vmPurposeCollectModeGet == 4000) {
                            vmPurposeCollectMode4000 = true;
                    }
                }

                    // True only when both tests pass; with a null view model both values stay 0,
                    // giving false. For example, mode 4000 with detail 4001 gives false, and mode
                    // 4000 with detail 4002 gives true.
                    vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4002 = (vmPurposeCollectMode4000) ? (vmGetPurposeDetailObservable4002) : false;
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeCollectModeInt4000Int0VmGetPurposeDetailObservableInt4002);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The listener goes in with the idle flag as the clickable state. While that flag is
            // false, or its observable is missing, the text view does not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, this.mCallback27, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read at click time. A click after setVm(null) does nothing, and after a new setVm
        // it reaches the new view model without re-attaching the listener. sourceId is not
        // checked, since this layout has one callback.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // Passes the same 4002 that the visibility test requires of the detail value, with 0
            // as the second argument.
            vm.startCardTake(4002, 0);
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
