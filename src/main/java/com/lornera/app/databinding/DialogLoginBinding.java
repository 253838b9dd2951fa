/*
 * Binds the dialog_login layout to typed references under a RelativeLayout root. The references
 * cover a back area, a body, a protocol toggle, a login NeumorphButton, a cross image, a drop-down
 * container with four rows, a title row and two TextViews. Two included sub-layouts are exposed as
 * their own nested binding objects rather than raw views. inflate hands off to bind, which looks
 * up fourteen ids in a fixed order and runs each nested bind right after its include is found. Any
 * missing view, in this layout or inside an include, ends with a NullPointerException.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final FrameLayout btnAgreeProtocol;

  @NonNull
  public final NeumorphButton btnLogin;

  @NonNull
  public final ImageView cross;

  /**
   * The container itself is a LinearLayout, while its four numbered rows below are separate
   * RelativeLayout lookups.
   */
  @NonNull
  public final LinearLayout dropDownLy;

  @NonNull
  public final RelativeLayout dropDownLy1;

  @NonNull
  public final RelativeLayout dropDownLy2;

  @NonNull
  public final RelativeLayout dropDownLy3;

  @NonNull
  public final RelativeLayout dropDownLy4;

  @NonNull
  public final RelativeLayout titleLy;

  @NonNull
  public final TextView txtProtocol;

  @NonNull
  public final TextView txtVerifyError;

  /**
   * Nested binding for the view found under view_get_verify_code_edit; its children are reached
   * through this object's fields, not through this class.
   */
  @NonNull
  public final ViewDialogGetVerifyCodeEditBinding viewGetVerifyCodeEdit;

  /**
   * Nested binding built the same way from the view under view_mobile_phone_edit_view.
   */
  @NonNull
  public final ViewDialogMobilePhoneEditViewBinding viewMobilePhoneEditView;

  /**
   * Private; bind supplies every argument after null checks, including the two nested bindings.
   */
  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout back,
      @NonNull RelativeLayout body, @NonNull FrameLayout btnAgreeProtocol,
      @NonNull NeumorphButton btnLogin, @NonNull ImageView cross, @NonNull LinearLayout dropDownLy,
      @NonNull RelativeLayout dropDownLy1, @NonNull RelativeLayout dropDownLy2,
      @NonNull RelativeLayout dropDownLy3, @NonNull RelativeLayout dropDownLy4,
      @NonNull RelativeLayout titleLy, @NonNull TextView txtProtocol,
      @NonNull TextView txtVerifyError,
      @NonNull ViewDialogGetVerifyCodeEditBinding viewGetVerifyCodeEdit,
      @NonNull ViewDialogMobilePhoneEditViewBinding viewMobilePhoneEditView) {
    this.rootView = rootView;
    this.back = back;
    this.body = body;
    this.btnAgreeProtocol = btnAgreeProtocol;
    this.btnLogin = btnLogin;
    this.cross = cross;
    this.dropDownLy = dropDownLy;
    this.dropDownLy1 = dropDownLy1;
    this.dropDownLy2 = dropDownLy2;
    this.dropDownLy3 = dropDownLy3;
    this.dropDownLy4 = dropDownLy4;
    this.titleLy = titleLy;
    this.txtProtocol = txtProtocol;
    this.txtVerifyError = txtVerifyError;
    this.viewGetVerifyCodeEdit = viewGetVerifyCodeEdit;
    this.viewMobilePhoneEditView = viewMobilePhoneEditView;
  }

  /**
   * Returns the same RelativeLayout on every call, narrower than the View type ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: null parent and no attaching, so the root has no container LayoutParams.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView. Otherwise the parent only supplies
   * LayoutParams during inflation.
   */
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout's own root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Example: if back, body, btn_agree_protocol and btn_login are found but cross is not, id is
    // left at R.id.cross. The message names cross, and the later ids, including both includes, are
    // never reached.
    missingId: {
      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_agree_protocol;
      FrameLayout btnAgreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeProtocol == null) {
        break missingId;
      }

      id = R.id.btn_login;
      NeumorphButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.dropDownLy;
      LinearLayout dropDownLy = ViewBindings.findChildViewById(rootView, id);
      if (dropDownLy == null) {
        break missingId;
      }

      id = R.id.dropDownLy1;
      RelativeLayout dropDownLy1 = ViewBindings.findChildViewById(rootView, id);
      if (dropDownLy1 == null) {
        break missingId;
      }

      id = R.id.dropDownLy2;
      RelativeLayout dropDownLy2 = ViewBindings.findChildViewById(rootView, id);
      if (dropDownLy2 == null) {
        break missingId;
      }

      id = R.id.dropDownLy3;
      RelativeLayout dropDownLy3 = ViewBindings.findChildViewById(rootView, id);
      if (dropDownLy3 == null) {
        break missingId;
      }

      id = R.id.dropDownLy4;
      RelativeLayout dropDownLy4 = ViewBindings.findChildViewById(rootView, id);
      if (dropDownLy4 == null) {
        break missingId;
      }

      id = R.id.titleLy;
      RelativeLayout titleLy = ViewBindings.findChildViewById(rootView, id);
      if (titleLy == null) {
        break missingId;
      }

      id = R.id.txt_protocol;
      TextView txtProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txtProtocol == null) {
        break missingId;
      }

      id = R.id.txt_verify_error;
      TextView txtVerifyError = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyError == null) {
        break missingId;
      }

      id = R.id.view_get_verify_code_edit;
      // The include is fetched first as a plain View so that a missing include is reported through
      // the same missingId path as any other child.
      View viewGetVerifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewGetVerifyCodeEdit == null) {
        break missingId;
      }
      // The nested bind does its own checks and can throw its own NullPointerException for a child
      // missing inside the included layout. That error names an id of the included layout, not of
      // this one, and it is thrown before view_mobile_phone_edit_view is looked up.
      ViewDialogGetVerifyCodeEditBinding binding_viewGetVerifyCodeEdit = ViewDialogGetVerifyCodeEditBinding.bind(viewGetVerifyCodeEdit);

      id = R.id.view_mobile_phone_edit_view;
      View viewMobilePhoneEditView = ViewBindings.findChildViewById(rootView, id);
      if (viewMobilePhoneEditView == null) {
        break missingId;
      }
      // Same pattern as the first include, so a fault inside this one surfaces only after every
      // earlier id and the first include have passed.
      ViewDialogMobilePhoneEditViewBinding binding_viewMobilePhoneEditView = ViewDialogMobilePhoneEditViewBinding.bind(viewMobilePhoneEditView);

      // Passes the nested binding objects, not the raw included views, so callers get typed access
      // to the include's children.
      return new DialogLoginBinding((RelativeLayout) rootView, back, body, btnAgreeProtocol,
          btnLogin, cross, dropDownLy, dropDownLy1, dropDownLy2, dropDownLy3, dropDownLy4, titleLy,
          txtProtocol, txtVerifyError, binding_viewGetVerifyCodeEdit,
          binding_viewMobilePhoneEditView);
    }
    // Resolves the last outer id tried to its full resource name; errors from the nested binds
    // never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
