/*
 * Gives typed access to the refresh-header layout, whose root is a FrameLayout holding a loading
 * image and a status text. Both inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind looks up each required child by id and is the only caller of the
 * private constructor, so an instance only exists when both children were found.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

public final class ViewRefreshHeaderCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvRefreshHeaderStatus;

  private ViewRefreshHeaderCommonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvRefreshHeaderStatus) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvRefreshHeaderStatus = tvRefreshHeaderStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshHeaderCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards. parent
   * must therefore be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ViewRefreshHeaderCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_refresh_header_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  @NonNull
  public static ViewRefreshHeaderCommonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_refresh_header_status;
      TextView tvRefreshHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshHeaderStatus == null) {
        break missingId;
      }

      // The cast requires the passed view to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ViewRefreshHeaderCommonBinding((FrameLayout) rootView, ivLoading,
          tvRefreshHeaderStatus);
    }
    // id still holds the last id looked up, so the message names the child that was missing,
    // resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
