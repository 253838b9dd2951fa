/*
 * Holds the refresh footer's image and status text under a LinearLayout root. inflate creates the
 * tree, and bind checks that both children exist before building the holder. Callers update the
 * footer only through these two fields, and getRoot gives the view to place in a container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

public final class ViewNormalRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNormalRefreshFooterChrysanthemum;

  @NonNull
  public final TextView tvNormalRefreshFooterStatus;

  private ViewNormalRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNormalRefreshFooterChrysanthemum,
      @NonNull TextView tvNormalRefreshFooterStatus) {
    this.rootView = rootView;
    this.ivNormalRefreshFooterChrysanthemum = ivNormalRefreshFooterChrysanthemum;
    this.tvNormalRefreshFooterStatus = tvNormalRefreshFooterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNormalRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as params, so the caller must
    // attach the view and supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNormalRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView attaches the view when attachToParent is
    // true and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.view_normal_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNormalRefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the status text, so when both are missing the exception names
    // the image's id.
    missingId: {
      id = R.id.iv_normal_refresh_footer_chrysanthemum;
      ImageView ivNormalRefreshFooterChrysanthemum = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalRefreshFooterChrysanthemum == null) {
        break missingId;
      }

      id = R.id.tv_normal_refresh_footer_status;
      TextView tvNormalRefreshFooterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalRefreshFooterStatus == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewNormalRefreshFooterBinding((LinearLayout) rootView,
          ivNormalRefreshFooterChrysanthemum, tvNormalRefreshFooterStatus);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
