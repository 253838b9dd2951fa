/*
 * Gives typed access to the views of the dialog_bottom_wheel layout: a confirm NeumorphButton, a
 * close image, a GradePicker, and title and description texts. Both inflate overloads funnel into
 * bind, so its checks apply however the binding is created. bind walks the ids in a fixed order
 * and either returns a fully filled instance or throws NullPointerException naming the first
 * absent id, so no instance with a null field can exist.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.GradePicker;

import soup.neumorphism.NeumorphButton;

public final class DialogBottomWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnConfirm;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final GradePicker gradePicker;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, after each lookup has returned a non-null view.
   */
  private DialogBottomWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnConfirm, @NonNull ImageView crossImg,
      @NonNull GradePicker gradePicker, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.crossImg = crossImg;
    this.gradePicker = gradePicker;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, while a
    // given parent still supplies layout params. The addView call below attaches the view only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_bottom_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomWheelBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves id set to the view that was missing. For example, if
    // grade_picker is absent, btn_confirm and cross_img resolve, the third check breaks, and the
    // message ends with the resource name of grade_picker.
    missingId: {
      id = R.id.btn_confirm;
      NeumorphButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.grade_picker;
      // findChildViewById searches the descendants of rootView, so the view with this id must be a
      // GradePicker or the assignment fails with ClassCastException.
      GradePicker gradePicker = ViewBindings.findChildViewById(rootView, id);
      if (gradePicker == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomWheelBinding(((ConstraintLayout) rootView), btnConfirm, crossImg,
          gradePicker, tvDes, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
