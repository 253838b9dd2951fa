/*
 * Binds the dialog_a3_to_a4_online layout: a LinearLayout root holding one ImageView and two
 * TextViews. The inflate overloads inflate the layout and pass its root to bind. bind checks
 * btnClose, btnExperience and tvTip in that order before building the binding.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogA3ToA4OnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnExperience;

  @NonNull
  public final TextView tvTip;

  private DialogA3ToA4OnlineBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnExperience, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExperience = btnExperience;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogA3ToA4OnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogA3ToA4OnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated view as the return value. Attaching happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_a3_to_a4_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogA3ToA4OnlineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Declared as ImageView. A differently typed view under this id throws ClassCastException
      // instead of being reported as missing.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExperience;
      // btnExperience is bound as a TextView, not a Button, so the layout's widget under this id
      // must be a TextView or a subclass of it.
      TextView btnExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnExperience == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. Any other root type throws ClassCastException at this
      // point.
      return new DialogA3ToA4OnlineBinding((LinearLayout) rootView, btnClose, btnExperience, tvTip);
    }
    // With btnExperience absent, for example, the message names it by its full resource name, and
    // tvTip is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
