/*
 * Gives typed access to the reload layout, a ConstraintLayout root with nine required children:
 * three LinearLayouts, a nested ConstraintLayout, two images and three texts. inflate builds the
 * tree from the layout resource and hands its root to bind. bind checks every child by id before
 * calling the private constructor, so a binding is never made with a missing field. The class only
 * holds references and changes nothing in the views.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

public final class ViewReloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView itself; getRoot returns the
   * outer one.
   */
  @NonNull
  public final ConstraintLayout clUpgradeVip;

  @NonNull
  public final ImageView ivLoad;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgUpdate;

  @NonNull
  public final TextView tvRetry;

  private ViewReloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpgradeVip, @NonNull ImageView ivLoad, @NonNull ImageView ivVipTag,
      @NonNull LinearLayout llFail, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llUpgradeVip, @NonNull TextView tvMsg, @NonNull TextView tvMsgUpdate,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.clUpgradeVip = clUpgradeVip;
    this.ivLoad = ivLoad;
    this.ivVipTag = ivVipTag;
    this.llFail = llFail;
    this.llLoading = llLoading;
    this.llUpgradeVip = llUpgradeVip;
    this.tvMsg = tvMsg;
    this.tvMsgUpdate = tvMsgUpdate;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * During inflation, parent only supplies layout parameters. Attaching happens through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ViewReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  @NonNull
  public static ViewReloadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each step overwrites id before its lookup, so after a break id holds exactly the id whose
    // view was not found. For example, if ll_fail is absent, ivLoad and ivVipTag were already
    // found and id equals R.id.ll_fail.
    missingId: {
      id = R.id.cl_upgrade_vip;
      ConstraintLayout clUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVip == null) {
        break missingId;
      }

      id = R.id.iv_load;
      ImageView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.ll_fail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_vip;
      LinearLayout llUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg_update;
      TextView tvMsgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgUpdate == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; the nested clUpgradeVip is found by id and is a
      // different view.
      return new ViewReloadBinding((ConstraintLayout) rootView, clUpgradeVip, ivLoad, ivVipTag,
          llFail, llLoading, llUpgradeVip, tvMsg, tvMsgUpdate, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
