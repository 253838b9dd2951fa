/*
 * Binds the view_purpose_of_permission_application layout: a RelativeLayout root that holds a
 * title, a detail text and a LinearLayout named ly. inflate builds the tree and passes it to bind,
 * which resolves the three children by id in order and fails with an exception naming the first
 * missing id.
 */
package com.lornera.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common_module.R;

public final class ViewPurposeOfPermissionApplicationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView title;

  public ViewPurposeOfPermissionApplicationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detail, @NonNull LinearLayout ly, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.ly = ly;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the explicit addView that follows; passing true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.view_purpose_of_permission_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block leaves id holding the id of the lookup that failed; if detail is
    // present but ly is not, the message names ly.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a RelativeLayout.
      return new ViewPurposeOfPermissionApplicationBinding((RelativeLayout) rootView, detail, ly,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
