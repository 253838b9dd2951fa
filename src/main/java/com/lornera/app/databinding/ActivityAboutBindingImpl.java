/*
 * Concrete binding for activity_about. The constructor has mapBindings walk the inflated tree into
 * a 17-slot array: slots 0–6 hold views carrying binding tags, and slots 7–16 hold views found by
 * ID through sViewsWithIds. It passes the slots to the base constructor, keeps five more views,
 * clears their tags and schedules a first bind. executeBindings clears the dirty flag under a lock
 * and reads BuildInfo.l() once. It then passes btnAbout the negation and five other views the
 * plain value through setVisibleOrGone.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;
import com.lornera.common.app.BuildInfo;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    /**
     * Null because the layout includes no other layouts with bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array. Slots start at 7 because 0–6 are
        // taken by tagged views, and end at 16, one below the 17 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.txt_version_name, 9);
        sViewsWithIds.put(R.id.btn_check_for_update, 10);
        sViewsWithIds.put(R.id.btn_check_for_update_unclick, 11);
        sViewsWithIds.put(R.id.progress_ly, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.btn_user, 14);
        sViewsWithIds.put(R.id.list_divider, 15);
        sViewsWithIds.put(R.id.btn_privacy, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (soup.neumorphism.NeumorphButton) bindings[10]
            , (soup.neumorphism.NeumorphButton) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[15]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.lornera.common.views.components.CommonActionBar) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings has already read the binding tags, so they are cleared to null.
        this.btnAbout.setTag(null);
        this.btnThirdPartyNotices.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag records this binding on the root, so a later bind on the same view can find
        // it instead of building another.
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first pass sets the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; setting it makes the next
                // executeBindings apply all views.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock invalidateAll uses, so an invalidation
        // arriving during this pass sets the flag again and is handled by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean btnUpdateVer = false;
        boolean btnUpdateVerBtnAboutAndroidXDatabindingViewDataBindingSafeUnboxBtnAboutJavaLangBooleanBtnUpdateVer = false;

        // Example: if BuildInfo.l() returns true, btnAbout gets false while btnThirdPartyNotices
        // and views 3–6 get true; if it returns false, the values swap.
        if ((dirtyFlags & 0x1L) != 0) {



                // read BuildInfo.l()
                btnUpdateVer = BuildInfo.l();
            // read !BuildInfo.l()
            btnUpdateVerBtnAboutAndroidXDatabindingViewDataBindingSafeUnboxBtnAboutJavaLangBooleanBtnUpdateVer = !btnUpdateVer;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.btnAbout, btnUpdateVerBtnAboutAndroidXDatabindingViewDataBindingSafeUnboxBtnAboutJavaLangBooleanBtnUpdateVer);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.btnThirdPartyNotices, btnUpdateVer);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView3, btnUpdateVer);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView4, btnUpdateVer);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView5, btnUpdateVer);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView6, btnUpdateVer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
