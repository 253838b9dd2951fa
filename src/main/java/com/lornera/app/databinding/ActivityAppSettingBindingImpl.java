/*
 * Concrete binding for the app settings layout. It maps the layout's views into a 37-slot array
 * once, passes slots 4 to 36 to the parent's fields and keeps slots 0 to 3 in private fields. Its
 * only binding is visibility. A single dirty bit, set by invalidateAll during construction, makes
 * executeBindings compute !BuildInfo.isGp() and pass the result to setVisibleOrGone for three of
 * the private views. mDirtyFlags is read and updated inside synchronized(this) blocks, and no
 * variables or observable fields are bound.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;

public class ActivityAppSettingBindingImpl extends ActivityAppSettingBinding {

    /**
     * sIncludes is null because no included layouts are mapped; sViewsWithIds maps each view id to
     * its slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 4 because slots 0 to 3 hold views that have no entry in this map. For
        // example, R.id.title_bar goes to slot 4 and R.id.rl_app_setting_rom to slot 36, the
        // highest, which is why mapBindings is given 37 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.ly_text_rec_show, 5);
        sViewsWithIds.put(R.id.tv_text_rec_show, 6);
        sViewsWithIds.put(R.id.iv_text_rec_show_right, 7);
        sViewsWithIds.put(R.id.rl_app_setting_grade, 8);
        sViewsWithIds.put(R.id.tv_app_setting_grade, 9);
        sViewsWithIds.put(R.id.iv_grade_right, 10);
        sViewsWithIds.put(R.id.tv_app_setting_clipping, 11);
        sViewsWithIds.put(R.id.tv_app_setting_clipping_time, 12);
        sViewsWithIds.put(R.id.iv_clip_right, 13);
        sViewsWithIds.put(R.id.tv_app_setting_camera_crop, 14);
        sViewsWithIds.put(R.id.switch_app_setting_camera_crop, 15);
        sViewsWithIds.put(R.id.tv_app_setting_album_crop, 16);
        sViewsWithIds.put(R.id.switch_app_setting_album_crop, 17);
        sViewsWithIds.put(R.id.tv_app_setting_export_format, 18);
        sViewsWithIds.put(R.id.switch_app_setting_export_format, 19);
        sViewsWithIds.put(R.id.tv_app_setting_doc_location, 20);
        sViewsWithIds.put(R.id.switch_app_setting_doc_location, 21);
        sViewsWithIds.put(R.id.tv_app_setting_name_of, 22);
        sViewsWithIds.put(R.id.switch_app_setting_name_of, 23);
        sViewsWithIds.put(R.id.tv_use_local_rec, 24);
        sViewsWithIds.put(R.id.switch_use_local_rec_button, 25);
        sViewsWithIds.put(R.id.tv_app_setting_sound, 26);
        sViewsWithIds.put(R.id.switch_app_setting_sound, 27);
        sViewsWithIds.put(R.id.tv_app_setting_sensor, 28);
        sViewsWithIds.put(R.id.switch_app_setting_sensor, 29);
        sViewsWithIds.put(R.id.tvUpdate, 30);
        sViewsWithIds.put(R.id.cardUpdate, 31);
        sViewsWithIds.put(R.id.tv_app_setting_update_window, 32);
        sViewsWithIds.put(R.id.switch_app_setting_update_window, 33);
        sViewsWithIds.put(R.id.tv_close_push, 34);
        sViewsWithIds.put(R.id.swbt_close_push, 35);
        sViewsWithIds.put(R.id.rl_app_setting_rom, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0 to mboundView3 hold slots 0 to 3 and stay private because the parent has no
     * fields for them; slots 1 to 3 are the views executeBindings changes.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final soup.neumorphism.NeumorphCardView mboundView2;
    @NonNull
    private final soup.neumorphism.NeumorphCardView mboundView3;

    /**
     * mapBindings walks root and fills a 37-element array, which the private constructor then
     * splits into fields.
     */
    public ActivityAppSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class at that slot, or a ClassCastException is thrown here,
     * and the arguments must follow the parent constructor's parameter order. The 0 passed as
     * local field count matches onFieldChange, which observes nothing.
     */
    private ActivityAppSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (soup.neumorphism.NeumorphCardView) bindings[31]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.appcompat.widget.SwitchCompat) bindings[35]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (androidx.appcompat.widget.SwitchCompat) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (com.lornera.common.views.components.CommonActionBar) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            );
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on each privately kept view once mapping has found it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (soup.neumorphism.NeumorphCardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (soup.neumorphism.NeumorphCardView) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Runs after every field is assigned. The all-ones initial value of mDirtyFlags has
        // already been set by its initializer after the super call; this call replaces it with 0x1
        // and asks for the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so setting it marks every binding in executeBindings as
                // dirty.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it asks ViewDataBinding to run executeBindings later
        // rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each invalidateAll.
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

    /**
     * Returns false for any change, consistent with the 0 local fields passed to the parent
     * constructor.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and then clears the flags under the lock, so an invalidateAll that arrives during
        // the view updates below sets a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visibleOrGone = false;

        // If isGp returns true, visibleOrGone is false, and false is passed for all three views;
        // if it returns false, true is passed. When the bit is clear the value stays false but is
        // never used, because the next check tests the same bit.
        if ((dirtyFlags & 0x1L) != 0) {
            // read !BuildInfo.isGp()
            visibleOrGone = !BuildInfo.isGp();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // mboundView0 is not passed here; only slots 1 to 3 depend on the flag.
            BindingAdaptersKt.setVisibleOrGone(this.mboundView1, visibleOrGone);
            BindingAdaptersKt.setVisibleOrGone(this.mboundView2, visibleOrGone);
            BindingAdaptersKt.setVisibleOrGone(this.mboundView3, visibleOrGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
