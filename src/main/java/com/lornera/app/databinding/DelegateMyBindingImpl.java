/*
 * Applies the delegate_my layout's bound values, which depend on one switch,
 * BuildInfo.isOversea(), and forwards rebinds to the two included user-info bindings. Construction
 * maps the inflated tree into a 48-slot array using tags and the static id table, hands the slots
 * to DelegateMyBinding, clears the tags it used and marks the binding fully dirty so the first
 * executeBindings pass runs. mDirtyFlags is the shared state: invalidateAll and the change
 * callbacks set bits under the instance lock, and executeBindings takes and clears them under that
 * same lock before touching views.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

public class DelegateMyBindingImpl extends DelegateMyBinding {

    /**
     * Records that the view in slot 2 (llContent) holds two included layouts whose bindings go
     * into slots 14 and 15, in the order layout_user_info_mainland then layout_user_info_oversea.
     * The 48 is the total slot count and must equal the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(48);
        sIncludes.setIncludes(2, 
            new String[] {"layout_user_info_mainland", "layout_user_info_oversea"},
            new int[] {14, 15},
            new int[] {com.lornera.app.R.layout.layout_user_info_mainland,
                com.lornera.app.R.layout.layout_user_info_oversea});
        // Views located by id are placed into slots 16 to 47, while slots 0 to 15 come from tagged
        // views, so the two ranges must not overlap.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lornera.app.R.id.sv, 16);
        sViewsWithIds.put(com.lornera.app.R.id.iv_vip, 17);
        sViewsWithIds.put(com.lornera.app.R.id.tv_vip_date, 18);
        sViewsWithIds.put(com.lornera.app.R.id.cv_1, 19);
        sViewsWithIds.put(com.lornera.app.R.id.account, 20);
        sViewsWithIds.put(com.lornera.app.R.id.message, 21);
        sViewsWithIds.put(com.lornera.app.R.id.message_red_point, 22);
        sViewsWithIds.put(com.lornera.app.R.id.setting, 23);
        sViewsWithIds.put(com.lornera.app.R.id.setting_red, 24);
        sViewsWithIds.put(com.lornera.app.R.id.my_right, 25);
        sViewsWithIds.put(com.lornera.app.R.id.cloud, 26);
        sViewsWithIds.put(com.lornera.app.R.id.cloudRedPoint, 27);
        sViewsWithIds.put(com.lornera.app.R.id.ivToCloudSetting, 28);
        sViewsWithIds.put(com.lornera.app.R.id.recyclerBin, 29);
        sViewsWithIds.put(com.lornera.app.R.id.welfare_edu_red, 30);
        sViewsWithIds.put(com.lornera.app.R.id.welfare_edu_right, 31);
        sViewsWithIds.put(com.lornera.app.R.id.ngo_activity_red, 32);
        sViewsWithIds.put(com.lornera.app.R.id.ngo_activity_right, 33);
        sViewsWithIds.put(com.lornera.app.R.id.welfare, 34);
        sViewsWithIds.put(com.lornera.app.R.id.welfare_red, 35);
        sViewsWithIds.put(com.lornera.app.R.id.welfare_right, 36);
        sViewsWithIds.put(com.lornera.app.R.id.help, 37);
        sViewsWithIds.put(com.lornera.app.R.id.help_red, 38);
        sViewsWithIds.put(com.lornera.app.R.id.help_right, 39);
        sViewsWithIds.put(com.lornera.app.R.id.feedback, 40);
        sViewsWithIds.put(com.lornera.app.R.id.subscribe, 41);
        sViewsWithIds.put(com.lornera.app.R.id.about, 42);
        sViewsWithIds.put(com.lornera.app.R.id.about_update_wrapper, 43);
        sViewsWithIds.put(com.lornera.app.R.id.about_update_red_point, 44);
        sViewsWithIds.put(com.lornera.app.R.id.about_about_right_arrow, 45);
        sViewsWithIds.put(com.lornera.app.R.id.layoutTest, 46);
        sViewsWithIds.put(com.lornera.app.R.id.testOption, 47);
    }
    /**
     * These views carry bound values but have no id, so they get no public field and are reachable
     * only through their slot, kept here for executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final soup.neumorphism.NeumorphCardView mboundView9;

    public DelegateMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the slot array. Routing it through this(...)
        // lets the array reach super before any field of this class is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private DelegateMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed local fields, 0 for userInfoOversea and 1 for
        // userInfoMainland, matching the cases in onFieldChange. Slot numbers must agree with the
        // static tables: for example, slot 42 is about, registered by id, and slot 1 is the tagged
        // ivHeadBg.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (soup.neumorphism.NeumorphCardView) bindings[19]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (soup.neumorphism.NeumorphCardView) bindings[46]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.ScrollView) bindings[16]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[18]
            , (com.lornera.app.databinding.LayoutUserInfoMainlandBinding) bindings[14]
            , (com.lornera.app.databinding.LayoutUserInfoOverseaBinding) bindings[15]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            );
        // Tagged views have their marker tag cleared now that mapping has used it.
        this.ivHeadBg.setTag(null);
        this.llContent.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (soup.neumorphism.NeumorphCardView) bindings[9];
        this.mboundView9.setTag(null);
        this.ngoActivity.setTag(null);
        this.recommend.setTag(null);
        this.recyclerBinOversea.setTag(null);
        this.scan.setTag(null);
        // Links each included binding to this one as its containing binding.
        setContainedBinding(this.userInfoMainland);
        setContainedBinding(this.userInfoOversea);
        this.welfareEdu.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass; until that pass runs, the
        // oversea-dependent views keep what the layout file gave them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because bit 0x4 alone already makes executeBindings
                // recompute every view, so leftover child bits add nothing.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated here because executeBindings only runs them and never marks
        // them dirty.
        userInfoMainland.invalidateAll();
        userInfoOversea.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations can
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either include counts, because executeBindings forwards to both.
        if (userInfoMainland.hasPendingBindings()) {
            return true;
        }
        if (userInfoOversea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Includes receive the same owner, and passing null clears it on all three bindings.
        userInfoMainland.setLifecycleOwner(lifecycleOwner);
        userInfoOversea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given when each include was registered as an observed field;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfoOversea((com.lornera.app.databinding.LayoutUserInfoOverseaBinding) object, fieldId);
            case 1 :
                return onChangeUserInfoMainland((com.lornera.app.databinding.LayoutUserInfoMainlandBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfoOversea(com.lornera.app.databinding.LayoutUserInfoOverseaBinding UserInfoOversea, int fieldId) {
        // Only fieldId 0 sets this include's bit and returns true, which asks ViewDataBinding for
        // a rebind; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoMainland(com.lornera.app.databinding.LayoutUserInfoMainlandBinding UserInfoMainland, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving while views are
        // being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean = false;
        boolean flag = false;
        java.lang.String myAccount = null;

        // Only the full-rebind bit recomputes values. A pass caused only by bits 0x1 or 0x2 skips
        // both blocks and just runs the includes.
        if ((dirtyFlags & 0x4L) != 0) {

                flag = com.lornera.common.app.BuildInfo.isOversea();
                // The long-named boolean is always the negation of flag, splitting the bound views
                // into two groups that never take the same value.
                androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean = !flag;


                if((dirtyFlags & 0x4L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // For example, isOversea() true yields my_account_and_security and false yields
                // my_account; mboundView4 is used here only for its resources.
                myAccount = ((flag) ? (mboundView4.getResources().getString(R.string.my_account_and_security)) : (mboundView4.getResources().getString(R.string.my_account)));
        }

        // Worked case with flag true: ivHeadBg, mboundView5, ngoActivity and recyclerBinOversea
        // receive true, and the other seven views passed to setVisibleOrGone receive false. With
        // flag false, every one receives the opposite value.
        if ((dirtyFlags & 0x4L) != 0) {
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.ivHeadBg, flag);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView12, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, myAccount);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView5, flag);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.ngoActivity, flag);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.recommend, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.recyclerBinOversea, flag);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.scan, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.welfareEdu, androidxDatabindingViewDataBindingSafeUnboxUserInfoMainlandVipBoolean);
        }
        // Runs on every pass, after this binding's own views, whether or not bit 0x4 was set; each
        // include's own pending state decides what it does.
        executeBindingsOn(userInfoMainland);
        executeBindingsOn(userInfoOversea);
    }
    // Bit 0x1: userInfoOversea, bit 0x2: userInfoMainland, bit 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
