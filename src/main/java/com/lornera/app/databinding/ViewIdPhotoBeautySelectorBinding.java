/*
 * Binds a beauty selector panel: a ConstraintLayout with cancel and confirm NeumorphImageView
 * buttons, a SwitchCompat and a label. inflate builds the tree from the layout resource and gives
 * its root to bind. bind looks up each child by ID in field order and constructs the binding only
 * when all four are found. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ViewIdPhotoBeautySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

  @NonNull
  public final SwitchCompat switchBeauty;

  @NonNull
  public final TextView tvBeauty;

  private ViewIdPhotoBeautySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull SwitchCompat switchBeauty, @NonNull TextView tvBeauty) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.switchBeauty = switchBeauty;
    this.tvBeauty = tvBeauty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdPhotoBeautySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attaching, so the root has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdPhotoBeautySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so root is always the layout's root view.
    // Adding it to parent is done separately below.
    View root = inflater.inflate(R.layout.view_id_photo_beauty_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdPhotoBeautySelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The btnCancel and btnConfirm ID constants are also used by the other selector bindings,
      // but each lookup searches only under this rootView.
      id = R.id.btnCancel;
      NeumorphImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.switch_beauty;
      SwitchCompat switchBeauty = ViewBindings.findChildViewById(rootView, id);
      if (switchBeauty == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvBeauty == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ViewIdPhotoBeautySelectorBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          switchBeauty, tvBeauty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
