/*
 * Holds typed references to the views of the account cancellation layout, a RelativeLayout root
 * with fourteen required descendants. inflate creates the view tree, attaches it to a parent if
 * asked, then passes it to bind. bind looks up each child by id and fails with a
 * NullPointerException naming the first one it cannot find. An instance only stores these
 * references and exposes the root through getRoot.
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
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityAccountCancellationBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; the public fields below are the views that
   * bind found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountCancellationDes10;

  @NonNull
  public final TextView accountCancellationDes6;

  @NonNull
  public final TextView btnSignOut;

  @NonNull
  public final ImageView cbNotice;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout label1;

  @NonNull
  public final LinearLayout label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final LinearLayout label4;

  @NonNull
  public final LinearLayout lyNotice;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeDetail;

  @NonNull
  public final TextView txtExplain;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private ActivityAccountCancellationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountCancellationDes10, @NonNull TextView accountCancellationDes6,
      @NonNull TextView btnSignOut, @NonNull ImageView cbNotice, @NonNull ImageView icon,
      @NonNull LinearLayout label1, @NonNull LinearLayout label2, @NonNull TextView label3,
      @NonNull LinearLayout label4, @NonNull LinearLayout lyNotice,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvNotice,
      @NonNull TextView tvNoticeDetail, @NonNull TextView txtExplain) {
    this.rootView = rootView;
    this.accountCancellationDes10 = accountCancellationDes10;
    this.accountCancellationDes6 = accountCancellationDes6;
    this.btnSignOut = btnSignOut;
    this.cbNotice = cbNotice;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.lyNotice = lyNotice;
    this.titleBar = titleBar;
    this.tvNotice = tvNotice;
    this.tvNoticeDetail = tvNoticeDetail;
    this.txtExplain = txtExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type instead of View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root by
    // hand; a true flag with a null parent throws a NullPointerException at addView, and a
    // non-null parent is still used to resolve the root's layout params.
    View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a break leaves the labeled block it still holds the
    // id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.account_cancellation_des10;
      // The cast is not checked against the layout; a view with this id but another class raises a
      // ClassCastException instead of the missing-view error.
      TextView accountCancellationDes10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCancellationDes10 == null) {
        break missingId;
      }

      id = R.id.account_cancellation_des6;
      TextView accountCancellationDes6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCancellationDes6 == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      TextView btnSignOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.cb_notice;
      ImageView cbNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbNotice == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label1;
      LinearLayout label1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      LinearLayout label2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      LinearLayout label4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.ly_notice;
      LinearLayout lyNotice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyNotice == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = (CommonActionBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_detail;
      TextView tvNoticeDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDetail == null) {
        break missingId;
      }

      id = R.id.txt_explain;
      TextView txtExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExplain == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, and the root cast requires the layout's
      // top element to be a RelativeLayout.
      return new ActivityAccountCancellationBinding((RelativeLayout) rootView,
          accountCancellationDes10, accountCancellationDes6, btnSignOut, cbNotice, icon, label1,
          label2, label3, label4, lyNotice, titleBar, tvNotice, tvNoticeDetail, txtExplain);
    }
    // The message takes the form package:id/name, for example "Missing required view with ID:
    // com.lornera.app:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
