/*
 * Holds typed references to the confirm button, the list and the title bar of the
 * recognition-language layout, so callers do not repeat view lookups. inflate builds the view tree
 * and passes its root to bind. bind can also be called directly on a root that is already
 * inflated. bind resolves all three children before the private constructor runs, so each field is
 * set once and is never null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityRecognitionLanguageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final NeumorphButton confirm;
    @NonNull
    public final RecyclerView ry;
    @NonNull
    public final CommonActionBar titleBar;

    private ActivityRecognitionLanguageBinding(@NonNull RelativeLayout rootView, @NonNull NeumorphButton confirm, @NonNull RecyclerView ry, @NonNull CommonActionBar titleBar) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.ry = ry;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRecognitionLanguageBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up. When a lookup fails, the nested ifs fall
        // through with id still naming that view, so the exception reports the first missing
        // child. For example, if confirm is found but R.id.ry is absent, the message names ry and
        // title_bar is never searched.
        int id;

        id = R.id.confirm;
        NeumorphButton confirm = ViewBindings.findChildViewById(rootView, id);
        if (confirm != null) {

        id = R.id.ry;
        RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
        if (ry != null) {

        id = R.id.title_bar;
        CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar != null) {
            // The root must be a RelativeLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ActivityRecognitionLanguageBinding((RelativeLayout) rootView
                , confirm, ry, titleBar);
        }
        }
        }
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }

    @NonNull
    public static ActivityRecognitionLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, which bind needs. Attaching is then done by hand, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_recognition_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecognitionLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes,
        // because there is no container to build layout parameters from.
        return inflate(inflater, null, false);
    }
}
