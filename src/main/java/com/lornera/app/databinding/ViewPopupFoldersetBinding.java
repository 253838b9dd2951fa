/*
 * Wraps a popup layout whose root LinearLayout holds two LinearLayout children, delete and update.
 * inflate loads the layout and calls bind, which finds both children by id in that order and
 * throws a NullPointerException naming the first one absent.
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

public final class ViewPopupFoldersetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout update;

  private ViewPopupFoldersetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout delete,
      @NonNull LinearLayout update) {
    this.rootView = rootView;
    this.delete = delete;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupFoldersetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, with default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupFoldersetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_popup_folderset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupFoldersetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, leaving id set to the missing view's id for the
    // message below.
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayout update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws a ClassCastException instead of
      // the missing-view error.
      return new ViewPopupFoldersetBinding((LinearLayout) rootView, delete, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
