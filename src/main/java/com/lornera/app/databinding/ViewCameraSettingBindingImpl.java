/*
 * Keeps a camera-settings panel in step with an OcrCameraViewModel through Android data binding.
 * Each observable the panel reads owns one bit in mDirtyFlags. Change handlers set their bit,
 * setVm sets bit 18 and invalidateAll sets bit 19. executeBindings later takes a snapshot of the
 * bits, re-reads only the affected observables, and pushes backgrounds, text colours, visibility,
 * checked state and clickability onto the views. Two switches send clicks back through
 * ClickCallback into _internalCallbackOnClick, which calls the view model.
 */
package com.lornera.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.common.app.BuildInfo;

import callback.ClickCallback;

/**
 * Implements ClickCallback.Listener so the ClickCallback instances built in the constructor can
 * hand clicks back to this object, tagged with a small integer source id.
 */
public class ViewCameraSettingBindingImpl extends ViewCameraSettingBinding implements ClickCallback.Listener {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 20 to 27 of the bindings array. The slot numbers must agree
     * with the casts in the private constructor; for example, slot 20 is read back as the cross
     * View and slot 27 as the sensor image.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cross, 20);
        sViewsWithIds.put(R.id.image_auto_crop, 21);
        sViewsWithIds.put(R.id.image_directions, 22);
        sViewsWithIds.put(R.id.ly_flash, 23);
        sViewsWithIds.put(R.id.image_flash, 24);
        sViewsWithIds.put(R.id.image_grid_line, 25);
        sViewsWithIds.put(R.id.img_traceless, 26);
        sViewsWithIds.put(R.id.img_sensor, 27);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;
    /**
     * Both listeners are built once in the constructor. mCallback6 carries source id 1 and
     * mCallback7 carries id 2, and _internalCallbackOnClick switches on that id to pick
     * switchTraceless or switchSensor.
     */
    @Nullable
    private final View.OnClickListener mCallback6;

    /**
     * mapBindings walks the view tree under root and fills an array of 28 slots, one per bound or
     * id-mapped view. The private constructor then casts that array into typed fields.
     */
    public ViewCameraSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Every cast below relies on the slot order. If the layout puts a different view type in a
     * slot, construction fails here with ClassCastException.
     */
    private ViewCameraSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 tells the base class how many local observable ids (0 to 17) this binding can
        // register. It matches the cases in onFieldChange and the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 18
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            );
        // The views in slots 0 to 19 have their tags cleared once they have been looked up. The
        // eight id-mapped views in slots 20 to 27 are left untouched.
        this.cropA4.setTag(null);
        this.cropAuto.setTag(null);
        this.cropNone.setTag(null);
        this.flashAuto.setTag(null);
        this.flashClose.setTag(null);
        this.flashOften.setTag(null);
        this.flashOpen.setTag(null);
        this.imageShot.setTag(null);
        this.layoutCameraSetting.setTag(null);
        this.lyAutoCrop.setTag(null);
        this.lyDirections.setTag(null);
        this.lyGridLine.setTag(null);
        this.lySensor.setTag(null);
        this.lyShot.setTag(null);
        this.lyTraceless.setTag(null);
        this.switchCompatDirections.setTag(null);
        this.switchCompatGrid.setTag(null);
        this.switchCompatSensor.setTag(null);
        this.switchCompatShot.setTag(null);
        this.switchCompatTraceless.setTag(null);
        // Attaches this binding to the root view so the binding library can find it again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback7 = new ClickCallback(this, 2);
        // The listeners are created before invalidateAll, so any bind pass it leads to finds them
        // non-null when installing them on the traceless and sensor switches.
        mCallback6 = new ClickCallback(this, 1);
        // Marks everything dirty so the first bind pass fills every view, even before a view model
        // is set. With vm null, every value falls back to false, 0 or null.
        invalidateAll();
    }

    /**
     * Forces a full refresh. Bit 19 is part of every guard mask in executeBindings (each mask
     * contains 0xc0000), so every block runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces both the all-ones starting value and any
                // pending bits. Bit 19 alone already selects every block.
                mDirtyFlags = 0x80000L;
        }
        // Called outside the lock. The base class schedules the rebind, and executeBindings runs
        // later.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set. That is the window between a change handler,
     * setVm or invalidateAll and the executeBindings that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that writers use, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter called with a variable id. Id 1 is taken as the vm variable; any other id is
     * ignored and reported as false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-null object of another type passed under id 1 fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, marks it dirty and asks for a rebind. Passing null is accepted,
     * and each value then falls back to false or 0 on the next pass.
     */
    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40000 is bit 18. Like bit 19, it appears in every guard mask, so a new vm makes
            // the next pass re-read every observable and move every registration to the new
            // objects.
            mDirtyFlags |= 0x40000L;
        }
        // Notifies callbacks registered on this binding that property id 1, the vm variable, has
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches a change notification from a registered observable. localFieldId is the slot
     * given to updateRegistration in executeBindings, and slot n maps to dirty bit 1 << n. A
     * handler returns true when it marked something dirty, which tells the base class a rebind is
     * needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast matches the type registered in that slot: slots 1, 3, 7 and 10 hold
        // ObservableInt, and the rest hold ObservableBoolean.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowCardSelectedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmOpenCloseFlashModeObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmContinuousDirectionsModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmAutoCropMode((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmContinuousSensorModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmShowCameraLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmTracelessMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmSourceTypeObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeVmContinuousGridModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmContinuousGridMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeVmShowAtLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmContinuousShotMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeVmContinuousShotModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeVmContinuousDirectionsMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeVmAutoCropModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeVmTracelessModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeVmContinuousSensorMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Reached only for slot numbers outside 0 to 17, which this binding never registers.
        return false;
    }
    /**
     * Slot 0 handler. Every handler below has the same shape and differs only in the bit it sets;
     * for example, slot 11 (showAtLottieObservable) sets 0x800 = 1 << 11.
     */
    private boolean onChangeVmShowCardSelectedObservable(androidx.databinding.ObservableBoolean VmShowCardSelectedObservable, int fieldId) {
        // Field id 0 is the whole-value change that ObservableBoolean and ObservableInt send from
        // set(). Any other field id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Synchronised because change notifications and executeBindings may run on
                    // different threads. The OR keeps any bits already pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOpenCloseFlashModeObservable(androidx.databinding.ObservableInt VmOpenCloseFlashModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousDirectionsModeObservable(androidx.databinding.ObservableBoolean VmContinuousDirectionsModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 tracks autoCropMode, an ObservableInt holding the crop choice. It is separate from
     * autoCropModeObservable (slot 15, bit 0x8000), which only decides whether the auto-crop row
     * is shown.
     */
    private boolean onChangeVmAutoCropMode(androidx.databinding.ObservableInt VmAutoCropMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousSensorModeObservable(androidx.databinding.ObservableBoolean VmContinuousSensorModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowCameraLottieObservable(androidx.databinding.ObservableBoolean VmShowCameraLottieObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 tracks tracelessMode, which sets the traceless switch's checked state.
     * tracelessModeObservable (slot 16) is a separate field that feeds the row's visibility.
     */
    private boolean onChangeVmTracelessMode(androidx.databinding.ObservableBoolean VmTracelessMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSourceTypeObservable(androidx.databinding.ObservableInt VmSourceTypeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousGridModeObservable(androidx.databinding.ObservableBoolean VmContinuousGridModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 tracks continuousGridMode, the grid switch's checked state, while
     * continuousGridModeObservable (slot 8) controls the grid row's visibility. The same
     * checked/visible split holds for shot (slots 12 and 13), directions (14 and 2) and sensor (17
     * and 4).
     */
    private boolean onChangeVmContinuousGridMode(androidx.databinding.ObservableBoolean VmContinuousGridMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAtLottieObservable(androidx.databinding.ObservableBoolean VmShowAtLottieObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousShotMode(androidx.databinding.ObservableBoolean VmContinuousShotMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousShotModeObservable(androidx.databinding.ObservableBoolean VmContinuousShotModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContinuousDirectionsMode(androidx.databinding.ObservableBoolean VmContinuousDirectionsMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAutoCropModeObservable(androidx.databinding.ObservableBoolean VmAutoCropModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTracelessModeObservable(androidx.databinding.ObservableBoolean VmTracelessModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 (0x20000) is the last per-observable bit; bits 18 and 19 belong to setVm and
     * invalidateAll.
     */
    private boolean onChangeVmContinuousSensorMode(androidx.databinding.ObservableBoolean VmContinuousSensorMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes view state from the dirty bits in two phases. First, each block re-reads one
     * group of observables only when its mask overlaps the snapshot, storing results in locals.
     * Then the second half writes those locals to views under the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives mid-pass therefore sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one view model even if setVm runs meanwhile.
        OcrCameraViewModel vm = mVm;
        // Defaults used when the vm or an observable is null: booleans are false, ints 0 and
        // drawables null.
        boolean vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot = false;
        int flashOpenAndroidColorWhiteColor333 = 0;
        Drawable flashOpenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        int flashCloseAndroidColorWhiteColor333 = 0;
        Drawable flashCloseAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        int flashOftenAndroidColorWhiteColor333 = 0;
        Drawable flashOftenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        int flashAutoAndroidColorWhiteColor333 = 0;
        Drawable flashAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        boolean vmContinuousDirectionsModeObservableGet = false;
        int cropA4AndroidColorWhiteColor333 = 0;
        Drawable cropA4AndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        int cropAutoAndroidColorWhiteColor333 = 0;
        Drawable cropAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        int cropNoneAndroidColorWhiteColor333 = 0;
        Drawable cropNoneAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = null;
        boolean vmContinuousSensorModeObservableGet = false;
        boolean vmTracelessModeGet = false;
        boolean vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGet = false;
        boolean vmContinuousGridModeObservableGet = false;
        boolean vmContinuousGridModeGet = false;
        boolean vmPurposeCollectModeAndVmPurposeCollectModeBoolean24000ValueFlagsVmPurposeCollectModeVmPurposeCollectModeBoolean17000Value = false;
        boolean vmContinuousShotModeGet = false;
        boolean vmContinuousShotModeObservableGet = false;
        boolean vmContinuousDirectionsModeGet = false;
        boolean vmAutoCropModeObservableGet = false;
        boolean vmContinuousSensorModeGet = false;

        // 0xfffff covers bits 0 to 19, so all reading is skipped when none of them is set.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // 0xc0821 is bits 0, 5 and 11 (card-selected, camera-lottie and at-lottie) plus bits
            // 18 and 19. A change in any of them recomputes the shared clickable flag.
            if ((dirtyFlags & 0xc0821L) != 0) {
                    ObservableBoolean vmShowCardSelectedObservable = null;
                    ObservableBoolean vmShowCameraLottieObservable = null;
                    ObservableBoolean vmShowAtLottieObservable = null;
                    boolean vmShowCardSelectedObservableGet = false;
                    boolean vmShowCameraLottieObservableGet = false;
                    boolean vmShowAtLottieObservableGet = false;

                    // With no vm, every observable here stays null, its registration is dropped
                    // below, and its value keeps the default.
                    if (vm != null) {
                        // read vm.showCardSelectedObservable
                        vmShowCardSelectedObservable = vm.getShowCardSelectedObservable();
                        // read vm.showCameraLottieObservable
                        vmShowCameraLottieObservable = vm.getShowCameraLottieObservable();
                        // read vm.showAtLottieObservable
                        vmShowAtLottieObservable = vm.getShowAtLottieObservable();
                    }


                    // updateRegistration ties each slot to the given observable and replaces any
                    // listener on the object previously in that slot. Passing null unregisters it,
                    // so an old vm stops driving this view.
                    updateRegistration(0, vmShowCardSelectedObservable);
                    updateRegistration(5, vmShowCameraLottieObservable);
                    updateRegistration(11, vmShowAtLottieObservable);


                    // The three values feed the clickable rule. For example, card not selected,
                    // camera lottie true and at lottie false gives !false & !(true & false) =
                    // true, so the controls stay clickable. The result turns false only when the
                    // card is selected or both animations are on together.
                    if (vmShowCardSelectedObservable != null) {
                        // read vm.showCardSelectedObservable.get()
                        vmShowCardSelectedObservableGet = vmShowCardSelectedObservable.get();
                    }
                    if (vmShowCameraLottieObservable != null) {
                        // read vm.showCameraLottieObservable.get()
                        vmShowCameraLottieObservableGet = vmShowCameraLottieObservable.get();
                    }
                    if (vmShowAtLottieObservable != null) {
                        // read vm.showAtLottieObservable.get()
                        vmShowAtLottieObservableGet = vmShowAtLottieObservable.get();
                    }


                    // read !vm.showCardSelectedObservable.get() & !(vm.showCameraLottieObservable.get() & vm.showAtLottieObservable.get())
                    vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot = !vmShowCardSelectedObservableGet & !(vmShowCameraLottieObservableGet & vmShowAtLottieObservableGet);
            }
            // 0xc0002 is bit 1 plus bits 18 and 19. Mode 0 selects flashClose, 1 flashOpen, 2
            // flashAuto and 3 flashOften. The chosen button gets bg_corner_3f66f2_4 with white
            // text, and the others get bg_corner_white_4 with color_333. For example, mode 2
            // styles flashAuto the first way and the other three the second way, while a value
            // outside 0 to 3 leaves all four unselected.
            if ((dirtyFlags & 0xc0002L) != 0) {
                    ObservableInt vmOpenCloseFlashModeObservable = null;
                    int vmOpenCloseFlashModeObservableGetValue = 0;

                    if (vm != null) {
                        // read vm.openCloseFlashModeObservable
                        vmOpenCloseFlashModeObservable = vm.getOpenCloseFlashModeObservable();
                    }


                    updateRegistration(1, vmOpenCloseFlashModeObservable);


                    // A null observable leaves the mode at 0, which matches the flashClose case,
                    // so with no vm flashClose is drawn as selected.
                    if (vmOpenCloseFlashModeObservable != null) {
                        // read vm.openCloseFlashModeObservable.get()
                        vmOpenCloseFlashModeObservableGetValue = vmOpenCloseFlashModeObservable.get();
                    }


                    // read vm.openCloseFlashModeObservable.get() == 1
                    boolean vmOpenCloseFlashModeObservableGetInt1 = vmOpenCloseFlashModeObservableGetValue == 1;
                    // read vm.openCloseFlashModeObservable.get() == 0
                    boolean vmOpenCloseFlashModeObservableGetInt0 = vmOpenCloseFlashModeObservableGetValue == 0;
                    // read vm.openCloseFlashModeObservable.get() == 3
                    boolean vmOpenCloseFlashModeObservableGetInt3 = vmOpenCloseFlashModeObservableGetValue == 3;
                    // read vm.openCloseFlashModeObservable.get() == 2
                    boolean vmOpenCloseFlashModeObservableGetInt2 = vmOpenCloseFlashModeObservableGetValue == 2;
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(vmOpenCloseFlashModeObservableGetInt1) {
                            dirtyFlags |= 0x2020000000L;
                    }
                    else {
                            dirtyFlags |= 0x1010000000L;
                    }
                }
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(vmOpenCloseFlashModeObservableGetInt0) {
                            dirtyFlags |= 0x80800000L;
                    }
                    else {
                            dirtyFlags |= 0x40400000L;
                    }
                }
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(vmOpenCloseFlashModeObservableGetInt3) {
                            dirtyFlags |= 0x88000000000L;
                    }
                    else {
                            dirtyFlags |= 0x44000000000L;
                    }
                }
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(vmOpenCloseFlashModeObservableGetInt2) {
                            dirtyFlags |= 0x800002000000L;
                    }
                    else {
                            dirtyFlags |= 0x400001000000L;
                    }
                }


                // read vm.openCloseFlashModeObservable.get() == 1 ? @color/white : @color/color_333
                flashOpenAndroidColorWhiteColor333 = ((vmOpenCloseFlashModeObservableGetInt1) ? (getColorFromResource(flashOpen, R.color.white)) : (getColorFromResource(flashOpen, R.color.color_333)));
                // read vm.openCloseFlashModeObservable.get() == 1 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                flashOpenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmOpenCloseFlashModeObservableGetInt1) ? (AppCompatResources.getDrawable(flashOpen.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(flashOpen.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.openCloseFlashModeObservable.get() == 0 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                flashCloseAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmOpenCloseFlashModeObservableGetInt0) ? (AppCompatResources.getDrawable(flashClose.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(flashClose.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.openCloseFlashModeObservable.get() == 0 ? @color/white : @color/color_333
                flashCloseAndroidColorWhiteColor333 = ((vmOpenCloseFlashModeObservableGetInt0) ? (getColorFromResource(flashClose, R.color.white)) : (getColorFromResource(flashClose, R.color.color_333)));
                // read vm.openCloseFlashModeObservable.get() == 3 ? @color/white : @color/color_333
                flashOftenAndroidColorWhiteColor333 = ((vmOpenCloseFlashModeObservableGetInt3) ? (getColorFromResource(flashOften, R.color.white)) : (getColorFromResource(flashOften, R.color.color_333)));
                // read vm.openCloseFlashModeObservable.get() == 3 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                flashOftenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmOpenCloseFlashModeObservableGetInt3) ? (AppCompatResources.getDrawable(flashOften.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(flashOften.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.openCloseFlashModeObservable.get() == 2 ? @color/white : @color/color_333
                flashAutoAndroidColorWhiteColor333 = ((vmOpenCloseFlashModeObservableGetInt2) ? (getColorFromResource(flashAuto, R.color.white)) : (getColorFromResource(flashAuto, R.color.color_333)));
                // read vm.openCloseFlashModeObservable.get() == 2 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                flashAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmOpenCloseFlashModeObservableGetInt2) ? (AppCompatResources.getDrawable(flashAuto.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(flashAuto.getContext(), R.drawable.bg_corner_white_4)));
            }
            // Bit 2 plus bits 18 and 19. continuousDirectionsModeObservable later shows or hides
            // the directions row.
            if ((dirtyFlags & 0xc0004L) != 0) {
                    ObservableBoolean vmContinuousDirectionsModeObservable = null;

                    if (vm != null) {
                        // read vm.continuousDirectionsModeObservable
                        vmContinuousDirectionsModeObservable = vm.getContinuousDirectionsModeObservable();
                    }


                    updateRegistration(2, vmContinuousDirectionsModeObservable);


                    if (vmContinuousDirectionsModeObservable != null) {
                        // read vm.continuousDirectionsModeObservable.get()
                        vmContinuousDirectionsModeObservableGet = vmContinuousDirectionsModeObservable.get();
                    }
            }
            // Bit 3 plus bits 18 and 19. Mode 0 selects cropAuto, 1 cropNone and 2 cropA4, styled
            // like the flash buttons; for example, mode 1 paints cropNone with bg_corner_3f66f2_4
            // and white text and the other two with bg_corner_white_4 and color_333. Values
            // outside 0 to 2 leave all three unselected, and a null vm gives 0, which selects
            // cropAuto.
            if ((dirtyFlags & 0xc0008L) != 0) {
                    ObservableInt vmAutoCropMode = null;
                    int vmAutoCropModeGetValue = 0;

                    if (vm != null) {
                        // read vm.autoCropMode
                        vmAutoCropMode = vm.getAutoCropMode();
                    }


                    updateRegistration(3, vmAutoCropMode);


                    if (vmAutoCropMode != null) {
                        // read vm.autoCropMode.get()
                        vmAutoCropModeGetValue = vmAutoCropMode.get();
                    }


                    // read vm.autoCropMode.get() == 2
                    boolean vmAutoCropModeGetInt2 = vmAutoCropModeGetValue == 2;
                    // read vm.autoCropMode.get() == 0
                    boolean vmAutoCropModeGetInt0 = vmAutoCropModeGetValue == 0;
                    // read vm.autoCropMode.get() == 1
                    boolean vmAutoCropModeGetInt1 = vmAutoCropModeGetValue == 1;
                if((dirtyFlags & 0xc0008L) != 0) {
                    if(vmAutoCropModeGetInt2) {
                            dirtyFlags |= 0x20000200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000100000L;
                    }
                }
                if((dirtyFlags & 0xc0008L) != 0) {
                    if(vmAutoCropModeGetInt0) {
                            dirtyFlags |= 0x80200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40100000000000L;
                    }
                }
                if((dirtyFlags & 0xc0008L) != 0) {
                    if(vmAutoCropModeGetInt1) {
                            dirtyFlags |= 0x208000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x104000000000000L;
                    }
                }


                // read vm.autoCropMode.get() == 2 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                cropA4AndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmAutoCropModeGetInt2) ? (AppCompatResources.getDrawable(cropA4.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(cropA4.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.autoCropMode.get() == 2 ? @color/white : @color/color_333
                cropA4AndroidColorWhiteColor333 = ((vmAutoCropModeGetInt2) ? (getColorFromResource(cropA4, R.color.white)) : (getColorFromResource(cropA4, R.color.color_333)));
                // read vm.autoCropMode.get() == 0 ? @color/white : @color/color_333
                cropAutoAndroidColorWhiteColor333 = ((vmAutoCropModeGetInt0) ? (getColorFromResource(cropAuto, R.color.white)) : (getColorFromResource(cropAuto, R.color.color_333)));
                // read vm.autoCropMode.get() == 0 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                cropAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmAutoCropModeGetInt0) ? (AppCompatResources.getDrawable(cropAuto.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(cropAuto.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.autoCropMode.get() == 1 ? @drawable/bg_corner_3f66f2_4 : @drawable/bg_corner_white_4
                cropNoneAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4 = ((vmAutoCropModeGetInt1) ? (AppCompatResources.getDrawable(cropNone.getContext(), R.drawable.bg_corner_3f66f2_4)) : (AppCompatResources.getDrawable(cropNone.getContext(), R.drawable.bg_corner_white_4)));
                // read vm.autoCropMode.get() == 1 ? @color/white : @color/color_333
                cropNoneAndroidColorWhiteColor333 = ((vmAutoCropModeGetInt1) ? (getColorFromResource(cropNone, R.color.white)) : (getColorFromResource(cropNone, R.color.color_333)));
            }
            // Bit 4: continuousSensorModeObservable is the visibility source for the sensor row.
            if ((dirtyFlags & 0xc0010L) != 0) {
                    ObservableBoolean vmContinuousSensorModeObservable = null;

                    if (vm != null) {
                        // read vm.continuousSensorModeObservable
                        vmContinuousSensorModeObservable = vm.getContinuousSensorModeObservable();
                    }


                    updateRegistration(4, vmContinuousSensorModeObservable);


                    if (vmContinuousSensorModeObservable != null) {
                        // read vm.continuousSensorModeObservable.get()
                        vmContinuousSensorModeObservableGet = vmContinuousSensorModeObservable.get();
                    }
            }
            // Bit 6: tracelessMode's value becomes the checked state of the traceless switch.
            if ((dirtyFlags & 0xc0040L) != 0) {
                    ObservableBoolean vmTracelessMode = null;

                    if (vm != null) {
                        // read vm.tracelessMode
                        vmTracelessMode = vm.getTracelessMode();
                    }


                    updateRegistration(6, vmTracelessMode);


                    if (vmTracelessMode != null) {
                        // read vm.tracelessMode.get()
                        vmTracelessModeGet = vmTracelessMode.get();
                    }
                if((dirtyFlags & 0xc0040L) != 0) {
                    if(vmTracelessModeGet) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
            }
            // 0xd0080 is bits 7 and 16 (sourceTypeObservable and tracelessModeObservable) plus
            // bits 18 and 19. Both feed one visibility rule, so a change in either recomputes it.
            if ((dirtyFlags & 0xd0080L) != 0) {
                    ObservableInt vmSourceTypeObservable = null;
                    ObservableBoolean vmTracelessModeObservable = null;
                    int vmSourceTypeObservableGet = 0;
                    boolean vmTracelessModeObservableGet = false;

                    if (vm != null) {
                        // read vm.sourceTypeObservable
                        vmSourceTypeObservable = vm.getSourceTypeObservable();
                        // read vm.tracelessModeObservable
                        vmTracelessModeObservable = vm.getTracelessModeObservable();
                    }


                    // Both are registered even when one value alone decides the result, so a later
                    // change in either marks bit 7 or 16 and reruns this block.
                    updateRegistration(7, vmSourceTypeObservable);
                    updateRegistration(16, vmTracelessModeObservable);


                    if (vmSourceTypeObservable != null) {
                        // read vm.sourceTypeObservable.get()
                        vmSourceTypeObservableGet = vmSourceTypeObservable.get();
                    }
                    // The view-model part of the rule is true only when traceless is on and the
                    // source type equals 1. For example, traceless true with source type 2 gives
                    // false.
                    if (vmTracelessModeObservable != null) {
                        // read vm.tracelessModeObservable.get()
                        vmTracelessModeObservableGet = vmTracelessModeObservable.get();
                    }


                    // read vm.tracelessModeObservable.get() & vm.sourceTypeObservable.get() == 1
                    vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGet = vmTracelessModeObservableGet & (vmSourceTypeObservableGet == 1);
            }
            // Bit 8: continuousGridModeObservable is the visibility source for the grid-line row.
            if ((dirtyFlags & 0xc0100L) != 0) {
                    ObservableBoolean vmContinuousGridModeObservable = null;

                    if (vm != null) {
                        // read vm.continuousGridModeObservable
                        vmContinuousGridModeObservable = vm.getContinuousGridModeObservable();
                    }


                    updateRegistration(8, vmContinuousGridModeObservable);


                    if (vmContinuousGridModeObservable != null) {
                        // read vm.continuousGridModeObservable.get()
                        vmContinuousGridModeObservableGet = vmContinuousGridModeObservable.get();
                    }
            }
            // Bit 9: continuousGridMode's value becomes the grid switch's checked state.
            if ((dirtyFlags & 0xc0200L) != 0) {
                    ObservableBoolean vmContinuousGridMode = null;

                    if (vm != null) {
                        // read vm.continuousGridMode
                        vmContinuousGridMode = vm.getContinuousGridMode();
                    }


                    updateRegistration(9, vmContinuousGridMode);


                    if (vmContinuousGridMode != null) {
                        // read vm.continuousGridMode.get()
                        vmContinuousGridModeGet = vmContinuousGridMode.get();
                    }
                if((dirtyFlags & 0xc0200L) != 0) {
                    if(vmContinuousGridModeGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            // Bit 10: purposeCollectMode decides whether the cropA4 button appears.
            if ((dirtyFlags & 0xc0400L) != 0) {
                    ObservableInt vmPurposeCollectMode = null;
                    int vmPurposeCollectModeGetValue = 0;

                    if (vm != null) {
                        // read vm.purposeCollectMode
                        vmPurposeCollectMode = vm.getPurposeCollectMode();
                    }


                    updateRegistration(10, vmPurposeCollectMode);


                    // cropA4 stays visible for every value except 4000, 17000 and 24000. For
                    // example, 17000 yields false and hides it, while a null vm yields 0 and shows
                    // it.
                    if (vmPurposeCollectMode != null) {
                        // read vm.purposeCollectMode.get()
                        vmPurposeCollectModeGetValue = vmPurposeCollectMode.get();
                    }


                // read vm.purposeCollectMode.get() != 4000 & vm.purposeCollectMode.get() != 17000 & vm.purposeCollectMode.get() != 24000
                vmPurposeCollectModeAndVmPurposeCollectModeBoolean24000ValueFlagsVmPurposeCollectModeVmPurposeCollectModeBoolean17000Value = ((vmPurposeCollectModeGetValue != 4000) & (vmPurposeCollectModeGetValue != 17000) & (vmPurposeCollectModeGetValue != 24000));
            }
            // Bit 12: continuousShotMode's value becomes the shot switch's checked state.
            if ((dirtyFlags & 0xc1000L) != 0) {
                    ObservableBoolean vmContinuousShotMode = null;

                    if (vm != null) {
                        // read vm.continuousShotMode
                        vmContinuousShotMode = vm.getContinuousShotMode();
                    }


                    updateRegistration(12, vmContinuousShotMode);


                    if (vmContinuousShotMode != null) {
                        // read vm.continuousShotMode.get()
                        vmContinuousShotModeGet = vmContinuousShotMode.get();
                    }
                if((dirtyFlags & 0xc1000L) != 0) {
                    if(vmContinuousShotModeGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // Bit 13: continuousShotModeObservable is the visibility source for the shot row.
            if ((dirtyFlags & 0xc2000L) != 0) {
                    ObservableBoolean vmContinuousShotModeObservable = null;

                    if (vm != null) {
                        // read vm.continuousShotModeObservable
                        vmContinuousShotModeObservable = vm.getContinuousShotModeObservable();
                    }


                    updateRegistration(13, vmContinuousShotModeObservable);


                    if (vmContinuousShotModeObservable != null) {
                        // read vm.continuousShotModeObservable.get()
                        vmContinuousShotModeObservableGet = vmContinuousShotModeObservable.get();
                    }
            }
            // Bit 14: continuousDirectionsMode's value becomes the directions switch's checked
            // state.
            if ((dirtyFlags & 0xc4000L) != 0) {
                    ObservableBoolean vmContinuousDirectionsMode = null;

                    if (vm != null) {
                        // read vm.continuousDirectionsMode
                        vmContinuousDirectionsMode = vm.getContinuousDirectionsMode();
                    }


                    updateRegistration(14, vmContinuousDirectionsMode);


                    if (vmContinuousDirectionsMode != null) {
                        // read vm.continuousDirectionsMode.get()
                        vmContinuousDirectionsModeGet = vmContinuousDirectionsMode.get();
                    }
                if((dirtyFlags & 0xc4000L) != 0) {
                    if(vmContinuousDirectionsModeGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }
            // Bit 15: autoCropModeObservable decides whether the auto-crop row is shown. This is
            // independent of the crop selection read in the bit-3 block.
            if ((dirtyFlags & 0xc8000L) != 0) {
                    ObservableBoolean vmAutoCropModeObservable = null;

                    if (vm != null) {
                        // read vm.autoCropModeObservable
                        vmAutoCropModeObservable = vm.getAutoCropModeObservable();
                    }


                    updateRegistration(15, vmAutoCropModeObservable);


                    if (vmAutoCropModeObservable != null) {
                        // read vm.autoCropModeObservable.get()
                        vmAutoCropModeObservableGet = vmAutoCropModeObservable.get();
                    }
            }
            // 0xe0000 is bit 17 plus bits 18 and 19. continuousSensorMode's value becomes the
            // sensor switch's checked state.
            if ((dirtyFlags & 0xe0000L) != 0) {
                    ObservableBoolean vmContinuousSensorMode = null;

                    if (vm != null) {
                        // read vm.continuousSensorMode
                        vmContinuousSensorMode = vm.getContinuousSensorMode();
                    }


                    updateRegistration(17, vmContinuousSensorMode);


                    if (vmContinuousSensorMode != null) {
                        // read vm.continuousSensorMode.get()
                        vmContinuousSensorModeGet = vmContinuousSensorMode.get();
                    }
                if((dirtyFlags & 0xe0000L) != 0) {
                    if(vmContinuousSensorModeGet) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }
        }
        // Declared outside the read section so the lyTraceless write further down can use it, even
        // when the read section was skipped.
        boolean vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGetBuildInfo = false;
        // Same 0xd0080 mask as the view-model part. The final value is true only when traceless is
        // on, the source type is 1 and BuildInfo.isTracelessUnsupported() returns false.
        if ((dirtyFlags & 0xd0080L) != 0) {
                // the traceless option is only offered when the build supports it
                vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGetBuildInfo = vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGet & !BuildInfo.isTracelessUnsupported();
        }
        // batch finished
        if ((dirtyFlags & 0xc0400L) != 0) {
            // Runs only when purposeCollectMode or the vm changed, so on other passes cropA4's
            // visibility is left as it was.
            BindingAdaptersKt.setVisibleOrGone(this.cropA4, vmPurposeCollectModeAndVmPurposeCollectModeBoolean24000ValueFlagsVmPurposeCollectModeVmPurposeCollectModeBoolean17000Value);
        }
        // The writes use the same masks as the reads. A pass triggered only by, say, a flash
        // change leaves the crop styling untouched instead of resetting it to the defaults.
        if ((dirtyFlags & 0xc0008L) != 0) {
            ViewBindingAdapter.setBackground(this.cropA4, cropA4AndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.cropA4.setTextColor(cropA4AndroidColorWhiteColor333);
            ViewBindingAdapter.setBackground(this.cropAuto, cropAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.cropAuto.setTextColor(cropAutoAndroidColorWhiteColor333);
            ViewBindingAdapter.setBackground(this.cropNone, cropNoneAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.cropNone.setTextColor(cropNoneAndroidColorWhiteColor333);
        }
        // All thirteen controls share the one clickable flag. When it is false, the three crop
        // buttons, four flash buttons, the shot image and all five switches stop responding
        // together.
        if ((dirtyFlags & 0xc0821L) != 0) {
            this.cropA4.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.cropAuto.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.cropNone.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.flashAuto.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.flashClose.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.flashOften.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.flashOpen.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.imageShot.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.switchCompatDirections.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.switchCompatGrid.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            // setClickListener installs mCallback7 and sets clickability from the flag in one
            // call, so the sensor switch's listener is refreshed whenever the flag changes. The
            // traceless switch gets mCallback6 the same way two lines below.
            ViewBindingAdapter.setClickListener(this.switchCompatSensor, mCallback7, vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            this.switchCompatShot.setClickable(vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
            ViewBindingAdapter.setClickListener(this.switchCompatTraceless, mCallback6, vmShowCardSelectedObservableGetVmShowCameraLottieObservableGetNot);
        }
        // Writes the four flash button styles computed in the bit-1 block.
        if ((dirtyFlags & 0xc0002L) != 0) {
            ViewBindingAdapter.setBackground(this.flashAuto, flashAutoAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.flashAuto.setTextColor(flashAutoAndroidColorWhiteColor333);
            ViewBindingAdapter.setBackground(this.flashClose, flashCloseAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.flashClose.setTextColor(flashCloseAndroidColorWhiteColor333);
            ViewBindingAdapter.setBackground(this.flashOften, flashOftenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.flashOften.setTextColor(flashOftenAndroidColorWhiteColor333);
            ViewBindingAdapter.setBackground(this.flashOpen, flashOpenAndroidDrawableBgCorner3f66f24AndroidDrawableBgCornerWhite4);
            this.flashOpen.setTextColor(flashOpenAndroidColorWhiteColor333);
        }
        // Each row visibility below follows one observable. The exception is lyTraceless, which
        // uses the combined rule from the 0xd0080 blocks.
        if ((dirtyFlags & 0xc8000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lyAutoCrop, vmAutoCropModeObservableGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lyDirections, vmContinuousDirectionsModeObservableGet);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lyGridLine, vmContinuousGridModeObservableGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lySensor, vmContinuousSensorModeObservableGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lyShot, vmContinuousShotModeObservableGet);
        }
        if ((dirtyFlags & 0xd0080L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.lyTraceless, vmSourceTypeObservableGetValue6FlagsVmTracelessModeObservableGetBuildInfo);
        }
        // Checked states come from the mode observables whose names lack the Observable suffix. A
        // row can therefore be hidden while its switch still shows the current mode.
        if ((dirtyFlags & 0xc4000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompatDirections, vmContinuousDirectionsModeGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompatGrid, vmContinuousGridModeGet);
        }
        // Mask 0xe0000 matches the bit-17 read block above.
        if ((dirtyFlags & 0xe0000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompatSensor, vmContinuousSensorModeGet);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompatShot, vmContinuousShotModeGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompatTraceless, vmTracelessModeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickCallback in the constructor: 1 for the traceless
        // switch and 2 for the sensor switch.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // The vm is copied into a local before the null test, so a concurrent setVm(null)
                // cannot change it between the test and the call. With no vm, the click does
                // nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // Hands the click to the view model. The switch's checked state is not set
                    // here; it comes from tracelessMode on the next bind pass.
                    vm.switchTraceless();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // Same pattern for the sensor switch: the view model handles the click, and
                    // continuousSensorMode later drives the checked state.
                    vm.switchSensor();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showCardSelectedObservable
        flag 1 (0x2L): vm.openCloseFlashModeObservable
        flag 2 (0x4L): vm.continuousDirectionsModeObservable
        flag 3 (0x8L): vm.autoCropMode
        flag 4 (0x10L): vm.continuousSensorModeObservable
        flag 5 (0x20L): vm.showCameraLottieObservable
        flag 6 (0x40L): vm.tracelessMode
        flag 7 (0x80L): vm.sourceTypeObservable
        flag 8 (0x100L): vm.continuousGridModeObservable
        flag 9 (0x200L): vm.continuousGridMode
        flag 10 (0x400L): vm.purposeCollectMode
        flag 11 (0x800L): vm.showAtLottieObservable
        flag 12 (0x1000L): vm.continuousShotMode
        flag 13 (0x2000L): vm.continuousShotModeObservable
        flag 14 (0x4000L): vm.continuousDirectionsMode
        flag 15 (0x8000L): vm.autoCropModeObservable
        flag 16 (0x10000L): vm.tracelessModeObservable
        flag 17 (0x20000L): vm.continuousSensorMode
        flag 18 (0x40000L): vm
        flag 19 (0x80000L): null
    flag mapping end*/
}
