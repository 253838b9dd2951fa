/*
 * Keeps the OCR camera screen's views, and the nine layouts included in it, in step with an
 * OcrCameraViewModel. Each observable read from the model is registered under a local field id. A
 * change to that observable sets the matching bit in a shared dirty-flag word, and setVm and
 * invalidateAll set the vm and invalidate-all bits. executeBindings then snapshots and clears that
 * word, recomputes only the values whose bits are dirty, applies them under the same masks, and
 * runs the included bindings last. Clicks on the flash prompt and on the two take-picture-mode
 * labels come back through _internalCallbackOnClick and are forwarded to whatever model is current
 * at click time.
 */
package com.lornera.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.common.app.BuildInfo;
import com.lornera.common.bean.ImgBoxDetection;

import callback.ClickCallback;

/**
 * Implements ClickCallback.Listener so that the three click callbacks built in the constructor can
 * report back to this binding. Each callback carries its own source id, which
 * _internalCallbackOnClick switches on to choose the view-model call.
 */
public class ActivityOcrCameraBindingImpl extends ActivityOcrCameraBinding implements callback.ClickCallback.Listener {

    /**
     * Describes the nine included layouts. For each one it records the parent slot, the layout tag
     * names, the bindings-array slots where the child bindings are placed, and the layout
     * resources to inflate. The static block below fills it before any instance exists.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed slots 21 to 43 in the bindings array.
     * mapBindings uses it to place those views so the private constructor can cast them into the
     * superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 44 is the full size of the bindings array. It must equal the count passed to mapBindings
        // in the public constructor and stay above every slot used in these tables; the highest
        // slot used is 43.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(44);
        // These includes sit directly under the root view in slot 0 and land in slots 14 to 20, in
        // the same order as the names and resources. Reordering one array without the others would
        // cast a child binding to the wrong type in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"view_camera_back", "view_camera_lottie", "view_card_tips", "view_invoice_tips", "view_id_photo_tips", "view_camera_bottom", "view_camera_setting"},
            new int[] {14, 15, 16, 17, 18, 19, 20},
            new int[] {com.lornera.app.R.layout.view_camera_back, com.lornera.app.R.layout.view_camera_lottie,
                com.lornera.app.R.layout.view_card_tips, com.lornera.app.R.layout.view_invoice_tips,
                com.lornera.app.R.layout.view_id_photo_tips, com.lornera.app.R.layout.view_camera_bottom,
                com.lornera.app.R.layout.view_camera_setting});
        // Two more includes sit inside the view held in slot 1, which the constructor passes on as
        // a ConstraintLayout. Their child bindings land in slots 12 and 13.
        sIncludes.setIncludes(1, 
            new String[] {"view_camera_mask_card_custom", "view_camera_seal"},
            new int[] {12, 13},
            new int[] {com.lornera.app.R.layout.view_camera_mask_card_custom, com.lornera.app.R.layout.view_camera_seal});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index that the private constructor casts. For
        // example, camera_content at 21 becomes the FrameLayout argument, and circularPro at 29
        // becomes the CircularProgressBar argument.
        sViewsWithIds.put(com.lornera.app.R.id.camera_content, 21);
        sViewsWithIds.put(com.lornera.app.R.id.iv_shutter_mask, 22);
        sViewsWithIds.put(com.lornera.app.R.id.imgPreview, 23);
        sViewsWithIds.put(com.lornera.app.R.id.image_next, 24);
        sViewsWithIds.put(com.lornera.app.R.id.v_hor, 25);
        sViewsWithIds.put(com.lornera.app.R.id.v_por, 26);
        sViewsWithIds.put(com.lornera.app.R.id.camera_mask, 27);
        sViewsWithIds.put(com.lornera.app.R.id.bufferedImg, 28);
        sViewsWithIds.put(com.lornera.app.R.id.circularPro, 29);
        sViewsWithIds.put(com.lornera.app.R.id.layout_bottom_view, 30);
        sViewsWithIds.put(com.lornera.app.R.id.ly_bubble, 31);
        sViewsWithIds.put(com.lornera.app.R.id.img_bubble, 32);
        sViewsWithIds.put(com.lornera.app.R.id.guideLy, 33);
        sViewsWithIds.put(com.lornera.app.R.id.icon_guide_up_arrow, 34);
        sViewsWithIds.put(com.lornera.app.R.id.guideChildLy, 35);
        sViewsWithIds.put(com.lornera.app.R.id.guide_title, 36);
        sViewsWithIds.put(com.lornera.app.R.id.permission_purpose, 37);
        sViewsWithIds.put(com.lornera.app.R.id.ly_flash_bubble, 38);
        sViewsWithIds.put(com.lornera.app.R.id.tv_flash_bubble, 39);
        sViewsWithIds.put(com.lornera.app.R.id.iv_flash_bubble, 40);
        sViewsWithIds.put(com.lornera.app.R.id.ly_shot_bubble, 41);
        sViewsWithIds.put(com.lornera.app.R.id.tv_shot_bubble, 42);
        sViewsWithIds.put(com.lornera.app.R.id.iv_shot_bubble, 43);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showCardSelectedObservable
        flag 1 (0x2L): stubCameraLottie
        flag 2 (0x4L): layoutBottom
        flag 3 (0x8L): stubSeal
        flag 4 (0x10L): vm.showSealObservable
        flag 5 (0x20L): stubCardSelected
        flag 6 (0x40L): vm.showCameraLottieObservable
        flag 7 (0x80L): viewCameraMaskCardCustom
        flag 8 (0x100L): vm.continuousMoveSettingObservable
        flag 9 (0x200L): vm.hideCustomRightBottomViewObservable
        flag 10 (0x400L): vm.hideSwitchTakeModeObservable
        flag 11 (0x800L): vm.purposeCollectMode
        flag 12 (0x1000L): vm.flashPromptShowObservable
        flag 13 (0x2000L): vm.showAtLottieObservable
        flag 14 (0x4000L): layoutBack
        flag 15 (0x8000L): stubInvoiceSelected
        flag 16 (0x10000L): vm.showIdPhotoSelected
        flag 17 (0x20000L): vm.helpEnableObservable
        flag 18 (0x40000L): vm.takePictureEnableObservable
        flag 19 (0x80000L): stubIdPhoto
        flag 20 (0x100000L): vm.autoCropModeObservable
        flag 21 (0x200000L): vm.showInvoiceSelectedObservable
        flag 22 (0x400000L): vm.imgBoxDetectionsObservable
        flag 23 (0x800000L): vm.hideHelpObservable
        flag 24 (0x1000000L): vm.takePictureModeObservable
        flag 25 (0x2000000L): stubCameraSetting
        flag 26 (0x4000000L): vm.cardMaskTypeObservable
        flag 27 (0x8000000L): vm
        flag 28 (0x10000000L): invalidate all
        flag 29 (0x20000000L): take picture mode != 2 (mboundView9 background)
        flag 30 (0x40000000L): take picture mode == 2 (mboundView9 background)
        flag 31 (0x80000000L): take picture mode != 1 (mboundView8 background)
        flag 32 (0x100000000L): take picture mode == 1 (mboundView8 background)
    flag mapping end*/
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Views with expressions but no id are kept in private fields. mboundView6 has its visibility
     * set from flashPromptVisible, and its click goes to the flash callback.
     */
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * mboundView8 selects take-picture mode 1 when clicked. It gets the corner background while
     * the mode value is 1.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * mboundView9 is the mode-2 counterpart of mboundView8: its click selects mode 2, and it gets
     * the corner background while the mode value is 2.
     */
    @NonNull
    private final TextView mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mModeClickCallback1;
    /**
     * Source id 2. It is attached to mboundView8 and switches to mode 1.
     */
    @Nullable
    private final View.OnClickListener mModeClickCallback2;
    /**
     * Source id 1. It is attached to mboundView6 and calls flashView on the model.
     */
    @Nullable
    private final View.OnClickListener mFlashClickCallback;

