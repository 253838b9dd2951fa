/*
 * Binds the diploma tips card to an OcrCameraViewModel. The root layout's visibility comes from
 * purpose detail equal to 4013 together with collect mode equal to 4000, and the scan-now view is
 * clickable only while the idle-state boolean is true. Changes arrive through setVm or through the
 * three registered observables, each setting its own bit in mDirtyFlags. executeBindings consumes
 * those bits and redoes only the affected outputs. Tapping scan-now calls startCardTake(4013, 0)
 * on the current view model.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

public class ViewCardDiplomaTipsBindingImpl extends ViewCardDiplomaTipsBinding implements callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings places views found by id at indices 2 to 4; the root and the scan-now view
        // take indices 0 and 1, so the array passed below has 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_feature_card_sample, 2);
        sViewsWithIds.put(R.id.tv_card_hint, 3);
        sViewsWithIds.put(R.id.tv_card_hint_1, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public ViewCardDiplomaTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardDiplomaTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0, 1 and 2, the ids that updateRegistration and
        // onFieldChange use; each bindings index cast here must match sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new callback.ClickCallback(this, 1);
        // Before this call mDirtyFlags holds all ones; afterwards it holds only 0x10, whose bit
        // passes both the 0x19 and 0x1e tests, so the first pass sets visibility and clickability
        // even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Variable id 1 is the view model; other ids are rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 3; since 0x8 & 0x19 and 0x8 & 0x1e are both non-zero, the next pass re-reads every
     * observable from the new view model and moves the listeners to it.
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
     * localFieldId is the slot given to updateRegistration: 0 for the idle-state boolean, 1 for
     * purpose detail and 2 for collect mode.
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
     * Each handler sets its bit only for fieldId 0, the id reported when the observable's value is
     * set; other ids return false.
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
    private boolean onChangeVmPurposeDetailObservable(androidx.databinding.ObservableInt VmPurposeDetailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are copied and cleared under the lock before anything is read, so a concurrent change
     * re-marks the flags instead of being lost. Example: a new idle-state value gives flags 0x1;
     * 0x1 & 0x19 is non-zero, refreshing clickability, while 0x1 & 0x1e is 0, leaving visibility
     * alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmPurposeDetail4013 = false;
        boolean vmPurposeCollectMode4000 = false;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        boolean vmPurposeDetail4013VmPurposeCollectMode4000 = false;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        int vmPurposeDetailObservableGet = 0;
        int vmPurposeCollectModeGet = 0;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.firstLevelFuncRvIdleStateObservable
                    vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                }
                // Re-registration detaches slot 0 from an observable the view model no longer
                // returns; with a null view model the slot is emptied.
                updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);


                if (vmFirstLevelFuncRvIdleStateObservable != null) {
                    // read vm.firstLevelFuncRvIdleStateObservable.get()
                    vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                }
            }
        }
        // When vm is null both ints stay 0, so the combined result is false and the root is passed
        // false.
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


                // read vm.purposeDetail == 4013
                vmPurposeDetail4013 = (vmPurposeDetailObservableGet) == (4013);
                // read vm.purposeCollectMode == 4000
                vmPurposeCollectMode4000 = (vmPurposeCollectModeGet) == (4000);


                // read (vm.purposeDetail == 4013) && (vm.purposeCollectMode == 4000)
                vmPurposeDetail4013VmPurposeCollectMode4000 = ((vmPurposeDetail4013)) && ((vmPurposeCollectMode4000));
        }
        // Example: purpose detail 4013 with collect mode 4000 yields true; 4013 with collect mode
        // 0 yields false.
        if ((dirtyFlags & 0x1eL) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeDetail4013VmPurposeCollectMode4000);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setClickListener attaches mCallback24 whatever the value and uses the idle-state
            // boolean only to set clickability.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback24, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The null test uses the copy of mVm taken on entry, so the check and the call see the
        // same object; a click with no view model is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // The value 4013 matches the purpose detail value that gates this card's visibility.
            vm.startCardTake(4013, 0);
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
