/*
 * Binds the login hint layout and fills its one unnamed TextView with one of two string resources,
 * chosen by BuildInfo.isOversea(). The public constructor has mapBindings gather five views into
 * an array, and the private constructor hands them to the superclass and the text field.
 * invalidateAll then sets the dirty flag and schedules a rebind; executeBindings later reads and
 * clears mDirtyFlags under the object's lock before writing the text. No variable or observable
 * field feeds the binding, so the text is rewritten only when the whole binding is invalidated.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornera.app.R;
import com.lornera.common.app.BuildInfo;

public class ViewLoginHintBindingImpl extends ViewLoginHintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slot 0 is the root and slot 1 is the
        // text view found without an id, so views found by id start at slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_login_hint, 2);
        sViewsWithIds.put(R.id.home_login_cross, 3);
        sViewsWithIds.put(R.id.home_login, 4);
    }
    @NonNull
    private final TextView mboundView1;

    public ViewLoginHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array: the root, the unnamed text view and the three
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewLoginHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to find the root and the text view, so the views
        // no longer carry binding markers.
        this.loginHint.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the hint text is
        // filled even though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step, so an invalidateAll that arrives while
        // binding runs sets fresh flags and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loginFlag = false;
        String rootHintLogin = null;

        if ((dirtyFlags & 0x1L) != 0) {
                loginFlag = BuildInfo.isOversea();
                if((dirtyFlags & 0x1L) != 0) {
                    if(loginFlag) {
                            dirtyFlags |= 0x2L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // If isOversea() returns true, the text comes from home_root_hint_login_oversea;
                // if false, from home_root_hint_login. Both are read through the text view's own
                // Resources.
                rootHintLogin = ((loginFlag) ? (mboundView1.getResources().getString(R.string.home_root_hint_login_oversea)) : (mboundView1.getResources().getString(R.string.home_root_hint_login)));
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, rootHintLogin);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x1 before any
     * binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rebind all
        flag 1 (0x2L): loginFlag ? home_root_hint_login_oversea
        flag 2 (0x4L): !loginFlag ? home_root_hint_login
        flag mapping end*/
}
