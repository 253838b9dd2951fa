/*
 * Drives the camera-back controls from an OcrCameraViewModel. Each of the model's eleven
 * observable fields, plus vm itself and a full-invalidate marker, is tracked as one bit of
 * mDirtyFlags (bits 0 to 12). setVm and listener callbacks only set bits and request a rebind.
 * executeBindings later snapshots and clears the bits, recomputes just the groups whose mask
 * matches, re-registers listeners on whatever observables vm now returns, and applies drawables,
 * visibility and clickability to the image views. The slot number passed to updateRegistration
 * comes back to onFieldChange as localFieldId.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.BR;
import com.lornera.app.R;

public class ViewCameraBackBindingImpl extends ViewCameraBackBinding {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra views to collect by
     * ID, so only the tagged views land in the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewCameraBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a seven-slot array with the tagged views,
        // indexed by the number in each view's binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewCameraBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots this binding can listen to, matching localFieldId 0
        // to 10 in onFieldChange. The array order is not the parameter order: index 2 goes to
        // imgHd, and indices 3 to 5 go to imageDirections, imageShot and imageSwitchCamera. Any
        // change to the layout's tags must be matched here.
        super(bindingComponent, root, 11
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // Binding tags only serve mapBindings, so each mapped view's tag is reset to null once it
        // has been found.
        this.back.setTag(null);
        this.imageBack.setTag(null);
        this.imageDirections.setTag(null);
        this.imageShot.setTag(null);
        this.imageSwitchCamera.setTag(null);
        this.imgHd.setTag(null);
        this.imgMore.setTag(null);
        // setRootTag stores this binding on the root, so later binding lookups on that root return
        // this instance.
        setRootTag(root);
        // Sets the full-invalidate bit and schedules the first executeBindings, so the views get
        // their default state even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is bit 12, and every group mask in executeBindings contains it (0x1801,
                // 0x1cc2, 0x1804 and so on). This one bit therefore forces every value to be
                // recomputed and every view to be updated. It also replaces the field's all-ones
                // starting value.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed. executeBindings clears the field to zero,
            // after which this returns false until something new is marked dirty.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 is the same ID that setVm announces through notifyPropertyChanged.
        // Returning false for any other ID tells the caller the variable does not belong to this
        // layout.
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
            // Bit 11 (0x800) is in every group mask, so swapping the model re-reads all eleven
            // observables and moves each listener from the old model's objects to the new one's.
            mDirtyFlags |= 0x800L;
        }
        // Observers of this binding hear that vm changed before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observable was registered under in executeBindings. For
        // example, a change to the registered hdModeObservable arrives as slot 9 and sets bit
        // 0x200, while a slot outside 0 to 10 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmContinuousShotMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmShowCardSelectedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmContinuousDirectionsModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmContinuousShotModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmSwitchCameraModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmContinuousDirectionsMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmShowCameraLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmContinuousMoveSettingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeVmHdModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmShowAtLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContinuousShotMode(androidx.databinding.ObservableBoolean VmContinuousShotMode, int fieldId) {
        // Only whole-object notifications (BR._all) are acted on. Returning true tells the library
        // a rebind is needed, and the bit selects which group executeBindings will redo.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowCardSelectedObservable(androidx.databinding.ObservableBoolean VmShowCardSelectedObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousDirectionsModeObservable(androidx.databinding.ObservableBoolean VmContinuousDirectionsModeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousShotModeObservable(androidx.databinding.ObservableBoolean VmContinuousShotModeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSwitchCameraModeObservable(androidx.databinding.ObservableBoolean VmSwitchCameraModeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousDirectionsMode(androidx.databinding.ObservableBoolean VmContinuousDirectionsMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowCameraLottieObservable(androidx.databinding.ObservableBoolean VmShowCameraLottieObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousMoveSettingObservable(androidx.databinding.ObservableBoolean VmContinuousMoveSettingObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only integer observable; like the boolean handlers, it marks its bit, 0x100, and leaves
     * the value to be read during the next bind.
     */
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHdModeObservable(androidx.databinding.ObservableBoolean VmHdModeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAtLottieObservable(androidx.databinding.ObservableBoolean VmShowAtLottieObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being cleared by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once into a local, so every group in this pass works from the same model
        // reference.
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // Every value starts at its default, so a null vm or a null observable leaves each read at
        // false or 0 rather than failing.
        androidx.databinding.ObservableBoolean vmContinuousShotMode = null;
        boolean vmContinuousShotModeGet = false;
        android.graphics.drawable.Drawable shotModeDrawable = null;
        androidx.databinding.ObservableBoolean vmShowCardSelectedObservable = null;
        boolean vmShowCardSelectedObservableGet = false;
        androidx.databinding.ObservableBoolean vmShowCameraLottieObservable = null;
        boolean vmShowCameraLottieObservableGet = false;
        androidx.databinding.ObservableBoolean vmContinuousMoveSettingObservable = null;
        boolean vmContinuousMoveSettingObservableGet = false;
        androidx.databinding.ObservableBoolean vmShowAtLottieObservable = null;
        boolean vmShowAtLottieObservableGet = false;
        boolean moreClickable = false;
        boolean controlsClickable = false;
        androidx.databinding.ObservableBoolean vmContinuousDirectionsModeObservable = null;
        boolean vmContinuousDirectionsModeObservableGet = false;
        androidx.databinding.ObservableBoolean vmContinuousShotModeObservable = null;
        boolean vmContinuousShotModeObservableGet = false;
        androidx.databinding.ObservableBoolean vmSwitchCameraModeObservable = null;
        boolean vmSwitchCameraModeObservableGet = false;
        androidx.databinding.ObservableBoolean vmContinuousDirectionsMode = null;
        boolean vmContinuousDirectionsModeGet = false;
        android.graphics.drawable.Drawable directionsModeDrawable = null;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        int vmPurposeCollectModeGet = 0;
        boolean vmPurposeCollectModeIs6000 = false;
        android.graphics.drawable.Drawable backDrawable = null;
        androidx.databinding.ObservableBoolean vmHdModeObservable = null;
        boolean vmHdModeObservableGet = false;

        // 0x1fff covers bits 0 to 12, every input bit; if none is set nothing is read, and the
        // view updates below stay guarded by their own masks.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Mask 0x1801 is continuousShotMode (bit 0) plus vm (bit 11) and full invalidate (bit
            // 12). Each group below uses the same pattern with its own input bits.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (vm != null) {
                        // read vm.continuousShotMode
                        vmContinuousShotMode = vm.getContinuousShotMode();
                    }
                    // Re-registering on every pass moves the listener in slot 0 to the object vm
                    // returns now, or removes it when that is null. Later set() calls then land in
                    // onFieldChange case 0.
                    updateRegistration(0, vmContinuousShotMode);


                    if (vmContinuousShotMode != null) {
                        // read vm.continuousShotMode.get()
                        vmContinuousShotModeGet = vmContinuousShotMode.get();
                    }
                if((dirtyFlags & 0x1801L) != 0) {
                    if(vmContinuousShotModeGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x1801L) != 0) {
                        // A false value, including the case of no vm, selects
                        // icon_continuous_shot_unable.
                        shotModeDrawable = AppCompatResources.getDrawable(this.imageShot.getContext(), vmContinuousShotModeGet ? R.drawable.icon_continuous_shot : R.drawable.icon_continuous_shot_unable);
                }
            }

            // 0x1cc2 groups bits 1, 6, 7 and 10, the four flags that decide clickability, so a
            // change to any one recomputes both results. moreClickable is false only when a card
            // is selected or both Lottie flags are true; for example, camera Lottie true with at
            // Lottie false gives true & !(true & false) = true. controlsClickable also requires
            // continuousMoveSetting to be false.
            if ((dirtyFlags & 0x1cc2L) != 0) {

                    // With vm null, all four reads stay false, so both clickable results come out
                    // true and every control stays clickable.
                    if (vm != null) {
                        // read vm.showCardSelectedObservable
                        vmShowCardSelectedObservable = vm.getShowCardSelectedObservable();
                        // read vm.showCameraLottieObservable
                        vmShowCameraLottieObservable = vm.getShowCameraLottieObservable();
                        // read vm.continuousMoveSettingObservable
                        vmContinuousMoveSettingObservable = vm.getContinuousMoveSettingObservable();
                        // read vm.showAtLottieObservable
                        vmShowAtLottieObservable = vm.getShowAtLottieObservable();
                    }
                    // The four slots are registered together because they are read together; a
                    // change to any one of them re-reads all four.
                    updateRegistration(1, vmShowCardSelectedObservable);
                    updateRegistration(6, vmShowCameraLottieObservable);
                    updateRegistration(7, vmContinuousMoveSettingObservable);
                    updateRegistration(10, vmShowAtLottieObservable);


                    if (vmShowCardSelectedObservable != null) {
                        // read vm.showCardSelectedObservable.get()
                        vmShowCardSelectedObservableGet = vmShowCardSelectedObservable.get();
                    }
                    if (vmShowCameraLottieObservable != null) {
                        // read vm.showCameraLottieObservable.get()
                        vmShowCameraLottieObservableGet = vmShowCameraLottieObservable.get();
                    }
                    if (vmContinuousMoveSettingObservable != null) {
                        // read vm.continuousMoveSettingObservable.get()
                        vmContinuousMoveSettingObservableGet = vmContinuousMoveSettingObservable.get();
                    }
                    if (vmShowAtLottieObservable != null) {
                        // read vm.showAtLottieObservable.get()
                        vmShowAtLottieObservableGet = vmShowAtLottieObservable.get();
                    }
                    // read !vm.showCardSelectedObservable.get() & !(vm.showCameraLottieObservable.get() & vm.showAtLottieObservable.get())
                    moreClickable = !vmShowCardSelectedObservableGet & !(vmShowCameraLottieObservableGet & vmShowAtLottieObservableGet);
                    // the other controls are additionally locked while continuousMoveSetting is on
                    controlsClickable = moreClickable & !vmContinuousMoveSettingObservableGet;
            }

            if ((dirtyFlags & 0x1804L) != 0) {

                    if (vm != null) {
                        // read vm.continuousDirectionsModeObservable
                        vmContinuousDirectionsModeObservable = vm.getContinuousDirectionsModeObservable();
                    }
                    // continuousDirectionsModeObservable (slot 2) drives only the visibility of
                    // imageDirections, while continuousDirectionsMode (slot 5) below picks its
                    // icon. They are separate objects with separate bits.
                    updateRegistration(2, vmContinuousDirectionsModeObservable);


                    if (vmContinuousDirectionsModeObservable != null) {
                        // read vm.continuousDirectionsModeObservable.get()
                        vmContinuousDirectionsModeObservableGet = vmContinuousDirectionsModeObservable.get();
                    }
            }

            if ((dirtyFlags & 0x1808L) != 0) {

                    if (vm != null) {
                        // read vm.continuousShotModeObservable
                        vmContinuousShotModeObservable = vm.getContinuousShotModeObservable();
                    }
                    // Slot 3 feeds the visibility of imageShot; its icon comes from
                    // continuousShotMode in slot 0.
                    updateRegistration(3, vmContinuousShotModeObservable);


                    if (vmContinuousShotModeObservable != null) {
                        // read vm.continuousShotModeObservable.get()
                        vmContinuousShotModeObservableGet = vmContinuousShotModeObservable.get();
                    }
            }

            if ((dirtyFlags & 0x1810L) != 0) {

                    if (vm != null) {
                        // read vm.switchCameraModeObservable
                        vmSwitchCameraModeObservable = vm.getSwitchCameraModeObservable();
                    }
                    updateRegistration(4, vmSwitchCameraModeObservable);


                    if (vmSwitchCameraModeObservable != null) {
                        // read vm.switchCameraModeObservable.get()
                        vmSwitchCameraModeObservableGet = vmSwitchCameraModeObservable.get();
                    }
            }

            if ((dirtyFlags & 0x1820L) != 0) {

                    if (vm != null) {
                        // read vm.continuousDirectionsMode
                        vmContinuousDirectionsMode = vm.getContinuousDirectionsMode();
                    }
                    updateRegistration(5, vmContinuousDirectionsMode);


                    if (vmContinuousDirectionsMode != null) {
                        // read vm.continuousDirectionsMode.get()
                        vmContinuousDirectionsModeGet = vmContinuousDirectionsMode.get();
                    }
                if((dirtyFlags & 0x1820L) != 0) {
                    if(vmContinuousDirectionsModeGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // Same choice as the shot icon: true selects icon_camera_directions, and false or
                // no vm selects the unable variant.
                if((dirtyFlags & 0x1820L) != 0) {
                        // read vm.continuousDirectionsMode.get() ? R.drawable.icon_camera_directions : R.drawable.icon_camera_directions_unable
                        directionsModeDrawable = AppCompatResources.getDrawable(this.imageDirections.getContext(), vmContinuousDirectionsModeGet ? R.drawable.icon_camera_directions : R.drawable.icon_camera_directions_unable);
                }
            }

            if ((dirtyFlags & 0x1900L) != 0) {

                    if (vm != null) {
                        // read vm.purposeCollectMode
                        vmPurposeCollectMode = vm.getPurposeCollectMode();
                    }
                    updateRegistration(8, vmPurposeCollectMode);


                    if (vmPurposeCollectMode != null) {
                        // read vm.purposeCollectMode.get()
                        vmPurposeCollectModeGet = vmPurposeCollectMode.get();
                    }
                    // read vm.purposeCollectMode.get() == 6000
                    vmPurposeCollectModeIs6000 = (vmPurposeCollectModeGet == 6000);
                if((dirtyFlags & 0x1900L) != 0) {
                    if(vmPurposeCollectModeIs6000) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // A change to bit 8 or a new vm swaps imageBack between icon_white_close and
                // ic_left_arrow_white.
                if((dirtyFlags & 0x1900L) != 0) {
                        // read vm.purposeCollectMode.get() == 6000 ? R.drawable.icon_white_close : R.drawable.ic_left_arrow_white
                        backDrawable = AppCompatResources.getDrawable(this.imageBack.getContext(), vmPurposeCollectModeIs6000 ? R.drawable.icon_white_close : R.drawable.ic_left_arrow_white);
                }
            }

            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (vm != null) {
                        // read vm.hdModeObservable
                        vmHdModeObservable = vm.getHdModeObservable();
                    }
                    // Slot 9 alone decides the visibility of imgHd; its clickability comes from
                    // the shared controlsClickable.
                    updateRegistration(9, vmHdModeObservable);


                    if (vmHdModeObservable != null) {
                        // read vm.hdModeObservable.get()
                        vmHdModeObservableGet = vmHdModeObservable.get();
                    }
            }
        }
        // Each view write repeats the mask of the group that computed its value, so a view is
        // touched only when one of its own inputs, vm or the full-invalidate bit changed.
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageBack, backDrawable);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // setVisibleOrGone receives false here whenever vm or its observable is null.
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.imageDirections, vmContinuousDirectionsModeObservableGet);
        }
        if ((dirtyFlags & 0x1cc2L) != 0) {

            // imageDirections, imageShot, imageSwitchCamera and imgHd share one result, so they
            // lock and unlock together.
            this.imageDirections.setClickable(controlsClickable);
            this.imageShot.setClickable(controlsClickable);
            this.imageSwitchCamera.setClickable(controlsClickable);
            this.imgHd.setClickable(controlsClickable);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageDirections, directionsModeDrawable);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.imageShot, vmContinuousShotModeObservableGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageShot, shotModeDrawable);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.imageSwitchCamera, vmSwitchCameraModeObservableGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.imgHd, vmHdModeObservableGet);
        }
        // This mask is 0x1cc2 without bit 7 (0x80), because moreClickable does not depend on
        // continuousMoveSetting. Toggling only that flag changes the four controls above but
        // leaves imgMore as it was.
        if ((dirtyFlags & 0x1c42L) != 0) {

            this.imgMore.setClickable(moreClickable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.continuousShotMode
        flag 1 (0x2L): vm.showCardSelectedObservable
        flag 2 (0x4L): vm.continuousDirectionsModeObservable
        flag 3 (0x8L): vm.continuousShotModeObservable
        flag 4 (0x10L): vm.switchCameraModeObservable
        flag 5 (0x20L): vm.continuousDirectionsMode
        flag 6 (0x40L): vm.showCameraLottieObservable
        flag 7 (0x80L): vm.continuousMoveSettingObservable
        flag 8 (0x100L): vm.purposeCollectMode
        flag 9 (0x200L): vm.hdModeObservable
        flag 10 (0x400L): vm.showAtLottieObservable
        flag 11 (0x800L): vm
        flag 12 (0x1000L): null
        flag 13 (0x2000L): vm.purposeCollectMode.get() == 6000 ? R.drawable.icon_white_close : R.drawable.ic_left_arrow_white
        flag 14 (0x4000L): vm.purposeCollectMode.get() == 6000 ? R.drawable.icon_white_close : R.drawable.ic_left_arrow_white
        flag 15 (0x8000L): vm.continuousShotMode.get() ? R.drawable.icon_continuous_shot : R.drawable.icon_continuous_shot_unable
        flag 16 (0x10000L): vm.continuousShotMode.get() ? R.drawable.icon_continuous_shot : R.drawable.icon_continuous_shot_unable
        flag 17 (0x20000L): vm.continuousDirectionsMode.get() ? R.drawable.icon_camera_directions : R.drawable.icon_camera_directions_unable
        flag 18 (0x40000L): vm.continuousDirectionsMode.get() ? R.drawable.icon_camera_directions : R.drawable.icon_camera_directions_unable
    flag mapping end*/
}
