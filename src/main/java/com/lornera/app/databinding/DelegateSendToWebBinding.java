/*
 * Wraps the delegate_send_to_web layout, exposing its root ConstraintLayout, one NeumorphButton
 * and four TextViews as fields. Both inflate methods inflate the layout and then pass the new view
 * to bind. Callers with an already inflated view call bind directly. bind resolves every child by
 * id and builds the instance only when all five are found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DelegateSendToWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnScan;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  private DelegateSendToWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnScan, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateSendToWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateSendToWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent here only supplies layout params.
    // Attaching happens in the step below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.delegate_send_to_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateSendToWebBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view that was not found.
    int id;
    // The lookups run in order and break out at the first null. If both tv1 and tv3 are absent,
    // the thrown message names only tv1.
    missingId: {
      id = R.id.btn_scan;
      NeumorphButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException even when all children exist.
      return new DelegateSendToWebBinding((ConstraintLayout) rootView, btnScan, tv1, tv2, tv3, tv4);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
