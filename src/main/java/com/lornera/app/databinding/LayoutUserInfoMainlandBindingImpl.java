/*
 * Binds the layout_user_info_mainland layout and shows or hides its root according to the build
 * region. The constructor resolves views into a ten-slot array, passes nine of them to the
 * superclass in the order its constructor expects, and then marks everything dirty so a rebind is
 * requested. executeBindings reads and clears the dirty flags under the instance lock and, when
 * bit 0 is set, makes the root visible only when BuildInfo.isOversea() is false. No variables or
 * observable fields feed the binding, so the single flag is the only state that changes.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.common.app.BuildInfo;

import soup.neumorphism.NeumorphImageView;

public class LayoutUserInfoMainlandBindingImpl extends LayoutUserInfoMainlandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array built by mapBindings; slot 0 is the root, so for
        // example bindings[4] is the view with id iv_vip_tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.ll_name, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.iv_vip_tag, 4);
        sViewsWithIds.put(R.id.logout, 5);
        sViewsWithIds.put(R.id.login_group, 6);
        sViewsWithIds.put(R.id.tv_space, 7);
        sViewsWithIds.put(R.id.tv_space_use, 8);
        sViewsWithIds.put(R.id.pbSpace, 9);
    }
    /**
     * Bit 0 marks a pending rebind; the constructor overwrites the initial value with 0x1 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutUserInfoMainlandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers slot 0 for the root plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutUserInfoMainlandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (Group) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[9]
            , (NeumorphImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged so it can be
        // bound from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so the first executeBindings applies the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, because bit 0 is the only flag this
                // binding uses.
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
        // With zero local fields passed to the superclass there is nothing observed, so no field
        // change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so an invalidateAll during the binding
            // work sets a fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNotOversea = false;

        // Example: after construction dirtyFlags is 0x1, so on a non-oversea build isNotOversea
        // becomes true and the root is made visible; with dirtyFlags 0 neither branch runs.
        if ((dirtyFlags & 0x1L) != 0) {
            isNotOversea = !BuildInfo.isOversea();
        }
        // The mainland user info is only shown outside oversea builds.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView0, isNotOversea);
        }
    }
}
