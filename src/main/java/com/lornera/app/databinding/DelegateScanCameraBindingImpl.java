/*
 * Connects the camera scan layout to an OcrCameraViewModel, and the only value it binds is the
 * visibility of the gesture area (gestureLy). setVm, invalidateAll and changes to the vm's
 * continuousGridMode observable each set a bit in one shared flag word and schedule a rebind.
 * executeBindings then rereads the observable, re-registers it as local field 0 so later changes
 * come back through onFieldChange, and passes its value to setVisibleOrGone. All other views are
 * only looked up and exposed.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;

public class DelegateScanCameraBindingImpl extends DelegateScanCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Slots 2–14 are found by id. Slot 0, the root, and slot 1, gestureLy, are found by
        // binding tags, which are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 2);
        sViewsWithIds.put(R.id.pausedImageView, 3);
        sViewsWithIds.put(R.id.focus_box, 4);
        sViewsWithIds.put(R.id.box_prediction, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
        sViewsWithIds.put(R.id.guideline3, 9);
        sViewsWithIds.put(R.id.mTvDebugInfo, 10);
        sViewsWithIds.put(R.id.ly_sensor, 11);
        sViewsWithIds.put(R.id.pv_bubble, 12);
        sViewsWithIds.put(R.id.gesture, 13);
        sViewsWithIds.put(R.id.mTvHint, 14);
    }

    public DelegateScanCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the bindings array size: two tagged views plus thirteen id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DelegateScanCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: vm.continuousGridMode, registered as id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
                , (com.gardanex.scanner.camera.BoxView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.gardanex.scanner.camera.FocusBox) bindings[4]
                , (com.lornera.app.views.views.GestureZoomView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[3]
                , (com.gardanex.scanner.camera.PlaneView) bindings[12]
                , (androidx.camera.view.PreviewView) bindings[2]
                );
        this.constraintLayout.setTag(null);
        this.gestureLy.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, so the first pass computes the gestureLy visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, which replaces the initial all-ones value with 0x4.
                mDirtyFlags = 0x4L;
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
        // Only variable id 1, the vm, is accepted. Any other id returns false.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmContinuousGridMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContinuousGridMode(androidx.databinding.ObservableBoolean VmContinuousGridMode, int fieldId) {
        // fieldId 0 means the observable's value changed. Setting 0x1 makes the next pass reread
        // it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmContinuousGridModeGet = false;
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmContinuousGridMode = null;

        // 0x7 covers all three bits, so any of them leads to a recompute. For example, after setVm
        // the flags are 0x2, and 0x2 & 0x7 = 0x2, so the value is reread.
        if ((dirtyFlags & 0x7L) != 0) {

            if (vm != null) {
                // read vm.continuousGridMode
                vmContinuousGridMode = vm.getContinuousGridMode();
            }
            // Replaces the observable watched as field 0 with the current vm's. Passing null when
            // there is no vm stops notifications from a previous vm's observable.
            updateRegistration(0, vmContinuousGridMode);


            // With no vm or no observable, the value stays false.
            if (vmContinuousGridMode != null) {
                // read vm.continuousGridMode.get()
                vmContinuousGridModeGet = vmContinuousGridMode.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // gestureLy's visibility follows continuousGridMode, and it is false whenever no vm is
            // set.
            BindingAdaptersKt.setVisibleOrGone(this.gestureLy, vmContinuousGridModeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.continuousGridMode
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
