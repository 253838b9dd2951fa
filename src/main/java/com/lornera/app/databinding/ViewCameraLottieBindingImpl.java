/*
 * Concrete binding for view_camera_lottie. It pushes three observable fields of OcrCameraViewModel
 * into view visibility, a background and click handlers. Changes reach executeBindings as bits in
 * mDirtyFlags: setVm, the three onChangeVm handlers and invalidateAll each set a bit, and a rebind
 * is requested. executeBindings then snapshots and clears the bits, recomputes only the values
 * whose bits are set and moves listener registrations to the current observables. Clicks go
 * through four ClickCallback instances that call _internalCallbackOnClick with a numeric id, which
 * forwards to one view-model method.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

import callback.ClickCallback;

public class ViewCameraLottieBindingImpl extends ViewCameraLottieBinding implements ClickCallback.Listener {

    /**
     * Views with an id but no expression, mapped to slots 9 to 13 of the bindings array. Slots 0
     * to 8 hold the root and the views found through binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly, 9);
        sViewsWithIds.put(R.id.tv_description, 10);
        sViewsWithIds.put(R.id.cb, 11);
        sViewsWithIds.put(R.id.btnLy, 12);
        sViewsWithIds.put(R.id.tv_card_hint, 13);
    }
    /**
     * Bits: 0x1 showStaticImg, 0x2 purposeCollectMode, 0x4 experienceNowEnable, 0x8 vm, 0x10 full
     * refresh. It starts as all ones until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewCameraLottieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once, filling a 14-slot array from the binding tags and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewCameraLottieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves one registration slot per observed field: 0 showStaticImg, 1
        // purposeCollectMode, 2 experienceNowEnable. Each bindings index below must line up with
        // the base constructor's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.youth.banner.Banner) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // The tags on these views only served to find them during mapBindings, so they are cleared
        // once the references are held. setRootTag then stores this binding on the root.
        this.btnExperienceNow.setTag(null);
        this.hamAnimaImg.setTag(null);
        this.heTake.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.noPrompt.setTag(null);
        this.selfie.setTag(null);
        this.tipBanner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallback(this, 3);
        mCallback2 = new ClickCallback(this, 1);
        mCallback5 = new ClickCallback(this, 4);
        mCallback3 = new ClickCallback(this, 2);
        // Queues the first pass, so views show the defaults for a null view model before any
        // setVm.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending narrower bits are replaced by 0x10.
                // Every mask in executeBindings includes 0x10, so nothing is skipped.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that setVm and the onChange handlers use when setting bits.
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
        // Id 1 is the variable this binding maps to vm. Any other id returns false, telling the
        // caller the variable is not part of this layout.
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
            // Bit 0x8 makes executeBindings fetch all three observables from the new model and
            // move the registrations to them.
            mDirtyFlags |= 0x8L;
        }
        // Property-change callbacks for id 1 hear about the new model before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowStaticImg((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmExperienceNowEnableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowStaticImg(androidx.databinding.ObservableBoolean VmShowStaticImg, int fieldId) {
        // fieldId 0 means the whole value changed, which is the notice ObservableBoolean and
        // ObservableInt send from set. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        // Bit 0x2 reruns only the six visibility setters that depend on the mode.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmExperienceNowEnableObservable(androidx.databinding.ObservableBoolean VmExperienceNowEnableObservable, int fieldId) {
        // Bit 0x4 reruns only the experience button's background and the clickable state of three
        // buttons.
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
        // Snapshotting and clearing under the lock means a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmPurposeCollectModeIsCollect = false;
        boolean vmPurposeCollectModeNotCollect = false;
        int vmPurposeCollectModeGet = 0;
        android.graphics.drawable.Drawable btnExperienceNowBackground = null;
        boolean vmShowStaticImgInv = false;
        boolean vmExperienceNowEnableObservableGet = false;
        androidx.databinding.ObservableInt vmPurposeCollectMode = null;
        boolean vmShowStaticImgGet = false;
        androidx.databinding.ObservableBoolean vmExperienceNowEnableObservable = null;
        androidx.databinding.ObservableBoolean vmShowStaticImg = null;
        // Read once into a local, so a concurrent setVm cannot switch models partway through the
        // pass.
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;

        // 0x1f covers every bit used here. Each inner block tests its own bit together with 0x8
        // and 0x10, so a new vm or a full refresh recomputes all three values.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.getShowStaticImg()
                    vmShowStaticImg = vm.getShowStaticImg();
                }
                // Moves the slot 0 listener to the current observable. With a null vm it registers
                // null, and the value stays false.
                updateRegistration(0, vmShowStaticImg);


                if (vmShowStaticImg != null) {
                    // read vm.getShowStaticImg().get()
                    vmShowStaticImgGet = vmShowStaticImg.get();
                }

                // read !vm.getShowStaticImg().get()
                vmShowStaticImgInv = !vmShowStaticImgGet;
            }

            // Example: a mode of 19000 gives IsCollect true, which shows heTake, selfie,
            // mboundView5 and mboundView8 and hides btnExperienceNow and noPrompt. Any other
            // value, including the 0 used when there is no vm, gives the reverse.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.getPurposeCollectMode()
                    vmPurposeCollectMode = vm.getPurposeCollectMode();
                }
                updateRegistration(1, vmPurposeCollectMode);


                if (vmPurposeCollectMode != null) {
                    // read vm.getPurposeCollectMode().get()
                    vmPurposeCollectModeGet = vmPurposeCollectMode.get();
                }


                // read (vm.getPurposeCollectMode().get()) == 19000
                vmPurposeCollectModeIsCollect = vmPurposeCollectModeGet == 19000;

                // read (vm.getPurposeCollectMode().get()) != 19000
                vmPurposeCollectModeNotCollect = vmPurposeCollectModeGet != 19000;
            }

            // Enabled picks bg_corner_3f66f2_12 and disabled picks bg_corner_ff8fa7ff_12. The
            // drawable is loaded through AppCompatResources with the button's own context.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.getExperienceNowEnableObservable()
                    vmExperienceNowEnableObservable = vm.getExperienceNowEnableObservable();
                }
                updateRegistration(2, vmExperienceNowEnableObservable);


                if (vmExperienceNowEnableObservable != null) {
                    // read vm.getExperienceNowEnableObservable().get()
                    vmExperienceNowEnableObservableGet = vmExperienceNowEnableObservable.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(vmExperienceNowEnableObservableGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read (vm.getExperienceNowEnableObservable().get()) ? (@drawable/bg_corner_3f66f2_12):(@drawable/bg_corner_ff8fa7ff_12)
                btnExperienceNowBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnExperienceNow.getContext(),
                        vmExperienceNowEnableObservableGet ? R.drawable.bg_corner_3f66f2_12 : R.drawable.bg_corner_ff8fa7ff_12);
            }
        }
        // Applied only when the mode observable or vm changed, or on a full refresh.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.btnExperienceNow, vmPurposeCollectModeNotCollect);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.heTake, vmPurposeCollectModeIsCollect);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView5, vmPurposeCollectModeIsCollect);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView8, vmPurposeCollectModeIsCollect);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.noPrompt, vmPurposeCollectModeNotCollect);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.selfie, vmPurposeCollectModeIsCollect);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnExperienceNow, btnExperienceNowBackground);
            // The third argument sets clickable. When experienceNowEnable is false, or there is no
            // vm, the three buttons keep their listeners but do not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.btnExperienceNow, mCallback5, vmExperienceNowEnableObservableGet);
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.heTake, mCallback3, vmExperienceNowEnableObservableGet);
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.selfie, mCallback4, vmExperienceNowEnableObservableGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: showStaticImg true hides the Lottie view and shows the tip banner. False,
            // or no vm, shows the animation and hides the banner.
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.hamAnimaImg, vmShowStaticImgInv);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.tipBanner, vmShowStaticImgGet);
        }
        // noPrompt's listener depends on no observable, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.noPrompt.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no vm a click does nothing. Otherwise each ClickCallback id maps to exactly one
        // view-model action.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            switch(sourceId) {
                case 3: {
                    // vm.selfie()
                    vm.selfie();
                    break;
                }
                case 1: {
                    // vm.noPrompt()
                    vm.noPrompt();
                    break;
                }
                case 4: {
                    // vm.experienceNow()
                    vm.experienceNow();
                    break;
                }
                case 2: {
                    // vm.heTake()
                    vm.heTake();
                    break;
                }
            }
        }
    }
}
