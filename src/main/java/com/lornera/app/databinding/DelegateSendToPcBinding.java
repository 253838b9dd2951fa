/*
 * Holds a ConstraintLayout whose views are one NeumorphButton and five TextViews. It checks each
 * one by id when binding and fails naming the first view that is missing.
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

public final class DelegateSendToPcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnSendPc;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv2Des;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  private DelegateSendToPcBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnSendPc, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv2Des, @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.btnSendPc = btnSendPc;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv2Des = tv2Des;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateSendToPcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateSendToPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view if asked, so bind always receives the
    // layout's own root. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.delegate_send_to_pc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateSendToPcBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of the block leaves id set to the
    // first missing view. For example, if tv2 is absent, the error names R.id.tv2 and the later
    // lookups never run.
    missingId: {
      id = R.id.btn_send_pc;
      NeumorphButton btnSendPc = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPc == null) {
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

      id = R.id.tv2_des;
      TextView tv2Des = ViewBindings.findChildViewById(rootView, id);
      if (tv2Des == null) {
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

      // Reached only when all six views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new DelegateSendToPcBinding((ConstraintLayout) rootView, btnSendPc, tv1, tv2, tv2Des,
          tv3, tv4);
    }
    // Turns the missing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
