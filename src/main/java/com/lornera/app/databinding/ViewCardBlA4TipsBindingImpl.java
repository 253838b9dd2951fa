/*
 * Binds a card tip layout to an OcrCameraViewModel. The root RelativeLayout is shown only when the
 * view model's purpose detail and collect mode match fixed codes, and the scan-now text view is
 * clickable only while the view model's idle-state flag is true. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and recomputes only the outputs whose inputs changed. Tapping scan-now calls startCardTake
 * with the same detail code that gates visibility.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

import callback.ClickCallback;

public class ViewCardBlA4TipsBindingImpl extends ViewCardBlA4TipsBinding implements ClickCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the three views that have no binding expressions to their slots in the
     * bindings array; slot 0 is the root and slot 1 is left for the scan-now view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
    private final android.view.View.OnClickListener mCallback13;

    public ViewCardBlA4TipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array (root, scan-now text and the three id-mapped views),
        // which the private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardBlA4TipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can watch, matching local field ids 0 to
        // 2 in updateRegistration and onFieldChange; bindings[1] becomes tvScanNow.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to find the bound views;
        // setRootTag then links the root back to this binding.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ClickCallback(this, 1);
        // Makes the first pass compute every output, since bit 0x10 lies in both the 0x19 and 0x1e
        // masks.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10 rather than ORing. Any bits that were pending are covered,
     * because 0x10 alone already selects both outputs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings takes the flags and zeroes them under the same lock.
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
     * Only variable id 1 (vm) is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is vm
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
        // Stores the model before marking bit 0x8, so the next pass reads the new model. 0x8 is in
        // both masks, so visibility and the click binding are both redone and all observables are
        // re-registered on the new model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is idle state, 1 is purpose detail
     * and 2 is collect mode. Returning true asks the base class to rebind.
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
    private boolean onChangeVmFirstLevelFuncRvIdleStateObservable(androidx.databinding.ObservableBoolean VmFirstLevelFuncRvIdleStateObservable, int fieldId) {
        // Field id 0 means the whole observable changed, which is what a set on ObservableBoolean
        // or ObservableInt reports; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies only in the 0x19 mask, so an idle-state change redoes the click
                    // binding but not visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeDetailObservable(androidx.databinding.ObservableInt VmPurposeDetailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in the 0x1e mask, so it recomputes visibility and leaves
                    // the click listener alone.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under one lock. A change arriving during the pass sets
        // fresh bits for a later pass instead of being wiped unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectMode = 0;
        androidx.databinding.ObservableInt VmPurposeDetailObservable = null;
        androidx.databinding.ObservableInt VmPurposeCollectMode = null;
        androidx.databinding.ObservableBoolean VmFirstLevelFuncRvIdleStateObservable = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmPurposeDetailObservable = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmFirstLevelFuncRvIdleStateObservable = false;
        boolean scanTipsVisible = false;
        // The model is read once, so the whole pass uses one model even if setVm runs at the same
        // time.
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm = mVm;

        // Example: dirtyFlags 0x2 (purpose detail only) passes here, fails the 0x19 test and
        // enters only the 0x1e branch.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (Vm != null) {
                        // read vm.firstLevelFuncRvIdleStateObservable
                        VmFirstLevelFuncRvIdleStateObservable = Vm.getFirstLevelFuncRvIdleStateObservable();
                    }
                    // This is called even with null, so an observable from a previous model is
                    // unregistered. A non-null one will report changes to onFieldChange as slot 0.
                    updateRegistration(0, VmFirstLevelFuncRvIdleStateObservable);

                    if (VmFirstLevelFuncRvIdleStateObservable != null) {
                        // read vm.firstLevelFuncRvIdleStateObservable.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmFirstLevelFuncRvIdleStateObservable = VmFirstLevelFuncRvIdleStateObservable.get();
                    }
            }
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (Vm != null) {
                        // read vm.purposeDetailObservable
                        VmPurposeDetailObservable = Vm.getPurposeDetailObservable();
                        // read vm.purposeCollectMode
                        VmPurposeCollectMode = Vm.getPurposeCollectMode();
                    }
                    // Both int observables are re-registered together because either one feeds the
                    // single visibility result.
                    updateRegistration(1, VmPurposeDetailObservable);
                    updateRegistration(2, VmPurposeCollectMode);

                    // With no model, both codes stay 0, so false is passed on for visibility.
                    if (VmPurposeDetailObservable != null) {
                        // read vm.purposeDetailObservable.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmPurposeDetailObservable = VmPurposeDetailObservable.get();
                    }
                    if (VmPurposeCollectMode != null) {
                        // read vm.purposeCollectMode.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectMode = VmPurposeCollectMode.get();
                    }

                    // visible when the purpose detail is 4010 and the collect mode is 4000
                    scanTipsVisible = (androidxDatabindingViewDataBindingSafeUnboxVmPurposeDetailObservable) == (4010);
                    // Example: detail 4010 with mode 4000 gives true; detail 4010 with mode 0
                    // gives false.
                    scanTipsVisible = (scanTipsVisible) && ((androidxDatabindingViewDataBindingSafeUnboxVmPurposeCollectMode) == (4000));
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // This uses the same mask as the computation, so scanTipsVisible is never the
            // untouched default from a skipped branch.
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, scanTipsVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // setClickListener attaches mCallback13 and sets clickability from the idle flag. The
            // listener stays attached, but the view reacts to taps only while the flag is true.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback13, androidxDatabindingViewDataBindingSafeUnboxVmFirstLevelFuncRvIdleStateObservable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm = mVm;

        // A tap with no model set does nothing; sourceId is not inspected.
        vmJavaLangObjectNull = (Vm) != (null);
        if (vmJavaLangObjectNull) {
            Vm.startCardTake(4010, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
