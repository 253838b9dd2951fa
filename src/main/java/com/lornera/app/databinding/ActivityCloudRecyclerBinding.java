/*
 * Maps the activity_cloud_recycler layout onto thirteen typed fields: a RecyclerView, content,
 * empty and error containers, a title bar, and a bottom bar with delete and recover buttons, icons
 * and labels. inflate creates the view tree from that layout and passes it to bind, which looks
 * each id up in a fixed order. A binding exists only when all thirteen lookups succeed. The first
 * missing view ends the search and raises a NullPointerException carrying its resource name.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityCloudRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnRecover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRecover;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRecover;

  /**
   * Every parameter is stored unchanged. The constructor is private, so callers cannot build a
   * binding without the lookups in bind.
   */
  private ActivityCloudRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnRecover, @NonNull ImageView ivDelete, @NonNull ImageView ivRecover,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutError, @NonNull RecyclerView recyclerView,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvDelete, @NonNull TextView tvHint,
      @NonNull TextView tvRecover) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDelete = btnDelete;
    this.btnRecover = btnRecover;
    this.ivDelete = ivDelete;
    this.ivRecover = ivRecover;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.tvHint = tvHint;
    this.tvRecover = tvRecover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudRecyclerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups follow field order, so the error reports the earliest missing id. With bottomBar and
    // btnDelete present but btnRecover absent, id ends as R.id.btnRecover and the ten later ids
    // are never searched.
    missingId: {
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRecover;
      LinearLayout btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivRecover;
      ImageView ivRecover = ViewBindings.findChildViewById(rootView, id);
      if (ivRecover == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This title bar is found under R.id.titleBar, while the other two layouts use
      // R.id.title_bar, so renaming either id breaks only the matching binding.
      id = R.id.titleBar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvRecover;
      TextView tvRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvRecover == null) {
        break missingId;
      }

      // Reaching this return means none of the thirteen views was null; the cast requires the
      // layout root to be a ConstraintLayout.
      return new ActivityCloudRecyclerBinding((ConstraintLayout) rootView, bottomBar, btnDelete,
          btnRecover, ivDelete, ivRecover, layoutContent, layoutEmpty, layoutError, recyclerView,
          titleBar, tvDelete, tvHint, tvRecover);
    }
    // This is reached only through break, so id holds the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCloudRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs.
    // When attachToParent is true the root is added to parent by hand, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.activity_cloud_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