    /**
     * mapBindings walks the root view and fills a 44-slot array using the include and id tables
     * above. The filled array is then handed to the private constructor.
     */
    public ActivityOcrCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityOcrCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of locally observed fields, which matches onFieldChange cases 0 to 26.
        // The remaining arguments are casts of fixed slots, so moving a slot in either static
        // table must be mirrored here.
        super(bindingComponent, root, 27
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.lornera.common.views.CircularProgressBar) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[22]
            , (com.lornera.app.databinding.ViewCameraBackBinding) bindings[14]
            , (com.lornera.app.databinding.ViewCameraBottomBinding) bindings[19]
            , (android.view.View) bindings[30]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[41]
            , (com.lornera.common.views.components.CommonPermissionPurpose) bindings[37]
            , (com.lornera.app.views.views.RarelyCharRecognitionView) bindings[5]
            , (com.lornera.app.databinding.ViewCameraLottieBinding) bindings[15]
            , (com.lornera.app.databinding.ViewCameraSettingBinding) bindings[20]
            , (com.lornera.app.databinding.ViewCardTipsBinding) bindings[16]
            , (com.lornera.app.databinding.ViewIdPhotoTipsBinding) bindings[18]
            , (com.lornera.app.databinding.ViewInvoiceTipsBinding) bindings[17]
            , (com.lornera.app.databinding.ViewCameraSealBinding) bindings[13]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[11]
            , (com.lornera.app.databinding.ViewCameraMaskCardCustomBinding) bindings[12]
            );
        // Tagged views have their mapping tags cleared once they are captured. Included bindings
        // are instead linked to this binding through setContainedBinding.
        this.contently.setTag(null);
        this.ivHelp.setTag(null);
        setContainedBinding(this.layoutBack);
        setContainedBinding(this.layoutBottom);
        this.layoutMultibeat.setTag(null);
        this.layoutToNext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rarelyView.setTag(null);
        setContainedBinding(this.stubCameraLottie);
        setContainedBinding(this.stubCameraSetting);
        setContainedBinding(this.stubCardSelected);
        setContainedBinding(this.stubIdPhoto);
        setContainedBinding(this.stubInvoiceSelected);
        setContainedBinding(this.stubSeal);
        this.tvPicNum.setTag(null);
        this.vFlashBubble.setTag(null);
        this.vShotBubble.setTag(null);
        setContainedBinding(this.viewCameraMaskCardCustom);
        // Stores this binding on the root so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mModeClickCallback1 = new callback.ClickCallback(this, 2);
        mModeClickCallback2 = new callback.ClickCallback(this, 3);
        mFlashClickCallback = new callback.ClickCallback(this, 1);
        // Starts with everything dirty so the first pass fills every view. This also replaces the
        // all-ones initial value of mDirtyFlags with just the invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, so any pending field bits are dropped. Nothing is
        // lost, because the invalidate-all bit is part of every mask that executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
        }
        // The children are invalidated as well, so each one recomputes fully when
        // executeBindingsOn reaches it. requestRebind comes last, so the scheduled pass finds the
        // parent and all children dirty.
        viewCameraMaskCardCustom.invalidateAll();
        stubSeal.invalidateAll();
        layoutBack.invalidateAll();
        stubCameraLottie.invalidateAll();
        stubCardSelected.invalidateAll();
        stubInvoiceSelected.invalidateAll();
        stubIdPhoto.invalidateAll();
        layoutBottom.invalidateAll();
        stubCameraSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local word first, under the same lock its writers use. Then each child is
        // asked in turn, and the first child with pending work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewCameraMaskCardCustom.hasPendingBindings()) {
            return true;
        }
        if (stubSeal.hasPendingBindings()) {
            return true;
        }
        if (layoutBack.hasPendingBindings()) {
            return true;
        }
        if (stubCameraLottie.hasPendingBindings()) {
            return true;
        }
        if (stubCardSelected.hasPendingBindings()) {
            return true;
        }
        if (stubInvoiceSelected.hasPendingBindings()) {
            return true;
        }
        if (stubIdPhoto.hasPendingBindings()) {
            return true;
        }
        if (layoutBottom.hasPendingBindings()) {
            return true;
        }
        if (stubCameraSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted; it is routed to setVm through an unchecked cast, so an
        // object of another type throws ClassCastException. Any other id returns false and leaves
        // the binding unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm) {
        // The field is written before the vm bit is set. That way, a pass triggered by the bit
        // reads the new model.
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        // notifyPropertyChanged(1) informs observers of this binding. requestRebind schedules a
        // pass that re-reads every observable from the new model and re-registers it under the
        // same local ids.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is handed to all nine child bindings, so each one observes with the
        // same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        viewCameraMaskCardCustom.setLifecycleOwner(lifecycleOwner);
        stubSeal.setLifecycleOwner(lifecycleOwner);
        layoutBack.setLifecycleOwner(lifecycleOwner);
        stubCameraLottie.setLifecycleOwner(lifecycleOwner);
        stubCardSelected.setLifecycleOwner(lifecycleOwner);
        stubInvoiceSelected.setLifecycleOwner(lifecycleOwner);
        stubIdPhoto.setLifecycleOwner(lifecycleOwner);
        layoutBottom.setLifecycleOwner(lifecycleOwner);
        stubCameraSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ids passed to updateRegistration in executeBindings. View-model
        // observables use 0, 4, 6, 8 to 13, 16 to 18, 20 to 24 and 26, and the child bindings use
        // 1, 2, 3, 5, 7, 14, 15, 19 and 25. Each handler sets bit 1 << localFieldId, and an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowCardSelectedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStubCameraLottie((com.lornera.app.databinding.ViewCameraLottieBinding) object, fieldId);
            case 2 :
                return onChangeLayoutBottom((com.lornera.app.databinding.ViewCameraBottomBinding) object, fieldId);
            case 3 :
                return onChangeStubSeal((com.lornera.app.databinding.ViewCameraSealBinding) object, fieldId);
            case 4 :
                return onChangeVmShowSealObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStubCardSelected((com.lornera.app.databinding.ViewCardTipsBinding) object, fieldId);
            case 6 :
                return onChangeVmShowCameraLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewCameraMaskCardCustom((com.lornera.app.databinding.ViewCameraMaskCardCustomBinding) object, fieldId);
            case 8 :
                return onChangeVmContinuousMoveSettingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmHideCustomRightBottomViewObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmHideSwitchTakeModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeVmFlashPromptShowObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeVmShowAtLottieObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeLayoutBack((com.lornera.app.databinding.ViewCameraBackBinding) object, fieldId);
            case 15 :
                return onChangeStubInvoiceSelected((com.lornera.app.databinding.ViewInvoiceTipsBinding) object, fieldId);
            case 16 :
                return onChangeVmShowIdPhotoSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeVmHelpEnableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeVmTakePictureEnableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeStubIdPhoto((com.lornera.app.databinding.ViewIdPhotoTipsBinding) object, fieldId);
            case 20 :
                return onChangeVmAutoCropModeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeVmShowInvoiceSelectedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeVmImgBoxDetectionsObservable((androidx.databinding.ObservableArrayList<com.lornera.common.bean.ImgBoxDetection>) object, fieldId);
            case 23 :
                return onChangeVmHideHelpObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeVmTakePictureModeObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 25 :
                return onChangeStubCameraSetting((com.lornera.app.databinding.ViewCameraSettingBinding) object, fieldId);
            case 26 :
                return onChangeVmCardMaskTypeObservable((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the detection list dirty, as bit 22. Returning true lets
     * ViewDataBinding request a rebind, while any other fieldId is ignored and returns false.
     */
    private boolean onChangeVmImgBoxDetectionsObservable(androidx.databinding.ObservableArrayList<com.lornera.common.bean.ImgBoxDetection> VmImgBoxDetectionsObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 is for the included custom card mask binding. No mask in executeBindings tests a child
     * bit, so setting one just keeps hasPendingBindings true until the next pass. That pass always
     * ends by running the child bindings.
     */
    private boolean onChangeViewCameraMaskCardCustom(com.lornera.app.databinding.ViewCameraMaskCardCustomBinding ViewCameraMaskCardCustom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 25 is for the included camera-setting binding. Like every child bit, it is only cleared
     * when the next pass snapshots the word.
     */
    private boolean onChangeStubCameraSetting(com.lornera.app.databinding.ViewCameraSettingBinding StubCameraSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 drives only the visibility of the seal include's root.
     */
    private boolean onChangeVmShowSealObservable(androidx.databinding.ObservableBoolean VmShowSealObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 is for the included seal binding.
     */
    private boolean onChangeStubSeal(com.lornera.app.databinding.ViewCameraSealBinding StubSeal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 is for the included back layout binding.
     */
    private boolean onChangeLayoutBack(com.lornera.app.databinding.ViewCameraBackBinding LayoutBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 feeds lottieShowing. That value affects flash prompt visibility, flash clickability
     * and the lottie include.
     */
    private boolean onChangeVmShowCameraLottieObservable(androidx.databinding.ObservableBoolean VmShowCameraLottieObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is for the included lottie binding.
     */
    private boolean onChangeStubCameraLottie(com.lornera.app.databinding.ViewCameraLottieBinding StubCameraLottie, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 is for the included card tips binding.
     */
    private boolean onChangeStubCardSelected(com.lornera.app.databinding.ViewCardTipsBinding StubCardSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 only changes the result while the purpose mode is 13000, where it feeds the invoice
     * tips.
     */
    private boolean onChangeVmShowInvoiceSelectedObservable(androidx.databinding.ObservableBoolean VmShowInvoiceSelectedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 is for the included invoice tips binding.
     */
    private boolean onChangeStubInvoiceSelected(com.lornera.app.databinding.ViewInvoiceTipsBinding StubInvoiceSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 drives only the visibility of the id photo include's root.
     */
    private boolean onChangeVmShowIdPhotoSelected(androidx.databinding.ObservableBoolean VmShowIdPhotoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 is for the included id photo binding.
     */
    private boolean onChangeStubIdPhoto(com.lornera.app.databinding.ViewIdPhotoTipsBinding StubIdPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0 holds the card-selected state. It is used by the flash prompt, flash clickability and
     * the card tips.
     */
    private boolean onChangeVmShowCardSelectedObservable(androidx.databinding.ObservableBoolean VmShowCardSelectedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 is one input of flashPromptVisible.
     */
    private boolean onChangeVmFlashPromptShowObservable(androidx.databinding.ObservableBoolean VmFlashPromptShowObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 is ANDed with bit 6 to form lottieShowing.
     */
    private boolean onChangeVmShowAtLottieObservable(androidx.databinding.ObservableBoolean VmShowAtLottieObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 holds the card mask type, which is compared with 1 for the custom card mask.
     */
    private boolean onChangeVmCardMaskTypeObservable(androidx.databinding.ObservableInt VmCardMaskTypeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 appears in most masks. A change to it recomputes the rarely view, flash prompt,
     * lottie, card tips, invoice tips and custom card mask.
     */
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 gates clicks on the next button and both mode labels.
     */
    private boolean onChangeVmTakePictureEnableObservable(androidx.databinding.ObservableBoolean VmTakePictureEnableObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 combines with the detection count to decide the next button's visibility.
     */
    private boolean onChangeVmHideCustomRightBottomViewObservable(androidx.databinding.ObservableBoolean VmHideCustomRightBottomViewObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 holds the switch-take-mode flag for layoutMultibeat.
     */
    private boolean onChangeVmHideSwitchTakeModeObservable(androidx.databinding.ObservableBoolean VmHideSwitchTakeModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 drives the camera-setting include's visibility.
     */
    private boolean onChangeVmContinuousMoveSettingObservable(androidx.databinding.ObservableBoolean VmContinuousMoveSettingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 holds the hide-help flag applied to ivHelp.
     */
    private boolean onChangeVmHideHelpObservable(androidx.databinding.ObservableBoolean VmHideHelpObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 drives both bubble views together.
     */
    private boolean onChangeVmAutoCropModeObservable(androidx.databinding.ObservableBoolean VmAutoCropModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is for the included bottom layout binding.
     */
    private boolean onChangeLayoutBottom(com.lornera.app.databinding.ViewCameraBottomBinding LayoutBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 holds ivHelp's clickable state.
     */
    private boolean onChangeVmHelpEnableObservable(androidx.databinding.ObservableBoolean VmHelpEnableObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 holds the take-picture mode value. Only mask 0x19000000 uses it, for both label
     * backgrounds and tvPicNum's visibility.
     */
    private boolean onChangeVmTakePictureModeObservable(androidx.databinding.ObservableInt VmTakePictureModeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The word is snapshotted and cleared under the lock. A change reported while this pass
        // runs then sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once so the whole pass works against one model. With a null model, every
        // observable read below falls back to false, 0 or a count of 0.
        OcrCameraViewModel vm = mVm;
        boolean flashPromptVisible;
        boolean invoiceTipsCandidate;
        boolean showIdPhoto;
        boolean helpEnabled;
        Drawable modeTwoBackground;
        boolean showContinuousSetting;
        boolean flashClickable;
        boolean showSeal;
        boolean showLottie;
        boolean showRarely;
        Drawable modeOneBackground;
        int detectionCount;
        boolean hideHelp;
        boolean hideSwitchTakeMode;
        boolean showToNext;
        boolean isModeTwo;
        boolean showCardTips;
        boolean takePictureEnabled;
        boolean cardMaskCandidate;
        boolean autoCropMode;
        // 0x1df73f51 covers every view-model observable bit plus vm and invalidate-all. When only
        // child bits are dirty, the whole read phase is skipped.
        if ((dirtyFlags & 0x1df73f51L) != 0) {
            // flashDirty covers bits 0, 6, 11, 12 and 13 plus vm and all. These are the inputs of
            // the flash prompt, although bit 11 is only used further down.
            long flashDirty = dirtyFlags & 0x18003841L;
            boolean cardSelected;
            boolean flashPromptShow;
            boolean notCardSelected;
            boolean lottieShowing;
            boolean notLottieShowing;
            if (flashDirty != 0L) {
                ObservableBoolean vmShowCardSelectedObservable;
                ObservableBoolean vmShowCameraLottieObservable;
                ObservableBoolean vmFlashPromptShowObservable;
                ObservableBoolean vmShowAtLottieObservable;
                if (vm != null) {
                    vmShowCardSelectedObservable = vm.getShowCardSelectedObservable();
                    vmShowCameraLottieObservable = vm.getShowCameraLottieObservable();
                    vmFlashPromptShowObservable = vm.getFlashPromptShowObservable();
                    vmShowAtLottieObservable = vm.getShowAtLottieObservable();
                } else {
                    vmShowCardSelectedObservable = null;
                    vmShowCameraLottieObservable = null;
                    vmFlashPromptShowObservable = null;
                    vmShowAtLottieObservable = null;
                }
                // updateRegistration moves the listener for each id onto the current observable,
                // or drops it when the observable is null. Later changes then reach onFieldChange
                // under the same ids.
                updateRegistration(0, vmShowCardSelectedObservable);
                updateRegistration(6, vmShowCameraLottieObservable);
                updateRegistration(12, vmFlashPromptShowObservable);
                updateRegistration(13, vmShowAtLottieObservable);
                // A null observable reads as false.
                cardSelected = vmShowCardSelectedObservable != null ? vmShowCardSelectedObservable.get() : false;
                boolean showCameraLottie = vmShowCameraLottieObservable != null ? vmShowCameraLottieObservable.get() : false;
                flashPromptShow = vmFlashPromptShowObservable != null ? vmFlashPromptShowObservable.get() : false;
                boolean showAtLottie = vmShowAtLottieObservable != null ? vmShowAtLottieObservable.get() : false;
                // read !vm.showCardSelectedObservable.get()
                notCardSelected = !cardSelected;
                // read vm.showCameraLottieObservable.get() & vm.showAtLottieObservable.get()
                lottieShowing = showCameraLottie & showAtLottie;
                notLottieShowing = !lottieShowing;
                // flashClickable needs only bits 0, 6 and 13. Example: card not selected, camera
                // lottie on and at-lottie off gives lottieShowing false, so flashClickable is
                // true.
                if ((dirtyFlags & 0x18002041L) != 0) {
                    flashClickable = notCardSelected & notLottieShowing;
                } else {
                    flashClickable = false;
                }
            } else {
                cardSelected = false;
                lottieShowing = false;
                flashPromptShow = false;
                notLottieShowing = false;
                notCardSelected = false;
                flashClickable = false;
            }
            // Each single-observable block below reads, registers and unwraps one value. It runs
            // only when its own bit, vm or invalidate-all is dirty.
            if ((dirtyFlags & 0x18000010L) != 0) {
                ObservableBoolean vmShowSealObservable = vm != null ? vm.getShowSealObservable() : null;
                updateRegistration(4, vmShowSealObservable);
                showSeal = vmShowSealObservable != null ? vmShowSealObservable.get() : false;
            } else {
                showSeal = false;
            }
            if ((dirtyFlags & 0x18000100L) != 0) {
                ObservableBoolean vmContinuousMoveSettingObservable = vm != null ? vm.getContinuousMoveSettingObservable() : null;
                updateRegistration(8, vmContinuousMoveSettingObservable);
                showContinuousSetting = vmContinuousMoveSettingObservable != null ? vmContinuousMoveSettingObservable.get() : false;
            } else {
                showContinuousSetting = false;
            }
            // toNextDirty joins bits 9 and 22, because the next button needs both the hide flag
            // and the detection count.
            long toNextDirty = dirtyFlags & 0x18400200L;
            boolean showRightBottom;
            if (toNextDirty != 0L) {
                ObservableBoolean vmHideCustomRightBottomViewObservable = vm != null ? vm.getHideCustomRightBottomViewObservable() : null;
                // The hide flag is negated, so a null model or observable gives showRightBottom
                // true. The count check further down still yields false when there are no
                // detections.
                updateRegistration(9, vmHideCustomRightBottomViewObservable);
                // read !vm.hideCustomRightBottomViewObservable.get()
                showRightBottom = !(vmHideCustomRightBottomViewObservable != null ? vmHideCustomRightBottomViewObservable.get() : false);
            } else {
                showRightBottom = false;
            }
            if ((dirtyFlags & 0x18000400L) != 0) {
                ObservableBoolean vmHideSwitchTakeModeObservable = vm != null ? vm.getHideSwitchTakeModeObservable() : null;
                updateRegistration(10, vmHideSwitchTakeModeObservable);
                hideSwitchTakeMode = vmHideSwitchTakeModeObservable != null ? vmHideSwitchTakeModeObservable.get() : false;
            } else {
                hideSwitchTakeMode = false;
            }
            boolean isCardPurpose;
            boolean isInvoicePurpose;
            // The purpose mode is read whenever a value derived from it may change: bits 0, 6, 11,
            // 12, 13, 21, 22 and 26.
            if ((dirtyFlags & 0x1c603841L) != 0) {
                ObservableInt purposeCollectMode = vm != null ? vm.getPurposeCollectMode() : null;
                updateRegistration(11, purposeCollectMode);
                // A null model or observable gives mode 0, which matches none of 4000, 10000 or
                // 13000. showRarely folds in its own dirty test, and it is only applied under that
                // same mask.
                int purposeMode = purposeCollectMode != null ? purposeCollectMode.get() : 0;
                // read 10000 == vm.purposeCollectMode.get()
                showRarely = (dirtyFlags & 0x18000800L) != 0 && purposeMode == 10000;
                boolean lottieAllowed;
                if (flashDirty != 0L) {
                    // read !(4000 == vm.purposeCollectMode.get())
                    boolean notCardPurpose = purposeMode != 4000;
                    // Example: prompt flag true, mode 13000, card not selected and lottie not
                    // showing gives true. Mode 4000 forces false whatever the other flags are.
                    flashPromptVisible = flashPromptShow & notCardPurpose & notCardSelected & notLottieShowing;
                    // lottieAllowed requires lottie showing and a mode other than 4000.
                    lottieAllowed = (dirtyFlags & 0x18002840L) != 0 ? notCardPurpose & lottieShowing : false;
                } else {
                    lottieAllowed = false;
                    flashPromptVisible = false;
                }
                // isCardPurpose also feeds cardMaskCandidate, which is why this mask includes bit
                // 26.
                if ((dirtyFlags & 0x1c000801L) != 0) {
                    // read 4000 == vm.purposeCollectMode.get()
                    isCardPurpose = purposeMode == 4000;
                    if ((dirtyFlags & 0x18000801L) != 0) {
                        showCardTips = cardSelected & isCardPurpose;
                    } else {
                        showCardTips = false;
                    }
                } else {
                    showCardTips = false;
                    isCardPurpose = false;
                }
                if ((dirtyFlags & 0x18002840L) != 0) {
                    // The lottie include shows only when both lottie flags are true and the mode
                    // is neither 4000 nor 10000. For example, mode 13000 with both flags on gives
                    // true.
                    showLottie = lottieAllowed & purposeMode != 10000;
                } else {
                    showLottie = false;
                }
                // read 13000 == vm.purposeCollectMode.get()
                isInvoicePurpose = (dirtyFlags & 0x18600800L) != 0 && purposeMode == 13000;
            } else {
                isInvoicePurpose = false;
                showLottie = false;
                showRarely = false;
                showCardTips = false;
                isCardPurpose = false;
                flashPromptVisible = false;
            }
            if ((dirtyFlags & 0x18010000L) != 0) {
                ObservableBoolean vmShowIdPhotoSelected = vm != null ? vm.getShowIdPhotoSelected() : null;
                updateRegistration(16, vmShowIdPhotoSelected);
                showIdPhoto = vmShowIdPhotoSelected != null ? vmShowIdPhotoSelected.get() : false;
            } else {
                showIdPhoto = false;
            }
            if ((dirtyFlags & 0x18020000L) != 0) {
                ObservableBoolean vmHelpEnableObservable = vm != null ? vm.getHelpEnableObservable() : null;
                updateRegistration(17, vmHelpEnableObservable);
                helpEnabled = vmHelpEnableObservable != null ? vmHelpEnableObservable.get() : false;
            } else {
                helpEnabled = false;
            }
            if ((dirtyFlags & 0x18040000L) != 0) {
                ObservableBoolean vmTakePictureEnableObservable = vm != null ? vm.getTakePictureEnableObservable() : null;
                updateRegistration(18, vmTakePictureEnableObservable);
                takePictureEnabled = vmTakePictureEnableObservable != null ? vmTakePictureEnableObservable.get() : false;
            } else {
                takePictureEnabled = false;
            }
            if ((dirtyFlags & 0x18100000L) != 0) {
                ObservableBoolean vmAutoCropModeObservable = vm != null ? vm.getAutoCropModeObservable() : null;
                updateRegistration(20, vmAutoCropModeObservable);
                autoCropMode = vmAutoCropModeObservable != null ? vmAutoCropModeObservable.get() : false;
            } else {
                autoCropMode = false;
            }
            // invoiceDirty matches the invoice tips mask (bits 11, 21 and 22). isInvoicePurpose
            // was computed under that same mask above, so it is current here.
            long invoiceDirty = dirtyFlags & 0x18600800L;
            boolean invoiceSelected;
            if (invoiceDirty != 0L) {
                ObservableBoolean vmShowInvoiceSelectedObservable = vm != null ? vm.getShowInvoiceSelectedObservable() : null;
                // A null observable counts as not selected, so the invoice tips can only appear
                // with mode 13000 and the selected flag true.
                updateRegistration(21, vmShowInvoiceSelectedObservable);
                // read (13000 == vm.purposeCollectMode.get()) & vm.showInvoiceSelectedObservable.get()
                invoiceSelected = isInvoicePurpose & (vmShowInvoiceSelectedObservable != null ? vmShowInvoiceSelectedObservable.get() : false);
            } else {
                invoiceSelected = false;
            }
            // The detection list is read when the invoice tips or the next button need it, under
            // bits 9, 11, 21 and 22.
            if ((dirtyFlags & 0x18600a00L) != 0) {
                ObservableArrayList<ImgBoxDetection> vmImgBoxDetectionsObservable = vm != null ? vm.getImgBoxDetectionsObservable() : null;
                updateRegistration(22, vmImgBoxDetectionsObservable);
                // The count is the list's size(); a null model or list counts as 0.
                detectionCount = vmImgBoxDetectionsObservable != null ? vmImgBoxDetectionsObservable.size() : 0;
                if (invoiceDirty != 0L) {
                    // Invoice tips are a candidate only while nothing is detected. For example,
                    // mode 13000, invoice selected and 0 detections gives true, while 2 detections
                    // gives false.
                    invoiceTipsCandidate = invoiceSelected & detectionCount == 0;
                } else {
                    invoiceTipsCandidate = false;
                }
                // Example: hide flag false with 3 detections gives true; 0 detections gives false.
                if (toNextDirty != 0L) {
                    // read !vm.hideCustomRightBottomViewObservable.get() & (0 != vm.imgBoxDetectionsObservable.size())
                    showToNext = showRightBottom & detectionCount != 0;
                } else {
                    showToNext = false;
                }
            } else {
                showToNext = false;
                invoiceTipsCandidate = false;
                detectionCount = 0;
            }
            if ((dirtyFlags & 0x18800000L) != 0) {
                ObservableBoolean vmHideHelpObservable = vm != null ? vm.getHideHelpObservable() : null;
                updateRegistration(23, vmHideHelpObservable);
                hideHelp = vmHideHelpObservable != null ? vmHideHelpObservable.get() : false;
            } else {
                hideHelp = false;
            }
            // takeModeDirty is bit 24 plus vm and invalidate-all. The same mask later applies the
            // backgrounds and tvPicNum's visibility.
            long takeModeDirty = dirtyFlags & 0x19000000L;
            if (takeModeDirty != 0L) {
                ObservableInt vmTakePictureModeObservable = vm != null ? vm.getTakePictureModeObservable() : null;
                updateRegistration(24, vmTakePictureModeObservable);
                // A null model or observable reads as mode 0, so neither label gets the corner
                // background and tvPicNum is hidden.
                int takeMode = vmTakePictureModeObservable != null ? vmTakePictureModeObservable.get() : 0;
                boolean isModeOne = takeMode == 1;
                isModeTwo = takeMode == 2;
                if (takeModeDirty != 0L) {
                    dirtyFlags |= isModeOne ? 0x100000000L : 0x80000000L;
                }
                if ((dirtyFlags & 0x19000000L) != 0) {
                    dirtyFlags |= isModeTwo ? 0x40000000L : 0x20000000L;
                }
                // the selected take picture mode gets the highlighted background
                modeOneBackground = AppCompatResources.getDrawable(mboundView8.getContext(),
                        isModeOne ? R.drawable.bg_corner_2effffff_15 : R.drawable.bg_trans);
                // Example: mode 2 gives mboundView8 bg_trans and mboundView9 the corner drawable.
                // Any mode other than 1 or 2 leaves both labels transparent.
                modeTwoBackground = AppCompatResources.getDrawable(mboundView9.getContext(),
                        isModeTwo ? R.drawable.bg_corner_2effffff_15 : R.drawable.bg_trans);
            } else {
                isModeTwo = false;
                modeOneBackground = null;
                modeTwoBackground = null;
            }
            if ((dirtyFlags & 0x1c000800L) != 0) {
                ObservableInt vmCardMaskTypeObservable = vm != null ? vm.getCardMaskTypeObservable() : null;
                // The value below parses as (type == 1) & isCardPurpose, because == binds tighter
                // than &. Type 1 with mode 4000 gives true, while type 1 with mode 13000 gives
                // false.
                updateRegistration(26, vmCardMaskTypeObservable);
                // read (1 == vm.cardMaskTypeObservable.get()) & (4000 == vm.purposeCollectMode.get())
                cardMaskCandidate = (vmCardMaskTypeObservable != null ? vmCardMaskTypeObservable.get() : 0) == 1 & isCardPurpose;
            } else {
                cardMaskCandidate = false;
            }
        } else {
            // Only child bits were dirty. Every derived value takes a default, and none of the
            // view-update masks below can match.
            cardMaskCandidate = false;
            showToNext = false;
            isModeTwo = false;
            hideSwitchTakeMode = false;
            takePictureEnabled = false;
            flashClickable = false;
            flashPromptVisible = false;
            helpEnabled = false;
            hideHelp = false;
            showRarely = false;
            modeOneBackground = null;
            modeTwoBackground = null;
            autoCropMode = false;
            detectionCount = 0;
            showCardTips = false;
            showLottie = false;
            invoiceTipsCandidate = false;
            showIdPhoto = false;
            showSeal = false;
            showContinuousSetting = false;
        }

        boolean showCustomCardMask;
        boolean showInvoiceTips;
        // Both outputs also depend on BuildInfo.isRestricted(), which is called only when one of
        // them may change. A true result forces the custom card mask and the invoice tips to
        // false, whatever the model says.
        if ((dirtyFlags & 0x1c600800L) != 0) {
            boolean notRestricted = !BuildInfo.isRestricted();
            if ((dirtyFlags & 0x1c000800L) != 0) {
                showCustomCardMask = cardMaskCandidate & notRestricted;
            } else {
                showCustomCardMask = false;
            }
            if ((dirtyFlags & 0x18600800L) != 0) {
                showInvoiceTips = invoiceTipsCandidate & notRestricted;
            } else {
                showInvoiceTips = false;
            }
        } else {
            showInvoiceTips = false;
            showCustomCardMask = false;
        }

        // Each view update runs under the same mask that computed its value. A value left at its
        // default in a skipped branch is therefore never applied.
        if ((dirtyFlags & 0x18800000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.ivHelp, hideHelp);
        }
        if ((dirtyFlags & 0x18020000L) != 0) {
            this.ivHelp.setClickable(helpEnabled);
        }
        // Only vm or invalidate-all re-pushes the model into the nine included bindings. A change
        // to an observable inside the model does not.
        if ((dirtyFlags & 0x18000000L) != 0) {
            this.layoutBack.setVm(vm);
            this.layoutBottom.setVm(vm);
            this.stubCameraLottie.setVm(vm);
            this.stubCameraSetting.setVm(vm);
            this.stubCardSelected.setVm(vm);
            this.stubIdPhoto.setVm(vm);
            this.stubInvoiceSelected.setVm(vm);
            this.stubSeal.setVm(vm);
            this.viewCameraMaskCardCustom.setVm(vm);
        }
        if ((dirtyFlags & 0x18000400L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.layoutMultibeat, hideSwitchTakeMode);
        }
        if ((dirtyFlags & 0x18400200L) != 0) {
            BindingAdaptersKt.setVisibleOrInvisible(this.layoutToNext, showToNext);
        }
        // takePictureEnabled gates the next button and both mode labels together. setClickListener
        // with a false flag keeps the listener attached but makes the label not clickable.
        if ((dirtyFlags & 0x18040000L) != 0) {
            this.layoutToNext.setClickable(takePictureEnabled);
            this.layoutToNext.setEnabled(takePictureEnabled);
            this.mboundView8.setEnabled(takePictureEnabled);
            ViewBindingAdapter.setClickListener(this.mboundView8, mModeClickCallback1, takePictureEnabled);
            this.mboundView9.setEnabled(takePictureEnabled);
            ViewBindingAdapter.setClickListener(this.mboundView9, mModeClickCallback2, takePictureEnabled);
        }
        // Visibility uses every flash input, including the purpose mode. Clickability below uses
        // only the card and lottie bits.
        if ((dirtyFlags & 0x18003841L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView6, flashPromptVisible);
        }
        if ((dirtyFlags & 0x18002041L) != 0) {
            ViewBindingAdapter.setClickListener(this.mboundView6, mFlashClickCallback, flashClickable);
        }
        // The background and tvPicNum visibility change together on any mode change, so the
        // selected label and the counter stay consistent.
        if ((dirtyFlags & 0x19000000L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView8, modeOneBackground);
            ViewBindingAdapter.setBackground(this.mboundView9, modeTwoBackground);
            BindingAdaptersKt.setVisibleOrGone(this.tvPicNum, isModeTwo);
        }
        if ((dirtyFlags & 0x18000800L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.rarelyView, showRarely);
        }
        if ((dirtyFlags & 0x18002840L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubCameraLottie.getRoot(), showLottie);
        }
        if ((dirtyFlags & 0x18000100L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubCameraSetting.getRoot(), showContinuousSetting);
        }
        if ((dirtyFlags & 0x18000801L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubCardSelected.getRoot(), showCardTips);
        }
        if ((dirtyFlags & 0x18010000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubIdPhoto.getRoot(), showIdPhoto);
        }
        if ((dirtyFlags & 0x18600800L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubInvoiceSelected.getRoot(), showInvoiceTips);
        }
        if ((dirtyFlags & 0x18000010L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.stubSeal.getRoot(), showSeal);
        }
        // tvPicNum's text follows the detection count whenever the list changes, even while mode 2
        // is not selected.
        if ((dirtyFlags & 0x18400000L) != 0) {
            BindingAdaptersKt.setTextInteger(this.tvPicNum, detectionCount);
        }
        // Both bubbles share the auto-crop flag, so they always appear and disappear together.
        if ((dirtyFlags & 0x18100000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.vFlashBubble, autoCropMode);
            BindingAdaptersKt.setVisibleOrGone(this.vShotBubble, autoCropMode);
        }
        if ((dirtyFlags & 0x1c000800L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.viewCameraMaskCardCustom.getRoot(), showCustomCardMask);
        }
        // The children run last and without a mask. executeBindingsOn only does work for a child
        // with pending bindings, and running after the setVm calls above lets each child bind
        // against the model just pushed to it.
        ViewDataBinding.executeBindingsOn(viewCameraMaskCardCustom);
        ViewDataBinding.executeBindingsOn(stubSeal);
        ViewDataBinding.executeBindingsOn(layoutBack);
        ViewDataBinding.executeBindingsOn(stubCameraLottie);
        ViewDataBinding.executeBindingsOn(stubCardSelected);
        ViewDataBinding.executeBindingsOn(stubInvoiceSelected);
        ViewDataBinding.executeBindingsOn(stubIdPhoto);
        ViewDataBinding.executeBindingsOn(layoutBottom);
        ViewDataBinding.executeBindingsOn(stubCameraSetting);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mVm is read at click time, so a click before setVm, or after setVm(null), does nothing.
        // Source id 1 comes from the flash prompt, 2 from mboundView8 (mode 1), and 3 from
        // mboundView9 (mode 2).
        switch(sourceId) {
            case 1: {
                OcrCameraViewModel vm = mVm;
                if (vm != null) {
                    vm.flashView();
                }
                break;
            }
            case 2: {
                OcrCameraViewModel vm = mVm;
                if (vm != null) {
                    vm.switchTakePictureMode(1);
                }
                break;
            }
            case 3: {
                OcrCameraViewModel vm = mVm;
                if (vm != null) {
                    vm.switchTakePictureMode(2);
                }
                break;
            }
        }
    }
}
