/*
 * Binds the preview screen's btnBack, ivBack, recyclerView and titleBar under a ConstraintLayout
 * root. bind looks up each view by id and either returns a complete binding or throws. inflate
 * creates the tree from activity_doc_simple_preview and hands it to bind.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.ZoomRecyclerView;

public final class ActivityDocSimplePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ZoomRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleBar;

  private ActivityDocSimplePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull ImageView ivBack, @NonNull ZoomRecyclerView recyclerView,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in field order and stop at the first miss, so id names the missing view. For
   * example, if btnBack is present but ivBack is absent, the message names ivBack's resource and
   * recyclerView is never searched.
   */
  @NonNull
  public static ActivityDocSimplePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast needs rootView to be a
      // ConstraintLayout.
      return new ActivityDocSimplePreviewBinding((ConstraintLayout) rootView, btnBack, ivBack,
          recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDocSimplePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocSimplePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters. The root is attached
    // by hand before bind, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_doc_simple_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
