/*
 * Holds direct references to the views of the mobile-phone edit layout: a LinearLayout root with a
 * clear ImageView, a drop-down LinearLayout, its TextView and an EditText. inflate creates the
 * layout and hands it to bind, which looks up each of the four children by id and builds the
 * holder only when all are found, otherwise throwing with the missing id's name.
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

public final class ViewDialogMobilePhoneEditViewBinding implements ViewBinding {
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

  private ViewDialogMobilePhoneEditViewBinding(@NonNull LinearLayout rootView,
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
  public static ViewDialogMobilePhoneEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogMobilePhoneEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_dialog_mobile_phone_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogMobilePhoneEditViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing child; id then still holds that child's id,
    // which becomes a resource name in the exception message.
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

      // groupMobilePhone is the root view itself, so rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      LinearLayout groupMobilePhone = (LinearLayout) rootView;

      return new ViewDialogMobilePhoneEditViewBinding((LinearLayout) rootView, btnMobileClear,
          dropDown, dropDownTv, editMobile, groupMobilePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
