/*
 * Binds the dialog_progress layout. inflate builds the views, and bind finds the progress text,
 * the ProgressBar, an inner LinearLayout and the title by id, throwing on the first one that is
 * absent. The object then exposes those four views and the ConstraintLayout root.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * The child with id root, a LinearLayout, which is a different view from the ConstraintLayout
   * that getRoot() returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after all four lookups have succeeded.
   */
  private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView progress,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressbar = progressbar;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent leads to addView, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves this block with id set to the missing view's id. For example, a
    // missing title leaves id equal to R.id.title after progress, progressbar and root were found.
    missingId: {
      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogProgressBinding((ConstraintLayout) rootView, progress, progressbar, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
