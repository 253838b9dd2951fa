/*
 * Binds the activity_verify_phonenum layout to four typed references: a button, an action bar, a
 * text view and a nested binding for an embedded child layout. Both inflate overloads funnel into
 * bind, which resolves each child in a fixed order and builds the instance only when all are
 * found. Every public field is therefore set once and is never null afterwards.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityVerifyPhonenumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton btVerify;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvPhonenum;

  /**
   * Holds a binding object for the embedded view rather than the view itself; its own fields reach
   * into that sub-layout.
   */
  @NonNull
  public final ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit;

  private ActivityVerifyPhonenumBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton btVerify, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvPhonenum, @NonNull ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit) {
    this.rootView = rootView;
    this.btVerify = btVerify;
    this.titleBar = titleBar;
    this.tvPhonenum = tvPhonenum;
    this.viewGetVerifyCodeEdit = viewGetVerifyCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhonenumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_phonenum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhonenumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view. If tv_phonenum is absent while the two views checked before
    // it exist, the message ends with the resource name of tv_phonenum.
    missingId: {
      id = R.id.bt_verify;
      NeumorphButton btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_phonenum;
      TextView tvPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonenum == null) {
        break missingId;
      }

      id = R.id.view_get_verify_code_edit;
      View viewGetVerifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewGetVerifyCodeEdit == null) {
        break missingId;
      }
      // Only runs once the embedded root was found; any exception thrown by the nested bind
      // propagates out of this method.
      ViewGetVerifyCodeEditBinding binding_viewGetVerifyCodeEdit = ViewGetVerifyCodeEditBinding.bind(viewGetVerifyCodeEdit);

      return new ActivityVerifyPhonenumBinding((LinearLayout) rootView, btVerify, titleBar,
          tvPhonenum, binding_viewGetVerifyCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
