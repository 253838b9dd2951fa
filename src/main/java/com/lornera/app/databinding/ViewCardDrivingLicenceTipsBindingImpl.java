/*
 * Drives a RelativeLayout tips card from an OcrCameraViewModel by watching three of its
 * observables. The card root gets, through setVisibleOrGone, a flag that is true only when the
 * purpose detail equals 4003 and the collect mode equals 4000. The scan button is clickable only
 * while the idle-state boolean is true. setVm and onFieldChange only set bits in mDirtyFlags and
 * ask for a rebind; executeBindings later takes and clears those bits and recomputes just the
 * outputs they cover. A click on the scan button calls startCardTake(4003, 0) on whichever view
 * model is set at that moment.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lornera.app.R;

public class ViewCardDrivingLicenceTipsBindingImpl extends ViewCardDrivingLicenceTipsBinding implements callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array: the sample image and the two hint texts
        // take slots 2 to 4. Slot 0 (the root) and slot 1 (the scan button) have no entry here.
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
    private final android.view.View.OnClickListener mCallback14;

    public ViewCardDrivingLicenceTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the Object[] that mapBindings fills; its indexes must agree with
        // sViewsWithIds and with the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardDrivingLicenceTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, matching the registration ids 0 to 2 used by
        // updateRegistration and onFieldChange. bindings[1] is handed to the superclass as the
        // scan button.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the root and the scan button, the two views not located through
        // sViewsWithIds.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new callback.ClickCallback(this, 1);
        // Leaves only the invalidateAll bit set, so the first executeBindings reads every
        // observable and sets both outputs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x10 lies inside both masks that executeBindings tests (0x19
        // and 0x1e), so any bits it overwrites would have been recomputed anyway.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted, and any other id returns false. A value of the wrong
        // type for id 1 fails the cast with ClassCastException.
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 & 0x19 and 0x8 & 0x1e are both 0x8. A new view model therefore re-reads and
            // re-registers all three observables against the new object and refreshes both
            // outputs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the idle-state boolean, 1 the
        // purpose detail and 2 the collect mode. Any other slot returns false, so no rebind
        // happens.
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
    private boolean onChangeVmFirstLevelFuncRvIdleStateObservable(androidx.databinding.ObservableBoolean VmFirstLevelFuncRvIdleStateObservable, int fieldId) {
        // fieldId 0 is what the observable reports when its whole value changes; any other id is
        // ignored and returns false.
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
                    // 0x2 falls only in mask 0x1e, so a new purpose detail refreshes visibility
                    // but leaves the click setup alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: setting the collect mode sets 0x4. In executeBindings, 0x4 & 0x19
                    // is 0, so the idle block is skipped, while 0x4 & 0x1e is 0x4, so the
                    // visibility flag is rebuilt.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the same lock the setters use. A change arriving during
        // this pass then sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;
        int vmPurposeDetailObservableGet = 0;
        boolean vmPurposeCollectModeConvert4000Get = false;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet = 0;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        boolean vmPurposeDetailObservableInt4003GetInt4003 = false;
        boolean booleanAndroidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet4000 = false;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;

        // 0x1f covers all five bits. 0x19 covers the idle observable, vm and invalidateAll bits.
        // 0x1e covers the purpose detail, collect mode, vm and invalidateAll bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read Vm.firstLevelFuncRvIdleStateObservable
                        vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                    }
                    // Registering null when vm is null drops the listener from slot 0's previous
                    // observable. A different object moves the listener to it.
                    updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);


                    // With no view model or no observable, the clickable value stays false.
                    if (vmFirstLevelFuncRvIdleStateObservable != null) {
                        // read Vm.firstLevelFuncRvIdleStateObservable.get()
                        vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                    }
            }
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (vm != null) {
                        // read Vm.purposeDetailObservable
                        vmPurposeDetailObservable = vm.getPurposeDetailObservable();
                        // read Vm.purposeCollectMode
                        vmPurposeCollectMode = vm.getPurposeCollectMode();
                    }
                    updateRegistration(1, vmPurposeDetailObservable);
                    updateRegistration(2, vmPurposeCollectMode);


                    // If vm or either observable is null, its value stays 0 and the flag ends up
                    // false. Example: detail 4003 with mode 4000 gives true, while detail 4004
                    // with mode 4000 gives false.
                    if (vmPurposeDetailObservable != null) {
                        // read Vm.purposeDetailObservable.get()
                        vmPurposeDetailObservableGet = vmPurposeDetailObservable.get();
                    }
                    if (vmPurposeCollectMode != null) {
                        // read Vm.purposeCollectMode.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet = vmPurposeCollectMode.get();
                    }


                    // read Vm.purposeDetailObservable.get() == 4,003
                    vmPurposeDetailObservableInt4003GetInt4003 = (vmPurposeDetailObservableGet) == (4003);
                    // read Vm.purposeCollectMode.get() == 4,000
                    booleanAndroidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet4000 = (androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet) == (4000);
                    // read Vm.purposeDetailObservable.get() == 4,003 & Vm.purposeCollectMode.get() == 4,000
                    vmPurposeCollectModeConvert4000Get = ((vmPurposeDetailObservableInt4003GetInt4003) & (booleanAndroidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectModeGet4000));
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Tested with the same mask as the block that computed the flag, so the value passed
            // is never a default left by a skipped computation.
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeCollectModeConvert4000Get);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // ViewBindingAdapter.setClickListener installs the listener and sets clickable to the
            // idle-state value, so with no view model the button cannot be clicked.
            ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback14, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Vm != null
        boolean VmJavaLangObjectNull = false;
        // Vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;


        // mVm is copied into a local so the null check and the call act on the same object even if
        // setVm runs meanwhile. A click with no view model does nothing.
        VmJavaLangObjectNull = (vm) != (null);
        if (VmJavaLangObjectNull) {

            // 4003 is also the purpose detail value that executeBindings compares against for the
            // visibility flag.
            vm.startCardTake(4003, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.firstLevelFuncRvIdleStateObservable
        flag 1 (0x2L): Vm.purposeDetailObservable
        flag 2 (0x4L): Vm.purposeCollectMode
        flag 3 (0x8L): vm
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
