/*
 * Binds view_fast_report, a FrameLayout-rooted layout, to typed fields. bind first casts the root,
 * which also serves as flContent, then finds iv_attention, iv_close and ll_content beneath it in
 * that order. The first missing id aborts with a NullPointerException naming it. inflate parses
 * the layout unattached and passes the root to bind, adding it to the parent only on request.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewFastReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  private ViewFastReportBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivAttention, @NonNull ImageView ivClose, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAttention = ivAttention;
    this.ivClose = ivClose;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFastReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFastReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root rather than the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_fast_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFastReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a FrameLayout throws
      // ClassCastException before any child lookup.
      FrameLayout flContent = (FrameLayout) rootView;

      id = R.id.iv_attention;
      ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      return new ViewFastReportBinding((FrameLayout) rootView, flContent, ivAttention, ivClose,
          llContent);
    }
    // id is always assigned before each break, so here it names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
