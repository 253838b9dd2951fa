/*
 * Connects the activity_cloud layout to nine typed view fields, from the sync button and switch to
 * the space progress bar and its labels. bind searches rootView for each id in turn and builds the
 * binding only when every one is found. Otherwise it stops at the first missing view and throws
 * with that view's resource name. Both inflate overloads end in bind; the one-argument form passes
 * no parent and does not attach.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnSync;

  @NonNull
  public final ConstraintLayout layoutSpaceDescription;

  @NonNull
  public final RelativeLayout llSync;

  @NonNull
  public final ProgressBar pbSpace;

  @NonNull
  public final SwitchCompat switchAllowSync;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvSyncHint;

  @NonNull
  public final TextView tvSyncType;

  private ActivityCloudBinding(@NonNull ConstraintLayout rootView, @NonNull NeumorphButton btnSync,
      @NonNull ConstraintLayout layoutSpaceDescription, @NonNull RelativeLayout llSync,
      @NonNull ProgressBar pbSpace, @NonNull SwitchCompat switchAllowSync,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvSpace, @NonNull TextView tvSyncHint,
      @NonNull TextView tvSyncType) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.layoutSpaceDescription = layoutSpaceDescription;
    this.llSync = llSync;
    this.pbSpace = pbSpace;
    this.switchAllowSync = switchAllowSync;
    this.titleBar = titleBar;
    this.tvSpace = tvSpace;
    this.tvSyncHint = tvSyncHint;
    this.tvSyncType = tvSyncType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break leaves the labeled block as soon as a lookup returns null and skips the constructor
    // call. So reaching the code after the block always means id names a view that was not found.
    missingId: {
      id = R.id.btn_sync;
      // ViewBindings.findChildViewById returns null rather than throwing when no matching view
      // exists, and the null checks rely on that.
      NeumorphButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.layoutSpaceDescription;
      ConstraintLayout layoutSpaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpaceDescription == null) {
        break missingId;
      }

      id = R.id.ll_sync;
      RelativeLayout llSync = ViewBindings.findChildViewById(rootView, id);
      if (llSync == null) {
        break missingId;
      }

      id = R.id.pbSpace;
      ProgressBar pbSpace = ViewBindings.findChildViewById(rootView, id);
      if (pbSpace == null) {
        break missingId;
      }

      id = R.id.switchAllowSync;
      SwitchCompat switchAllowSync = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowSync == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSpace;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tvSyncHint;
      TextView tvSyncHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncHint == null) {
        break missingId;
      }

      // A failure here, with the eight earlier views all found, leaves id at R.id.tv_sync_type, so
      // the message names tv_sync_type.
      id = R.id.tv_sync_type;
      TextView tvSyncType = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncType == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCloudBinding((ConstraintLayout) rootView, btnSync, layoutSpaceDescription,
          llSync, pbSpace, switchAllowSync, titleBar, tvSpace, tvSyncHint, tvSyncType);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable identifier instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. Attaching is done separately below, so
    // bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
