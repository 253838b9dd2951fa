/*
 * Binds the two buttons of R.layout.activity_test_alipay to typed fields. inflate builds the tree
 * detached and optionally adds it to parent. bind then looks up each view by id and returns an
 * instance only when both are present; otherwise it throws with the resource name of the missing
 * id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ActivityTestAlipayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAlipay;

  @NonNull
  public final Button btnWxpay;

  private ActivityTestAlipayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAlipay,
      @NonNull Button btnWxpay) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.btnWxpay = btnWxpay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true the caller must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_test_alipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAlipayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_alipay;
      Button btnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipay == null) {
        break missingId;
      }

      // Reached only if btn_alipay was found. If both buttons are absent, the message names
      // btn_alipay, since id still holds the first failing lookup.
      id = R.id.btn_wxpay;
      Button btnWxpay = ViewBindings.findChildViewById(rootView, id);
      if (btnWxpay == null) {
        break missingId;
      }

      return new ActivityTestAlipayBinding((ConstraintLayout) rootView, btnAlipay, btnWxpay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
