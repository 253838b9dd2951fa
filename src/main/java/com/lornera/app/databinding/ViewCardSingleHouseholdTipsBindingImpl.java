/*
 * Keeps a single household tips card in step with an OcrCameraViewModel. setVm and the callbacks
 * for three observables set bits in mDirtyFlags and request a rebind; executeBindings later clears
 * them and recomputes only what those bits cover. The root's setVisibleOrGone value depends on
 * purposeDetailObservable and purposeCollectMode, and tvScanNow's clickability on
 * firstLevelFuncRvIdleStateObservable. A tap on tvScanNow reaches _internalCallbackOnClick through
 * ClickCallback and starts a card take with 4007. Each method that changes mDirtyFlags holds
 * synchronized(this) while doing so.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

import callback.ClickCallback;

public class ViewCardSingleHouseholdTipsBindingImpl extends ViewCardSingleHouseholdTipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 of the mapBindings array go to the three id-only views; slots 0 and 1 are
        // left for the root and the view with a click binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_feature_card_sample, 2);
        sViewsWithIds.put(R.id.tv_card_hint, 3);
        sViewsWithIds.put(R.id.tv_card_hint_1, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ViewCardSingleHouseholdTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the array mapBindings returns, covering every index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardSingleHouseholdTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one for each observable slot registered in executeBindings and handled
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tags from these views once mapBindings has used them.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new ClickCallback(this, 1);
        // Runs a full first pass before any vm is set; with vm null the card gets recognitionPage
        // false and a non-clickable tvScanNow.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards both earlier bits and the field's all-ones start
                // value; 0x10 falls in the 0x19 and 0x1e masks, so both halves of executeBindings
                // run.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 1 returns false to show the variable is not used here; for id 1, a
        // value of another type throws ClassCastException.
        boolean variableSet = true;
        // 1: the vm variable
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
            // 0x8 is inside both masks, so after a vm swap all three observables are read again
            // and their registrations move to the new vm's fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property 1, the id setVariable uses for vm.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot passed to updateRegistration; a true result makes
        // ViewDataBinding request a rebind, and other slots return false.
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
        // Only fieldId 0, the whole-value change of an observable field, marks the binding dirty.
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

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a change that lands during this pass sets new
        // bits and is handled by the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmPurposeDetailObservableGet = 0;
        int vmPurposeCollectModeGet = 0;
        OcrCameraViewModel Vm = mVm;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;
        ObservableInt vmPurposeDetailObservable = null;
        ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        ObservableInt vmPurposeCollectMode = null;
        boolean recognitionPage = false;

        // Example: a vm change gives dirtyFlags 0x8; 0x8 & 0x19 and 0x8 & 0x1e are both nonzero,
        // so all three observables are fetched and both views are updated.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {
                        if (Vm != null) {
                            // read vm.firstLevelFuncRvIdleStateObservable
                            vmFirstLevelFuncRvIdleStateObservable = Vm.getFirstLevelFuncRvIdleStateObservable();
                        }
                        // Called with null as well, which unregisters whatever observable slot 0
                        // held before.
                        updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);

                        if (vmFirstLevelFuncRvIdleStateObservable != null) {
                            // read vm.firstLevelFuncRvIdleStateObservable.get()
                            vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                        }
                }
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (Vm != null) {
                            // read vm.purposeDetailObservable
                            vmPurposeDetailObservable = Vm.getPurposeDetailObservable();
                            // read vm.purposeCollectMode
                            vmPurposeCollectMode = Vm.getPurposeCollectMode();
                        }
                        // Registered as a pair since recognitionPage reads both values.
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

                        // read (vm.purposeDetailObservable.get() == 4007) && (vm.purposeCollectMode.get() == 4000)
                        recognitionPage = (vmPurposeDetailObservableGet == 4007) && (vmPurposeCollectModeGet == 4000);
                }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView0, recognitionPage);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Passes the idle flag as clickable, so tvScanNow takes taps only while that flag is
            // true.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback33, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // With no vm, a tap is dropped; otherwise startCardTake gets 4007 and 0.
        vmJavaLangObjectNull = (Vm != null);
        if (vmJavaLangObjectNull) {
            Vm.startCardTake(4007,0);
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
