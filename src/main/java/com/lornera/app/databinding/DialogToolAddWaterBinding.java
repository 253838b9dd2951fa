/*
 * Maps the dialog_tool_add_water layout, which has a ConstraintLayout root, onto five typed
 * fields: a nested ConstraintLayout, a divider, a close image, a RecyclerView and a title. Either
 * inflate overload inflates the layout and passes it to bind. bind looks up each ID below the root
 * in a fixed order and, as soon as one lookup returns null, leaves the block to throw with that
 * ID's name. The resulting binding never changes after construction.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogToolAddWaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root. Its own children are not bound as fields, so they
   * must be found through it.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the RecyclerView reference is stored. The binding sets no adapter or layout manager, so
   * the list shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final TextView tvTitle;

  private DialogToolAddWaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull View divider, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvFunc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.divider = divider;
    this.ivClose = ivClose;
    this.rvFunc = rvFunc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolAddWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller adds getRoot wherever
    // it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolAddWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, which bind expects; true
    // would return the parent.
    View root = inflater.inflate(R.layout.dialog_tool_add_water, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolAddWaterBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong type surfaces as ClassCastException only
      // when every child was found.
      return new DialogToolAddWaterBinding((ConstraintLayout) rootView, clTop, divider, ivClose,
          rvFunc, tvTitle);
    }
    // Example: if rv_func is missing, the lookups stop there, tv_title is never searched, and the
    // message names rv_func.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
