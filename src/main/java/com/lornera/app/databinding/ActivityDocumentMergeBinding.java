/*
 * Holds direct references to the views of the activity_document_merge layout, so callers avoid
 * repeated lookups. inflate creates the view tree and passes its root to bind. bind looks up each
 * required child by id and builds the holder only when every one is present; otherwise it throws,
 * naming the first missing id. The instance cannot change once built, and getRoot returns the
 * inflated root.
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

import soup.neumorphism.NeumorphButton;

public final class ActivityDocumentMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  private ActivityDocumentMergeBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull NeumorphButton btnComplete, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be resolved, but attach is false here.
    // Attaching is done explicitly below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_document_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentMergeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has this id.
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type fails
      // with ClassCastException.
      return new ActivityDocumentMergeBinding((ConstraintLayout) rootView, btnBack, btnComplete,
          ivBack, recyclerView, subTitle, title, titleBar);
    }
    // Example: if btnBack and btnComplete are found but ivBack is not, id is R.id.ivBack here and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
