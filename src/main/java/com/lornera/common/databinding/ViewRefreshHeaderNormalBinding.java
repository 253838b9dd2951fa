/*
 * Gives typed access to the normal refresh-header layout, a LinearLayout root holding two images
 * and a status text. inflate creates the tree from the layout resource and passes its root to
 * bind. bind is the only caller of the private constructor, so a binding exists only when all
 * three children were found.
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

public final class ViewRefreshHeaderNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNormalRefreshHeaderArrow;

  @NonNull
  public final ImageView ivNormalRefreshHeaderChrysanthemum;

  @NonNull
  public final TextView tvNormalRefreshHeaderStatus;

  private ViewRefreshHeaderNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNormalRefreshHeaderArrow,
      @NonNull ImageView ivNormalRefreshHeaderChrysanthemum,
      @NonNull TextView tvNormalRefreshHeaderStatus) {
    this.rootView = rootView;
    this.ivNormalRefreshHeaderArrow = ivNormalRefreshHeaderArrow;
    this.ivNormalRefreshHeaderChrysanthemum = ivNormalRefreshHeaderChrysanthemum;
    this.tvNormalRefreshHeaderStatus = tvNormalRefreshHeaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshHeaderNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshHeaderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching. Attachment is left to the flag and addView, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_refresh_header_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  @NonNull
  public static ViewRefreshHeaderNormalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Lookups run in declaration order, arrow first. If several children are missing, only the
    // first one in that order is reported.
    missingId: {
      id = R.id.iv_normal_refresh_header_arrow;
      ImageView ivNormalRefreshHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalRefreshHeaderArrow == null) {
        break missingId;
      }

      id = R.id.iv_normal_refresh_header_chrysanthemum;
      ImageView ivNormalRefreshHeaderChrysanthemum = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalRefreshHeaderChrysanthemum == null) {
        break missingId;
      }

      id = R.id.tv_normal_refresh_header_status;
      TextView tvNormalRefreshHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalRefreshHeaderStatus == null) {
        break missingId;
      }

      // rootView must actually be a LinearLayout; this cast runs only after all three lookups
      // succeeded and throws ClassCastException for any other root type.
      return new ViewRefreshHeaderNormalBinding((LinearLayout) rootView,
          ivNormalRefreshHeaderArrow, ivNormalRefreshHeaderChrysanthemum,
          tvNormalRefreshHeaderStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
