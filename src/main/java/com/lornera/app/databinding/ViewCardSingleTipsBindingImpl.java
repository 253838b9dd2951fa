/*
 * Binds a tips card to an OcrCameraViewModel. The root RelativeLayout's visibility follows two
 * observable ints on the view model, and the scan-now text view's clickability follows an
 * observable boolean. setVm, invalidateAll and onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and refreshes just the views
 * the set bits touch. Clicks on the scan-now view return through _internalCallbackOnClick, which
 * forwards them to the view model.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

import callback.ClickCallback;

/**
 * Implements ClickCallback.Listener so the one callback built in the constructor, with source id
 * 1, routes taps to _internalCallbackOnClick.
 */
public class ViewCardSingleTipsBindingImpl extends ViewCardSingleTipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array mapBindings fills. Slots 2 to 4 are the sample image
        // and the two hint texts handed to the superclass. Slot 0 (root) and slot 1 (scan-now
        // view) have no entry here and are found by their binding tags, which the constructor then
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_feature_card_sample, 2);
        sViewsWithIds.put(R.id.tv_card_hint, 3);
        sViewsWithIds.put(R.id.tv_card_hint_1, 4);
    }
    /**
     * Pending-work bits: 0x1 idle-state boolean changed, 0x2 purpose-detail int changed, 0x4
     * collect-mode int changed, 0x8 a new vm was set, 0x10 full invalidation. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ViewCardSingleTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of slots mapBindings fills, indexes 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardSingleTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is how many observables this binding can register, matching local field ids 0 to 2
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the binding tags once the views are captured keeps them from being matched
        // again as binding targets.
        this.mboundView0.setTag(null);
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Marks everything dirty so the first executeBindings fills every view, even before a vm
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone falls inside both masks executeBindings
                // tests, so it already forces a full refresh.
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
        boolean variableSet = true;
        // 1 is the id of the "vm" variable
        if (1 == variableId) {
            setVm((OcrCameraViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller knows this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies in both the 0x19 and 0x1e masks, so a new vm re-reads and re-registers all
            // three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 idle-state boolean, 1 purpose
        // detail, 2 collect mode. Returning true tells the framework to schedule a rebind.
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
        // Only fieldId 0, a change of the whole value, marks the bit; other ids return false and
        // trigger nothing.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean scanNowClickable = false;
        androidx.databinding.ObservableBoolean VmFirstLevelFuncRvIdleStateObservable = null;
        int VmPurposeDetailObservableGetIntValue = 0;
        boolean androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCard = false;
        androidx.databinding.ObservableInt VmPurposeCollectModeGet = null;
        androidx.databinding.ObservableInt VmPurposeDetailObservableGet = null;
        boolean androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeDetailObservableGetIntValuePurposeCameraIdCard = false;
        int VmPurposeCollectModeGetIntValue = 0;
        boolean androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCard = false;
        boolean androidVisibleBooleanVmPurposeCollectModeGetIntValueCollectPurposeModeCard = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 covers idle-state change, new vm or full invalidation; only these affect
                // the click listener.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (mVm != null) {
                            // read vm.firstLevelFuncRvIdleStateObservable
                            VmFirstLevelFuncRvIdleStateObservable = mVm.getFirstLevelFuncRvIdleStateObservable();
                        }
                        // Registering even a null observable drops the listener held in slot 0, so
                        // an old vm's observable stops triggering rebinds.
                        updateRegistration(0, VmFirstLevelFuncRvIdleStateObservable);


                        if (VmFirstLevelFuncRvIdleStateObservable != null) {
                            // read vm.firstLevelFuncRvIdleStateObservable.get()
                            scanNowClickable = VmFirstLevelFuncRvIdleStateObservable.get();
                        }
                }
                // 0x1e covers either int changing, a new vm or full invalidation. Example: only
                // collect mode changes, so the flags are 0x4. Then 0x4 & 0x19 is 0 and the click
                // block is skipped, while 0x4 & 0x1e is 0x4 and visibility is recomputed.
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (mVm != null) {
                            // read vm.purposeDetailObservable
                            VmPurposeDetailObservableGet = mVm.getPurposeDetailObservable();
                            // read vm.purposeCollectMode
                            VmPurposeCollectModeGet = mVm.getPurposeCollectMode();
                        }
                        updateRegistration(1, VmPurposeDetailObservableGet);
                        updateRegistration(2, VmPurposeCollectModeGet);


                        // With a null vm or observable both ints stay 0, matching neither 4006 nor
                        // 4000, so the visibility check comes out false.
                        if (VmPurposeDetailObservableGet != null) {
                            // read vm.purposeDetailObservable.get()
                            VmPurposeDetailObservableGetIntValue = VmPurposeDetailObservableGet.get();
                        }
                        if (VmPurposeCollectModeGet != null) {
                            // read vm.purposeCollectMode.get()
                            VmPurposeCollectModeGetIntValue = VmPurposeCollectModeGet.get();
                        }


                        // read VmPurposeDetailObservable.get() == 4006
                        androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCard = (VmPurposeDetailObservableGetIntValue) == (4006);
                        // read VmPurposeCollectMode.get() == 4000
                        androidVisibleBooleanVmPurposeCollectModeGetIntValueCollectPurposeModeCard = (VmPurposeCollectModeGetIntValue) == (4000);
                        // read android:visible = (VmPurposeDetailObservable.get() == 4006) && (VmPurposeCollectMode.get() == 4000)
                        androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCard = androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCard && androidVisibleBooleanVmPurposeCollectModeGetIntValueCollectPurposeModeCard;
                }
                if ((dirtyFlags & 0x1eL) != 0) {
                        // read android:visible = (VmPurposeDetailObservable.get() == 4006) && (VmPurposeCollectMode.get() == 4000)
                        androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeDetailObservableGetIntValuePurposeCameraIdCard = androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCard;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1eL) != 0) {

            // Runs under the same 0x1e mask that computed the value, so the root is touched only
            // when its inputs may have changed.
            BindingAdaptersKt.setVisible(this.mboundView0, androidVisibleBooleanVmPurposeDetailObservableGetIntValuePurposeCameraIdCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeCollectModeGetIntValueCollectPurposeModeCardVmPurposeDetailObservableGetIntValuePurposeCameraIdCard);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The listener stays attached in every case. The boolean only sets clickability, so
            // taps are ignored while the idle-state value is false or the observable is missing.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback1, scanNowClickable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            // Passes 4006, the same value the visibility check compares purpose detail against,
            // with 0 as the second argument.
            vm.startCardTake(4006, 0);
        }
    }
}
