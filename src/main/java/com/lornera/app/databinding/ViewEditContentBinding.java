/*
 * Wraps the view_edit_content layout, whose root is a RelativeLayout, in a holder of five typed
 * child references. Either inflate overload parses the layout and passes the root to bind. bind
 * finds bar_ly, edit_temp_text, temp_back, temp_close and temp_extension in that order, then casts
 * the root and builds the holder through the private constructor. A missing id stops the lookup at
 * once and is reported by resource name, so a holder is never built with a null child field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewEditContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout barLy;

  @NonNull
  public final EditText editTempText;

  /**
   * Typed as plain View, so whatever widget carries temp_back in the layout is accepted here
   * without a narrowing cast that could fail.
   */
  @NonNull
  public final View tempBack;

  @NonNull
  public final ImageView tempClose;

  @NonNull
  public final TextView tempExtension;

  private ViewEditContentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout barLy,
      @NonNull EditText editTempText, @NonNull View tempBack, @NonNull ImageView tempClose,
      @NonNull TextView tempExtension) {
    this.rootView = rootView;
    this.barLy = barLy;
    this.editTempText = editTempText;
    this.tempBack = tempBack;
    this.tempClose = tempClose;
    this.tempExtension = tempExtension;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own top element, which is what bind
    // expects as its root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: if bar_ly exists but both temp_back and
      // temp_close are absent, id still holds R.id.temp_back when the break fires.
      id = R.id.bar_ly;
      RelativeLayout barLy = ViewBindings.findChildViewById(rootView, id);
      if (barLy == null) {
        break missingId;
      }

      id = R.id.edit_temp_text;
      EditText editTempText = ViewBindings.findChildViewById(rootView, id);
      if (editTempText == null) {
        break missingId;
      }

      id = R.id.temp_back;
      View tempBack = ViewBindings.findChildViewById(rootView, id);
      if (tempBack == null) {
        break missingId;
      }

      id = R.id.temp_close;
      ImageView tempClose = ViewBindings.findChildViewById(rootView, id);
      if (tempClose == null) {
        break missingId;
      }

      id = R.id.temp_extension;
      TextView tempExtension = ViewBindings.findChildViewById(rootView, id);
      if (tempExtension == null) {
        break missingId;
      }

      return new ViewEditContentBinding((RelativeLayout) rootView, barLy, editTempText, tempBack,
          tempClose, tempExtension);
    }
    // getResourceName turns the int id into its full "package:type/name" form for the message. It
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
