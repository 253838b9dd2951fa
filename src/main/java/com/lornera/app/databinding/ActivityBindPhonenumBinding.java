/*
 * Binds the activity_bind_phonenum layout, whose root is a LinearLayout, to typed fields. Besides
 * plain views, it holds two nested bindings for included sub-layouts. bind finds the root of each
 * include by id and hands it to that layout's own binding class, so callers reach the inner views
 * through those objects. Creation follows the same path as in the other bindings here: inflate,
 * then bind, then the private constructor.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityBindPhonenumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton btBind;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Wraps the sub-layout found under view_get_verify_code_edit; its inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit;

  @NonNull
  public final ViewMobilePhoneEditViewBinding viewMobilePhoneEditView;

  private ActivityBindPhonenumBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton btBind, @NonNull CommonActionBar titleBar,
      @NonNull ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit,
      @NonNull ViewMobilePhoneEditViewBinding viewMobilePhoneEditView) {
    this.rootView = rootView;
    this.btBind = btBind;
    this.titleBar = titleBar;
    this.viewGetVerifyCodeEdit = viewGetVerifyCodeEdit;
    this.viewMobilePhoneEditView = viewMobilePhoneEditView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhonenumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind receives this layout's LinearLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_bind_phonenum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhonenumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_bind;
      NeumorphButton btBind = ViewBindings.findChildViewById(rootView, id);
      if (btBind == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_get_verify_code_edit;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View viewGetVerifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewGetVerifyCodeEdit == null) {
        break missingId;
      }
      // Built as soon as its root is found, before the next check; if the following include is
      // missing, this object is dropped when the exception is thrown.
      ViewGetVerifyCodeEditBinding binding_viewGetVerifyCodeEdit = ViewGetVerifyCodeEditBinding.bind(viewGetVerifyCodeEdit);

      id = R.id.view_mobile_phone_edit_view;
      View viewMobilePhoneEditView = ViewBindings.findChildViewById(rootView, id);
      if (viewMobilePhoneEditView == null) {
        break missingId;
      }
      ViewMobilePhoneEditViewBinding binding_viewMobilePhoneEditView = ViewMobilePhoneEditViewBinding.bind(viewMobilePhoneEditView);

      // Both nested bindings are passed in, not their root views, so the fields expose the inner
      // views directly.
      return new ActivityBindPhonenumBinding((LinearLayout) rootView, btBind, titleBar,
          binding_viewGetVerifyCodeEdit, binding_viewMobilePhoneEditView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
