/*
 * Binds the activity_document_split layout, whose root must be a RelativeLayout, to the two typed
 * fields ry and titleBar. inflate builds the tree and calls bind, which looks up both ids in order
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityDocumentSplitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityDocumentSplitBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.ry = ry;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens through addView when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_document_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSplitBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, ry is reported, because it is checked before title_bar.
    missingId: {
      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDocumentSplitBinding((RelativeLayout) rootView, ry, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
