/*
 * Holds the views of the view_window_flash_selected layout: a RadioGroup root and its four
 * RadioButtons rbAotu, rbClose, rbOpen and rbSteady. inflate creates the layout, optionally adds
 * it to a parent, then calls bind. bind resolves each button by ID in a fixed order and fails on
 * the first one that is absent. Callers then read the buttons from the public fields or use
 * getRoot.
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

public final class ViewWindowFlashSelectedBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbAotu;

  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbOpen;

  @NonNull
  public final RadioButton rbSteady;

  private ViewWindowFlashSelectedBinding(@NonNull RadioGroup rootView, @NonNull RadioButton rbAotu,
      @NonNull RadioButton rbClose, @NonNull RadioButton rbOpen, @NonNull RadioButton rbSteady) {
    this.rootView = rootView;
    this.rbAotu = rbAotu;
    this.rbClose = rbClose;
    this.rbOpen = rbOpen;
    this.rbSteady = rbSteady;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowFlashSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowFlashSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent is used only for layout parameters, and
    // addView below runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_window_flash_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowFlashSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to the ID that failed. For example, if rb_open is missing, rb_steady is never searched and
    // the message names rb_open.
    missingId: {
      id = R.id.rb_aotu;
      RadioButton rbAotu = ViewBindings.findChildViewById(rootView, id);
      if (rbAotu == null) {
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

      id = R.id.rb_steady;
      RadioButton rbSteady = ViewBindings.findChildViewById(rootView, id);
      if (rbSteady == null) {
        break missingId;
      }

      // All four lookups succeeded here; casting rootView assumes the layout root is a RadioGroup
      // and throws ClassCastException otherwise.
      return new ViewWindowFlashSelectedBinding((RadioGroup) rootView, rbAotu, rbClose, rbOpen,
          rbSteady);
    }
    // Converts the failing ID to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
