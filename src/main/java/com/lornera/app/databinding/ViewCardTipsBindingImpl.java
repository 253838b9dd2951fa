/*
 * Binds a card-tips layout to an OcrCameraViewModel: a root ConstraintLayout holds a LinearLayout
 * tip panel, a RecyclerView and thirteen included tip layouts, each with its own binding. setVm
 * stores the view model and marks it dirty. executeBindings then reads the view model's
 * purposeCollectMode and showSingleCardTipObservable, shows or hides the tip panel and the list,
 * and hands the same view model to every included binding. Changes to those two observables arrive
 * through onFieldChange, which sets a bit in mDirtyFlags so the next pass redoes the views whose
 * masks contain that bit. Invalidation, lifecycle owner and pending-binding checks are forwarded
 * to all included bindings so the whole tree refreshes together.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;

import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.common.app.BuildInfo;

public class ViewCardTipsBindingImpl extends ViewCardTipsBinding {

    /**
     * Tells mapBindings which child layouts are included and where their bindings go; it is sized
     * 18 to match the binding array length used in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for the two views that are found by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The three arrays are matched by position: view_card_single_tips goes to slot 3 with its
        // layout id, and so on up to view_card_diploma_tips in slot 15. The first argument 0 says
        // the includes sit inside the view at binding index 0, the root.
        sIncludes.setIncludes(0, 
            new String[] {"view_card_single_tips", "view_card_identity_tips", "view_card_band_tips", "view_card_cet_tips", "view_card_single_household_tips", "view_card_household_tips", "view_card_passport_tips", "view_card_driving_licence_tips", "view_card_driving_permit_tips", "view_card_bl_a4_tips", "view_card_bl_a3_tips", "view_card_degree_tips", "view_card_diploma_tips"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            new int[] {com.lornera.app.R.layout.view_card_single_tips, com.lornera.app.R.layout.view_card_identity_tips, com.lornera.app.R.layout.view_card_band_tips, com.lornera.app.R.layout.view_card_cet_tips, com.lornera.app.R.layout.view_card_single_household_tips, com.lornera.app.R.layout.view_card_household_tips, com.lornera.app.R.layout.view_card_passport_tips, com.lornera.app.R.layout.view_card_driving_licence_tips, com.lornera.app.R.layout.view_card_driving_permit_tips, com.lornera.app.R.layout.view_card_bl_a4_tips, com.lornera.app.R.layout.view_card_bl_a3_tips, com.lornera.app.R.layout.view_card_degree_tips, com.lornera.app.R.layout.view_card_diploma_tips});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 16 is cast to TextView in the private constructor, so this id must name a TextView.
        sViewsWithIds.put(com.lornera.app.R.id.tv_camera_single_card_tip_des, 16);
        // Slot 17 is cast to RelativeLayout in the private constructor.
        sViewsWithIds.put(com.lornera.app.R.id.iv_camera_single_card_tip_cross, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Maps the inflated view tree into an 18-slot array (slots 0 to 17) and passes it to the
     * private constructor, which casts each slot to its view or binding type.
     */
    public ViewCardTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ViewCardTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots this binding can register, matching local field ids
        // 0 to 14 in onFieldChange. The cast slots must line up with sIncludes and sViewsWithIds:
        // slot 3 is the single-tips binding, 16 the description TextView, 17 the cross
        // RelativeLayout.
        super(bindingComponent, root, 15
            , (com.lornera.app.databinding.ViewCardBandTipsBinding) bindings[5]
            , (com.lornera.app.databinding.ViewCardBlA3TipsBinding) bindings[13]
            , (com.lornera.app.databinding.ViewCardBlA4TipsBinding) bindings[12]
            , (com.lornera.app.databinding.ViewCardCetTipsBinding) bindings[6]
            , (com.lornera.app.databinding.ViewCardDegreeTipsBinding) bindings[14]
            , (com.lornera.app.databinding.ViewCardDiplomaTipsBinding) bindings[15]
            , (com.lornera.app.databinding.ViewCardDrivingLicenceTipsBinding) bindings[10]
            , (com.lornera.app.databinding.ViewCardDrivingPermitTipsBinding) bindings[11]
            , (com.lornera.app.databinding.ViewCardHouseholdTipsBinding) bindings[8]
            , (com.lornera.app.databinding.ViewCardIdentityTipsBinding) bindings[4]
            , (com.lornera.app.databinding.ViewCardPassportTipsBinding) bindings[9]
            , (com.lornera.app.databinding.ViewCardSingleHouseholdTipsBinding) bindings[7]
            , (com.lornera.app.databinding.ViewCardSingleTipsBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        // Marks each included binding as contained in this one, so its rebind requests are handled
        // as part of this binding's pass.
        setContainedBinding(this.includeCardBandTips);
        setContainedBinding(this.includeCardBlA3Tips);
        setContainedBinding(this.includeCardBlA4Tips);
        setContainedBinding(this.includeCardCetTips);
        setContainedBinding(this.includeCardDegreeTips);
        setContainedBinding(this.includeCardDiplomaTips);
        setContainedBinding(this.includeCardDrivingLicenceTips);
        setContainedBinding(this.includeCardDrivingPermitTips);
        setContainedBinding(this.includeCardHouseholdTips);
        setContainedBinding(this.includeCardIdentityTips);
        setContainedBinding(this.includeCardPassportTips);
        setContainedBinding(this.includeCardSingleHouseholdTips);
        setContainedBinding(this.includeCardSingleTips);
        // Clears the tag that identified this view while mapBindings ran.
        this.layoutCardSelected.setTag(null);
        // The tip panel has no public field; only executeBindings uses it, to show or hide it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvSelected.setTag(null);
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Forces a first full pass: invalidateAll sets 0x10000, which falls inside every mask
        // checked in executeBindings.
        invalidateAll();
    }

    /**
     * Replaces the pending flags with 0x10000 instead of OR-ing, because that bit alone selects
     * every block in executeBindings; then each include is invalidated and one rebind is
     * scheduled.
     */
    @Override
    public void invalidateAll() {
        // The same monitor guards every read and write of mDirtyFlags in this class.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        includeCardSingleTips.invalidateAll();
        includeCardIdentityTips.invalidateAll();
        includeCardBandTips.invalidateAll();
        includeCardCetTips.invalidateAll();
        includeCardSingleHouseholdTips.invalidateAll();
        includeCardHouseholdTips.invalidateAll();
        includeCardPassportTips.invalidateAll();
        includeCardDrivingLicenceTips.invalidateAll();
        includeCardDrivingPermitTips.invalidateAll();
        includeCardBlA4Tips.invalidateAll();
        includeCardBlA3Tips.invalidateAll();
        includeCardDegreeTips.invalidateAll();
        includeCardDiplomaTips.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding has a dirty bit or any included binding reports pending
     * work; false only when this binding and all thirteen includes are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCardSingleTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardIdentityTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardBandTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardCetTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardSingleHouseholdTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardHouseholdTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardPassportTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardDrivingLicenceTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardDrivingPermitTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardBlA4Tips.hasPendingBindings()) {
            return true;
        }
        if (includeCardBlA3Tips.hasPendingBindings()) {
            return true;
        }
        if (includeCardDegreeTips.hasPendingBindings()) {
            return true;
        }
        if (includeCardDiplomaTips.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and the value must be an OcrCameraViewModel or null, or the
     * cast throws ClassCastException. Any other id leaves state unchanged and returns false,
     * telling the caller the variable was not set here.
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
     * Stores the view model without reading it; the real work happens in executeBindings, where
     * bit 0x8000 selects both visibility blocks and the push of the view model into the includes.
     */
    @Override
    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Uses property id 1, the same id setVariable accepts, so observers of this binding see
        // the new view model.
        notifyPropertyChanged(1);
        // Schedules a pass rather than running one now, so several setter calls can share a single
        // executeBindings.
        super.requestRebind();
    }

    /**
     * Each include gets the same owner, so their observations follow the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCardSingleTips.setLifecycleOwner(lifecycleOwner);
        includeCardIdentityTips.setLifecycleOwner(lifecycleOwner);
        includeCardBandTips.setLifecycleOwner(lifecycleOwner);
        includeCardCetTips.setLifecycleOwner(lifecycleOwner);
        includeCardSingleHouseholdTips.setLifecycleOwner(lifecycleOwner);
        includeCardHouseholdTips.setLifecycleOwner(lifecycleOwner);
        includeCardPassportTips.setLifecycleOwner(lifecycleOwner);
        includeCardDrivingLicenceTips.setLifecycleOwner(lifecycleOwner);
        includeCardDrivingPermitTips.setLifecycleOwner(lifecycleOwner);
        includeCardBlA4Tips.setLifecycleOwner(lifecycleOwner);
        includeCardBlA3Tips.setLifecycleOwner(lifecycleOwner);
        includeCardDegreeTips.setLifecycleOwner(lifecycleOwner);
        includeCardDiplomaTips.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable, identified by its local field id, to the
     * handler that sets that slot's dirty bit. Ids 6 and 10 are the view model's two observables
     * registered in executeBindings; the others are the included bindings. An id outside 0 to 14
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCardSingleTips((com.lornera.app.databinding.ViewCardSingleTipsBinding) object, fieldId);
            case 1 :
                return onChangeIncludeCardPassportTips((com.lornera.app.databinding.ViewCardPassportTipsBinding) object, fieldId);
            case 2 :
                return onChangeIncludeCardSingleHouseholdTips((com.lornera.app.databinding.ViewCardSingleHouseholdTipsBinding) object, fieldId);
            case 3 :
                return onChangeIncludeCardBlA4Tips((com.lornera.app.databinding.ViewCardBlA4TipsBinding) object, fieldId);
            case 4 :
                return onChangeIncludeCardCetTips((com.lornera.app.databinding.ViewCardCetTipsBinding) object, fieldId);
            case 5 :
                return onChangeIncludeCardHouseholdTips((com.lornera.app.databinding.ViewCardHouseholdTipsBinding) object, fieldId);
            case 6 :
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeIncludeCardDiplomaTips((com.lornera.app.databinding.ViewCardDiplomaTipsBinding) object, fieldId);
            case 8 :
                return onChangeIncludeCardIdentityTips((com.lornera.app.databinding.ViewCardIdentityTipsBinding) object, fieldId);
            case 9 :
                return onChangeIncludeCardBlA3Tips((com.lornera.app.databinding.ViewCardBlA3TipsBinding) object, fieldId);
            case 10 :
                return onChangeVmShowSingleCardTipObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeIncludeCardDrivingPermitTips((com.lornera.app.databinding.ViewCardDrivingPermitTipsBinding) object, fieldId);
            case 12 :
                return onChangeIncludeCardDegreeTips((com.lornera.app.databinding.ViewCardDegreeTipsBinding) object, fieldId);
            case 13 :
                return onChangeIncludeCardBandTips((com.lornera.app.databinding.ViewCardBandTipsBinding) object, fieldId);
            case 14 :
                return onChangeIncludeCardDrivingLicenceTips((com.lornera.app.databinding.ViewCardDrivingLicenceTipsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0 and returns false for any other id, so no rebind
     * is requested. The bit it sets matches the flag mapping at the end of the class; for example
     * local id 0 sets 0x1.
     */
    private boolean onChangeIncludeCardSingleTips(com.lornera.app.databinding.ViewCardSingleTipsBinding IncludeCardSingleTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardIdentityTips(com.lornera.app.databinding.ViewCardIdentityTipsBinding IncludeCardIdentityTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardBandTips(com.lornera.app.databinding.ViewCardBandTipsBinding IncludeCardBandTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardCetTips(com.lornera.app.databinding.ViewCardCetTipsBinding IncludeCardCetTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardSingleHouseholdTips(com.lornera.app.databinding.ViewCardSingleHouseholdTipsBinding IncludeCardSingleHouseholdTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardHouseholdTips(com.lornera.app.databinding.ViewCardHouseholdTipsBinding IncludeCardHouseholdTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardPassportTips(com.lornera.app.databinding.ViewCardPassportTipsBinding IncludeCardPassportTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardDrivingLicenceTips(com.lornera.app.databinding.ViewCardDrivingLicenceTipsBinding IncludeCardDrivingLicenceTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardDrivingPermitTips(com.lornera.app.databinding.ViewCardDrivingPermitTipsBinding IncludeCardDrivingPermitTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardBlA4Tips(com.lornera.app.databinding.ViewCardBlA4TipsBinding IncludeCardBlA4Tips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardBlA3Tips(com.lornera.app.databinding.ViewCardBlA3TipsBinding IncludeCardBlA3Tips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardDegreeTips(com.lornera.app.databinding.ViewCardDegreeTipsBinding IncludeCardDegreeTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCardDiplomaTips(com.lornera.app.databinding.ViewCardDiplomaTipsBinding IncludeCardDiplomaTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which lies in both 0x18440 and 0x18040, so a collect-mode change recomputes and
     * reapplies the tip panel and the list visibility.
     */
    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x400, which only 0x18440 contains, so a change to the show flag updates the tip panel
     * but leaves the list visibility as it is.
     */
    private boolean onChangeVmShowSingleCardTipObservable(androidx.databinding.ObservableBoolean VmShowSingleCardTipObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and clears them in one locked step, so a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works with the same view model reference.
        OcrCameraViewModel vm = mVm;
        boolean singleCardTipVisible = false;
        boolean collectModeHouse;

        // 0x18440 covers the full-invalidate bit, vm, showSingleCardTipObservable and
        // purposeCollectMode; a change in any of them means both visibility values are recomputed.
        if ((dirtyFlags & 0x18440L) != 0) {
            // Read on every recompute; when it returns true the tip panel stays gone whatever the
            // view model holds.
            boolean singleCardTipHidden = BuildInfo.isSingleCardTipHidden();
            ObservableInt purposeCollectMode;
            ObservableBoolean showSingleCardTipObservable;
            // With no view model both observables are null, so the registrations below are dropped
            // and the values fall back to 0 and false, which hides both the tip panel and the
            // list.
            if (vm != null) {
                purposeCollectMode = vm.getPurposeCollectMode();
                showSingleCardTipObservable = vm.getShowSingleCardTipObservable();
            } else {
                purposeCollectMode = null;
                showSingleCardTipObservable = null;
            }
            // Re-registers local fields 6 and 10 to the current observables, replacing any
            // listener on objects of an earlier view model, so later changes reach onFieldChange
            // cases 6 and 10.
            updateRegistration(6, purposeCollectMode);
            updateRegistration(10, showSingleCardTipObservable);
            int purposeCollectModeGet = purposeCollectMode != null ? purposeCollectMode.get() : 0;
            boolean showSingleCardTipObservableGet = showSingleCardTipObservable != null ? showSingleCardTipObservable.get() : false;
            // collect mode 4000 shows the selected card list
            collectModeHouse = purposeCollectModeGet == 4000;
            // Mode 4000 with the show flag true and the build flag false gives true. Mode 4000
            // with the show flag false hides the tip while collectModeHouse stays true, so the
            // list shows alone. Any other mode hides both.
            singleCardTipVisible = !singleCardTipHidden & (collectModeHouse & showSingleCardTipObservableGet);
        } else {
            // Not read in this case: every bit of 0x18040 lies inside 0x18440, so the list block
            // below runs only after the block above has computed the value.
            collectModeHouse = false;
        }

        // Runs only when vm itself changed or everything was invalidated, not when only an
        // observable inside it changed.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.includeCardBandTips.setVm(vm);
            this.includeCardBlA3Tips.setVm(vm);
            this.includeCardBlA4Tips.setVm(vm);
            this.includeCardCetTips.setVm(vm);
            this.includeCardDegreeTips.setVm(vm);
            this.includeCardDiplomaTips.setVm(vm);
            this.includeCardDrivingLicenceTips.setVm(vm);
            this.includeCardDrivingPermitTips.setVm(vm);
            this.includeCardHouseholdTips.setVm(vm);
            this.includeCardIdentityTips.setVm(vm);
            this.includeCardPassportTips.setVm(vm);
            this.includeCardSingleHouseholdTips.setVm(vm);
            this.includeCardSingleTips.setVm(vm);
        }
        // Uses the same mask as the computation, so the tip panel is updated exactly when its
        // value was recomputed.
        if ((dirtyFlags & 0x18440L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView1, singleCardTipVisible);
        }
        // List visibility depends only on the collect mode, so the show-flag bit 0x400 is left out
        // of this mask.
        if ((dirtyFlags & 0x18040L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.rvSelected, collectModeHouse);
        }
        // Runs each included binding's own pending work in this same pass, after the view model
        // was pushed to it above.
        executeBindingsOn(includeCardSingleTips);
        executeBindingsOn(includeCardIdentityTips);
        executeBindingsOn(includeCardBandTips);
        executeBindingsOn(includeCardCetTips);
        executeBindingsOn(includeCardSingleHouseholdTips);
        executeBindingsOn(includeCardHouseholdTips);
        executeBindingsOn(includeCardPassportTips);
        executeBindingsOn(includeCardDrivingLicenceTips);
        executeBindingsOn(includeCardDrivingPermitTips);
        executeBindingsOn(includeCardBlA4Tips);
        executeBindingsOn(includeCardBlA3Tips);
        executeBindingsOn(includeCardDegreeTips);
        executeBindingsOn(includeCardDiplomaTips);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): cardTips.includeCardSingleTips
        flag 1 (0x2L): cardTips.includeCardPassportTips
        flag 2 (0x4L): cardTips.includeCardSingleHouseholdTips
        flag 3 (0x8L): cardTips.includeCardBlA4Tips
        flag 4 (0x10L): cardTips.includeCardCetTips
        flag 5 (0x20L): cardTips.includeCardHouseholdTips
        flag 6 (0x40L): vm.purposeCollectMode
        flag 7 (0x80L): cardTips.includeCardDiplomaTips
        flag 8 (0x100L): cardTips.includeCardIdentityTips
        flag 9 (0x200L): cardTips.includeCardBlA3Tips
        flag 10 (0x400L): vm.showSingleCardTipObservable
        flag 11 (0x800L): cardTips.includeCardDrivingPermitTips
        flag 12 (0x1000L): cardTips.includeCardDegreeTips
        flag 13 (0x2000L): cardTips.includeCardBandTips
        flag 14 (0x4000L): cardTips.includeCardDrivingLicenceTips
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): null
    flag mapping end*/
}
