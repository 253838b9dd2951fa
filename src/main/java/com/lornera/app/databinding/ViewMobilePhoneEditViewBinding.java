/*
 * Wraps the mobile phone entry layout, giving typed access to its clear button, its drop-down
 * container and that container's text, and the phone number field. inflate loads the layout and
 * passes its root to bind. bind checks the four children in a fixed order and stops at the first
 * one missing. The root LinearLayout also serves as groupMobilePhone.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewMobilePhoneEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMobileClear;

  @NonNull
  public final LinearLayout dropDown;

  @NonNull
  public final TextView dropDownTv;

  @NonNull
  public final EditText editMobile;

  @NonNull
  public final LinearLayout groupMobilePhone;

  private ViewMobilePhoneEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMobileClear, @NonNull LinearLayout dropDown,
      @NonNull TextView dropDownTv, @NonNull EditText editMobile,
      @NonNull LinearLayout groupMobilePhone) {
    this.rootView = rootView;
    this.btnMobileClear = btnMobileClear;
    this.dropDown = dropDown;
    this.dropDownTv = dropDownTv;
    this.editMobile = editMobile;
    this.groupMobilePhone = groupMobilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMobilePhoneEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMobilePhoneEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView below attaches the root when asked,
    // and the binding is built from the inflated root either way.
    View root = inflater.inflate(R.layout.view_mobile_phone_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMobilePhoneEditViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_mobile_clear, drop_down, drop_down_tv, edit_mobile. If both the
    // clear button and the edit field are missing, the exception names btn_mobile_clear.
    missingId: {
      id = R.id.btn_mobile_clear;
      ImageView btnMobileClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileClear == null) {
        break missingId;
      }

      id = R.id.drop_down;
      LinearLayout dropDown = ViewBindings.findChildViewById(rootView, id);
      if (dropDown == null) {
        break missingId;
      }

      id = R.id.drop_down_tv;
      TextView dropDownTv = ViewBindings.findChildViewById(rootView, id);
      if (dropDownTv == null) {
        break missingId;
      }

      id = R.id.edit_mobile;
      EditText editMobile = ViewBindings.findChildViewById(rootView, id);
      if (editMobile == null) {
        break missingId;
      }

      // groupMobilePhone is the root view itself, the same object that getRoot() returns.
      LinearLayout groupMobilePhone = (LinearLayout) rootView;

      return new ViewMobilePhoneEditViewBinding((LinearLayout) rootView, btnMobileClear, dropDown,
          dropDownTv, editMobile, groupMobilePhone);
    }
    // At this point id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
