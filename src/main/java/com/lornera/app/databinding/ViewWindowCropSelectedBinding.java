/*
 * Wraps the view_window_crop_selected layout, whose root must be a RadioGroup, and exposes its
 * three RadioButton children rbA4, rbClose and rbOpen as fields. Both inflate overloads end in
 * bind, which looks up each child by ID and builds the holder. getRoot returns that RadioGroup so
 * callers can place it in a parent or window.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewWindowCropSelectedBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbA4;

  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbOpen;

  private ViewWindowCropSelectedBinding(@NonNull RadioGroup rootView, @NonNull RadioButton rbA4,
      @NonNull RadioButton rbClose, @NonNull RadioButton rbOpen) {
    this.rootView = rootView;
    this.rbA4 = rbA4;
    this.rbClose = rbClose;
    this.rbOpen = rbOpen;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowCropSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowCropSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout
    // parameters; the view is added by hand below when requested, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_window_crop_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowCropSelectedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, so a break reports the first child that was not
    // found, and the lookups after it never run.
    missingId: {
      id = R.id.rb_A4;
      RadioButton rbA4 = ViewBindings.findChildViewById(rootView, id);
      if (rbA4 == null) {
        break missingId;
      }

      id = R.id.rb_close;
      RadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_open;
      RadioButton rbOpen = ViewBindings.findChildViewById(rootView, id);
      if (rbOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a RadioGroup, even if all
      // three children were found.
      return new ViewWindowCropSelectedBinding((RadioGroup) rootView, rbA4, rbClose, rbOpen);
    }
    // Reached only through a break; getResourceName turns the int ID into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
