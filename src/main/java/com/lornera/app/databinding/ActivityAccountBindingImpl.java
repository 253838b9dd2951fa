/*
 * Binds the account screen layout to code and sets the visibility of its password and phone-number
 * rows from two static checks. The constructor maps the inflated tree into a 25-slot array, passes
 * the typed views to the superclass, clears the tags of the bound views and marks the binding
 * dirty. executeBindings later reads LoginRepo.isEmailLogin and BuildInfo.isOverseasBuild, derives
 * two flags and applies them to seven views. The dirty-flag field is shared by invalidateAll,
 * hasPendingBindings and executeBindings, each of which reads or writes it under the instance
 * lock. No variables or observable fields take part, so only invalidateAll causes a rebind.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;
import com.lornera.app.usercenter.repo.LoginRepo;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;

public class ActivityAccountBindingImpl extends ActivityAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 8 to 24 of the bindings array; slots 0 to 7 hold the root and
     * the seven views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.firstlabelcard, 9);
        sViewsWithIds.put(R.id.update_user_avatar, 10);
        sViewsWithIds.put(R.id.avatar_user, 11);
        sViewsWithIds.put(R.id.btn_change_nick_name, 12);
        sViewsWithIds.put(R.id.txt_user_name, 13);
        sViewsWithIds.put(R.id.txt_phone, 14);
        sViewsWithIds.put(R.id.txt_password, 15);
        sViewsWithIds.put(R.id.btn_log_out, 16);
        sViewsWithIds.put(R.id.txt_log_out, 17);
        sViewsWithIds.put(R.id.btn_binding_ebook, 18);
        sViewsWithIds.put(R.id.txt_binding_ebook, 19);
        sViewsWithIds.put(R.id.btn_binding_wechat, 20);
        sViewsWithIds.put(R.id.txt_wechat, 21);
        sViewsWithIds.put(R.id.btn_bind_wechat, 22);
        sViewsWithIds.put(R.id.btn_sign_out, 23);
        sViewsWithIds.put(R.id.log_out_fragment, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, covering slots 0 to 7 plus the 17 ids registered
        // above, so an id mapped past slot 24 needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which matches onFieldChange always
        // returning false; each cast assumes the view at that slot has the named class, so a
        // layout change of class fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (soup.neumorphism.NeumorphButton) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (soup.neumorphism.NeumorphCardView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (soup.neumorphism.NeumorphCardView) bindings[7]
            , (com.lornera.common.views.components.CommonActionBar) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            );
        // The views in slots 0 to 7 have their tags cleared, then setRootTag tags the root with
        // this binding.
        this.firstlabel.setTag(null);
        this.llChangePassword.setTag(null);
        this.llChangePhonenum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondlabel.setTag(null);
        this.secondlabelcard.setTag(null);
        this.viewChangePassword.setTag(null);
        this.viewChangePhonenum.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first pass applies the visibility rules
        // even though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so overwriting the field instead of OR-ing into it loses
                // nothing.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules a later executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the all-ones value the field starts with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing the value, since no variable feeds
     * executeBindings.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, a change notification never marks anything dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidateAll that runs during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentLlChangePhonenumAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent = false;

        // Both checks are static calls made once per pass and are not observed, so a change in
        // login state or build type shows only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            boolean emailLogin = LoginRepo.isEmailLogin();
            boolean overseasBuild = BuildInfo.isOverseasBuild();
            // Password views need an email login on an overseas build, while the phone-number
            // views and labels need a non-overseas build. For example, overseas with email gives
            // true/false (password only), overseas without email gives false/false (both hidden),
            // and non-overseas gives false/true (phone only, whatever the login).
            androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentLlChangePhonenumAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent = emailLogin & overseasBuild;
            androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent = !overseasBuild;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The !overseasBuild flag goes to five views and the email-and-overseas flag to
            // llChangePassword and viewChangePassword, each passed to setVisibleOrGone.
            BindingAdaptersKt.setVisibleOrGone(this.firstlabel, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.llChangePassword, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentLlChangePhonenumAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.llChangePhonenum, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.secondlabel, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.secondlabelcard, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.viewChangePassword, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentLlChangePhonenumAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
            BindingAdaptersKt.setVisibleOrGone(this.viewChangePhonenum, androidxDatabindingViewDataBindingSafeUnboxLlChangePasswordAndroidVisibleUseContentViewChangePhonenumAndroidVisibleUseContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
