/*
 * Holds typed references to the delegate_fast_login_dialog layout: a body container, a text button
 * and a cross image. inflate builds the layout and passes its root to bind. bind requires all
 * three children and throws on the first one missing, checking in the order body,
 * btn_login_sms_code, cross.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DelegateFastLoginDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView btnLoginSmsCode;

  @NonNull
  public final ImageView cross;

  private DelegateFastLoginDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout body, @NonNull TextView btnLoginSmsCode, @NonNull ImageView cross) {
    this.rootView = rootView;
    this.body = body;
    this.btnLoginSmsCode = btnLoginSmsCode;
    this.cross = cross;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateFastLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateFastLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand after inflating, so bind receives the layout root.
    // With attachToParent true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.delegate_fast_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateFastLoginDialogBinding bind(@NonNull View rootView) {
    // The current id is kept outside the labeled block so the error message can report whichever
    // lookup failed.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_login_sms_code;
      TextView btnLoginSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSmsCode == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DelegateFastLoginDialogBinding((RelativeLayout) rootView, body, btnLoginSmsCode,
          cross);
    }
    // Only the first missing id is reported; the remaining lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
