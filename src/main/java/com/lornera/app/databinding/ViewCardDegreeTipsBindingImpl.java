/*
 * Keeps a card tip layout in step with an OcrCameraViewModel. The root layout is shown only while
 * purpose detail equals 4012 and collect mode equals 4000, and the scan-now view's clickability
 * follows the idle-state boolean. setVm and the three observable callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * same lock and recomputes only the outputs whose bits are set. A click calls startCardTake(4012,
 * 0) on the view model held at that moment.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

public class ViewCardDegreeTipsBindingImpl extends ViewCardDegreeTipsBinding implements callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 2 to 4 say where mapBindings stores the views found by id; index 0 holds the
        // root and index 1 the scan-now view, hence the array size of 5 below.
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
    private final android.view.View.OnClickListener mCallback15;

    public ViewCardDegreeTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardDegreeTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, matching registration ids 0 to 2 used in
        // onFieldChange and executeBindings.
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
        mCallback15 = new callback.ClickCallback(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with bit 4 (0x10) alone, which lies
        // in both masks 0x19 and 0x1e, so the first executeBindings computes every output even
        // before a view model is set.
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
     * Only variable id 1 is routed to setVm; any other id returns false and changes nothing.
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
     * Bit 3 (0x8) lies in both recompute masks, so a new view model re-reads all three observables
     * and re-registers their listeners. With null, every value falls back to false or 0, so the
     * root is passed false and the scan-now view is not clickable.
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
     * Slot 0 is the idle-state ObservableBoolean and slots 1 and 2 are the two ObservableInts; an
     * unknown slot returns false so no rebind follows.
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
     * fieldId 0 is the catch-all id an observable reports when its value is set; only then is bit
     * 0 set and true returned.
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
     * Taking and zeroing the flags in one locked step lets a change that arrives mid-rebind set
     * fresh bits for the next pass. Example: if only purposeCollectMode changed, the flags are
     * 0x4; 0x4 & 0x19 is 0 so the click setup is skipped, while 0x4 & 0x1e is not, so visibility
     * is recomputed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmPurposeDetailCar = false;
        boolean vmPurposeCollectMode4000 = false;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        int vmPurposeDetailObservableGet = 0;
        int vmPurposeCollectModeGet = 0;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        boolean vmPurposeDetailCarVmPurposeCollectMode40004000 = false;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.firstLevelFuncRvIdleStateObservable
                    vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                }
                // Moves slot 0's listener to the current observable, or drops it when that is
                // null, so an old view model's changes stop reaching this binding.
                updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);


                if (vmFirstLevelFuncRvIdleStateObservable != null) {
                    // read vm.firstLevelFuncRvIdleStateObservable.get()
                    vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                }
            }
        }
        // Both ints are re-read together because the result needs both: 4012 with 4000 gives true,
        // while 4012 with any other mode gives false.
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


                // read vm.purposeDetail == 4012
                vmPurposeDetailCar = (vmPurposeDetailObservableGet) == (4012);
                // read vm.purposeCollectMode == 4000
                vmPurposeCollectMode4000 = (vmPurposeCollectModeGet) == (4000);


                // read (vm.purposeDetail == 4012) && (vm.purposeCollectMode == 4000)
                vmPurposeDetailCarVmPurposeCollectMode40004000 = ((vmPurposeDetailCar)) && ((vmPurposeCollectMode4000));
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeDetailCarVmPurposeCollectMode40004000);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The listener is attached either way; the idle-state value only sets whether the view
            // accepts clicks.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback15, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // If no view model is held when the click arrives, the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // The fixed 4012 here is the same value that gates this layout's visibility.
            vm.startCardTake(4012, 0);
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
