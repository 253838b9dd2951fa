/*
 * Binds the layout_bottom_btn_horizontal layout: a LinearLayout root holding two NeumorphButtons
 * with ids cancel and sure. Inflation delegates to bind, which looks up both buttons. It throws a
 * NullPointerException naming the first one absent, and otherwise returns a binding whose fields
 * are final.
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

import soup.neumorphism.NeumorphButton;

public final class LayoutBottomBtnHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final NeumorphButton sure;

  private LayoutBottomBtnHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton cancel, @NonNull NeumorphButton sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBtnHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBtnHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. parent, if
    // present, only shapes the layout parameters, and the optional addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.layout_bottom_btn_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBtnHorizontalBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // cancel is looked up before sure, so a layout lacking both reports cancel.
    missingId: {
      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutBottomBtnHorizontalBinding((LinearLayout) rootView, cancel, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
