/*
 * Binds the view_window_hd_selected layout, whose root is a RelativeLayout holding the RadioGroup
 * rb, four RadioButtons and the RecyclerView ry. inflate builds the view tree and hands it to
 * bind. bind checks the six IDs one after another and either returns a holder with every field set
 * or throws on the first missing ID. The public fields are final and non-null once construction
 * succeeds.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewWindowHdSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup rb;

  @NonNull
  public final RadioButton rbHighDefinition;

  @NonNull
  public final RadioButton rbLargerDefinition;

  @NonNull
  public final RadioButton rbProvinceTrafficDefinition;

  @NonNull
  public final RadioButton rbSuperDefinition;

  @NonNull
  public final RecyclerView ry;

  private ViewWindowHdSelectedBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup rb,
      @NonNull RadioButton rbHighDefinition, @NonNull RadioButton rbLargerDefinition,
      @NonNull RadioButton rbProvinceTrafficDefinition, @NonNull RadioButton rbSuperDefinition,
      @NonNull RecyclerView ry) {
    this.rootView = rootView;
    this.rb = rb;
    this.rbHighDefinition = rbHighDefinition;
    this.rbLargerDefinition = rbLargerDefinition;
    this.rbProvinceTrafficDefinition = rbProvinceTrafficDefinition;
    this.rbSuperDefinition = rbSuperDefinition;
    this.ry = ry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowHdSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowHdSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent still supplies layout
    // parameters. The view is attached below only when requested, and a null parent then cannot be
    // used.
    View root = inflater.inflate(R.layout.view_window_hd_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowHdSelectedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so it always names the view currently being searched;
    // a break leaves it pointing at the first one missing.
    missingId: {
      id = R.id.rb;
      // findChildViewById returns the view with type inferred from the assignment, so a view with
      // this ID that is not a RadioGroup fails with ClassCastException here rather than with the
      // missing-view message.
      RadioGroup rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.rb_high_definition;
      RadioButton rbHighDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rbHighDefinition == null) {
        break missingId;
      }

      id = R.id.rb_larger_definition;
      RadioButton rbLargerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rbLargerDefinition == null) {
        break missingId;
      }

      id = R.id.rb_province_traffic_definition;
      RadioButton rbProvinceTrafficDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rbProvinceTrafficDefinition == null) {
        break missingId;
      }

      id = R.id.rb_super_definition;
      RadioButton rbSuperDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperDefinition == null) {
        break missingId;
      }

      // ry is the sixth and last lookup, so it is checked only after rb and all four buttons are
      // found.
      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ViewWindowHdSelectedBinding((RelativeLayout) rootView, rb, rbHighDefinition,
          rbLargerDefinition, rbProvinceTrafficDefinition, rbSuperDefinition, ry);
    }
    // Every break lands here. getResourceName converts the stored int ID into a name for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
