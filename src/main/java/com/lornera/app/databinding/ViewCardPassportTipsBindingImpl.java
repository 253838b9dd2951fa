/*
 * Keeps a passport tips card in step with an OcrCameraViewModel. setVm and the three observable
 * callbacks set bits in mDirtyFlags and request a rebind, and executeBindings later takes and
 * clears those bits and redoes only the work they cover. The value passed to setVisibleOrGone for
 * the root comes from purposeDetailObservable and purposeCollectMode, and whether tvScanNow is
 * clickable comes from firstLevelFuncRvIdleStateObservable. A tap on tvScanNow returns through
 * ClickCallback to _internalCallbackOnClick, which starts a card take with 4008. Each method that
 * changes mDirtyFlags does so inside synchronized(this).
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

public class ViewCardPassportTipsBindingImpl extends ViewCardPassportTipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the three views that have ids but no binding expressions to slots 2 to 4 of the
        // array mapBindings fills; slots 0 and 1 hold the root and the view whose click is bound.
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
    private final android.view.View.OnClickListener mCallback23;

    public ViewCardPassportTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 5 slots, one for each view the private constructor casts out of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardPassportTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local fields, matching updateRegistration slots 0 to 2 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags on these views now that mapBindings has found them.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new ClickCallback(this, 1);
        // Schedules the first executeBindings even before setVm is called; with a null vm,
        // recognitionPage is false and tvScanNow is bound as not clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones value the field starts
                // with; bit 0x10 lies in both the 0x19 and 0x1e masks, so every branch of
                // executeBindings runs.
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
        // Only variable id 1 is accepted; any other id returns false so the caller knows this
        // binding has no such variable, and a value for id 1 that is not an OcrCameraViewModel
        // throws ClassCastException.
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
            // Bit 0x8 is in both masks, so a new vm makes executeBindings fetch all three
            // observables again and move the registrations onto them.
            mDirtyFlags |= 0x8L;
        }
        // Reports property 1, the same id setVariable takes for vm, to listeners on this binding.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells
        // ViewDataBinding to request a rebind, and an unknown slot returns false.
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
        // fieldId 0 is the whole-value change an observable field reports when set; any other id
        // is ignored and sets no bit.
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
        // Takes and clears the flags in one locked step, so a change arriving while bindings run
        // sets fresh bits and gets its own pass.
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

        // Example: if only purposeCollectMode changed, dirtyFlags is 0x4; 0x4 & 0x19 is 0, so the
        // idle observable is not read and tvScanNow is left alone, while 0x4 & 0x1e is nonzero, so
        // recognitionPage is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {
                        if (Vm != null) {
                            // read vm.firstLevelFuncRvIdleStateObservable
                            vmFirstLevelFuncRvIdleStateObservable = Vm.getFirstLevelFuncRvIdleStateObservable();
                        }
                        // Runs even when vm is null, so a listener on an old observable is dropped
                        // rather than left registered.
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
                        // Both ints are registered again together because a change in either can
                        // flip recognitionPage.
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

                        // read (vm.purposeDetailObservable.get() == 4008) && (vm.purposeCollectMode.get() == 4000)
                        recognitionPage = (vmPurposeDetailObservableGet == 4008) && (vmPurposeCollectModeGet == 4000);
                }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView0, recognitionPage);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The idle flag is passed as the clickable argument, so tvScanNow is not clickable
            // while it is false or while vm is null.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback23, vmFirstLevelFuncRvIdleStateObservableGet);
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

        // Calls startCardTake only when a vm is set; a tap with no vm does nothing.
        vmJavaLangObjectNull = (Vm != null);
        if (vmJavaLangObjectNull) {
            Vm.startCardTake(4008,0);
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
