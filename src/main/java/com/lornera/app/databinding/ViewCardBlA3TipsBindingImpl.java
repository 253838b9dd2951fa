/*
 * Connects an OcrCameraViewModel to a tips card. Two observable ints decide whether the root
 * RelativeLayout is visible, and an observable boolean decides whether the scan-now view accepts
 * taps. Observable callbacks and setVm only mark bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings then snapshots the bits, clears them, and refreshes only the
 * affected outputs. A tap goes through mCallback21 into _internalCallbackOnClick, which calls
 * vm.startCardTake.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

import callback.ClickCallback;

/**
 * Acting as ClickCallback.Listener lets mCallback21 deliver taps to _internalCallbackOnClick on
 * this object.
 */
public class ViewCardBlA3TipsBindingImpl extends ViewCardBlA3TipsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. Index 0, the root, and
        // index 1, tvScanNow, are located by tag instead, and the constructor clears those tags.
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
    private final android.view.View.OnClickListener mCallback21;

    public ViewCardBlA3TipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-element array walked from root: index 0 root, 1 scan view, 2 to
        // 4 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewCardBlA3TipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 sets how many observables this binding can listen to at once; slot ids 0, 1 and 2
        // appear in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags were only needed to find these views during mapBindings.
        this.tvScanNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new ClickCallback(this, 1);
        // Placed after mCallback21 is created, because the bind this schedules passes that
        // callback to tvScanNow; it leaves only bit 0x10 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x10 is inside both 0x19 and 0x1e, so every output is
                // rebuilt on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some output has not yet been refreshed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is recognised, as the vm variable; other ids return false and leave state
        // unchanged.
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
        // mVm is assigned outside the lock; each executeBindings pass reads it once into a local.
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 & 0x19 and 0x8 & 0x1e are both non-zero, so both branches of executeBindings
            // rerun with the new view model.
            mDirtyFlags |= 0x8L;
        }
        // Tells property observers that bindable property 1, the vm, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch key is the slot passed to updateRegistration, so slot 0 carries an
        // ObservableBoolean and slots 1 and 2 carry ObservableInts. Other slots yield false.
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
        // Only fieldId 0 marks the flag and returns true, which lets the caller schedule a rebind;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is covered by 0x19 alone, so the click binding refreshes and visibility
                    // is skipped.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeDetailObservable(androidx.databinding.ObservableInt VmPurposeDetailObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is covered by 0x1e alone, so only visibility reruns.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 & 0x19 = 0 while 0x4 & 0x1e = 4, so only the visibility branch runs.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step means a change arriving mid-pass sets
            // a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        int vmPurposeDetailObservableInt = 0;
        androidx.databinding.ObservableBoolean vmFirstLevelFuncRvIdleStateObservable = null;
        boolean vmFirstLevelFuncRvIdleStateObservableGet = false;
        boolean vmPurposeDetailObservableIntGetVmPurposeCollectModeIntGet = false;
        int vmPurposeCollectModeInt = 0;
        androidx.databinding.ObservableInt vmPurposeDetailObservable = null;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        // A single read, so one consistent view model is used for the whole pass even if setVm
        // runs concurrently.
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;

        // 0x1f is the union of all five flag bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Entered for bits 0, 3 or 4: idle flag changed, new vm, or full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm FirstLevelFuncRvIdleStateObservable
                        vmFirstLevelFuncRvIdleStateObservable = vm.getFirstLevelFuncRvIdleStateObservable();
                    }
                    // Moves listener slot 0 to the observable vm currently returns; a null clears
                    // the slot and leaves the idle value false.
                    updateRegistration(0, vmFirstLevelFuncRvIdleStateObservable);


                    if (vmFirstLevelFuncRvIdleStateObservable != null) {
                        // read vm.FirstLevelFuncRvIdleStateObservable.get()
                        vmFirstLevelFuncRvIdleStateObservableGet = vmFirstLevelFuncRvIdleStateObservable.get();
                    }
            }
            // Entered for bits 1 to 4: either int changed, new vm, or full invalidate.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (vm != null) {
                        // read vm PurposeDetailObservable
                        vmPurposeDetailObservable = vm.getPurposeDetailObservable();
                        // read vm PurposeCollectMode
                        vmPurposeCollectMode = vm.getPurposeCollectMode();
                    }
                    // Both slots are refreshed together since either value can change the combined
                    // test below.
                    updateRegistration(1, vmPurposeDetailObservable);
                    updateRegistration(2, vmPurposeCollectMode);


                    if (vmPurposeDetailObservable != null) {
                        // read vm.PurposeDetailObservable.get()
                        vmPurposeDetailObservableInt = vmPurposeDetailObservable.get();
                    }
                    if (vmPurposeCollectMode != null) {
                        // read vm.PurposeCollectMode.get()
                        vmPurposeCollectModeInt = vmPurposeCollectMode.get();
                    }


                // read (vm.PurposeDetailObservable.get()) == (4011)
                boolean vmPurposeDetailObservableIntGetVmPurposeCollectModeIntGetJavaLangObjectNullBooleanVmPurposeDetailObservableIntGet43 = (vmPurposeDetailObservableInt) == (4011);
                // read (vm.PurposeCollectMode.get()) == (4000)
                boolean vmPurposeCollectModeIntGet25 = (vmPurposeCollectModeInt) == (4000);


                // read ((vm.PurposeDetailObservable.get()) == (4011)) & ((vm.PurposeCollectMode.get()) == (4000))
                vmPurposeDetailObservableIntGetVmPurposeCollectModeIntGet = vmPurposeDetailObservableIntGetVmPurposeCollectModeIntGetJavaLangObjectNullBooleanVmPurposeDetailObservableIntGet43 & vmPurposeCollectModeIntGet25;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1eL) != 0) {

            // Example: detail 4011 with collect mode 4000 gives true. Detail 4005, or a null vm
            // that leaves both ints 0, gives false.
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView0, vmPurposeDetailObservableIntGetVmPurposeCollectModeIntGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The listener stays set while clickability follows the idle value. With a null vm or
            // observable, the value is false and the view is not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvScanNow, mCallback21, vmFirstLevelFuncRvIdleStateObservableGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;


        // Uses the local copy so the null test and the call refer to the same view model; a null
        // vm makes the tap a no-op.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // Sends 4011 and 0 to the view model. sourceId goes unchecked because mCallback21,
            // with id 1, is the one callback created here.
            vm.startCardTake(4011, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.FirstLevelFuncRvIdleStateObservable
        flag 1 (0x2L): vm.PurposeDetailObservable
        flag 2 (0x4L): vm.PurposeCollectMode
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
