/*
 * Holds the settings screen's root LinearLayout and its title bar, which is found by id at bind
 * time. inflate builds the tree from activity_doc_setting and then runs the same bind check.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityDocSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityDocSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: if title_bar is not found under rootView, id still holds that id and the exception
   * names its resource. The cast also requires rootView to be a LinearLayout.
   */
  @NonNull
  public static ActivityDocSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDocSettingBinding((LinearLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDocSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent for its layout parameters but not attached, and is added
    // only when asked. An attachToParent of true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doc_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
