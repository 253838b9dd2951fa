/*
 * Exposes the views of the activity_pdf_sorting layout as typed final fields. inflate builds the
 * tree and hands its root to bind, which finds the four required children by id and returns a
 * binding, or throws naming the first id not found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.filemanager.view.PDFSortingRecyclerView;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityPdfSortingBinding implements ViewBinding {
  /**
   * Root ConstraintLayout from the layout; unlike the other fields it is not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final PDFSortingRecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvMsg;

  private ActivityPdfSortingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnComplete, @NonNull PDFSortingRecyclerView ry,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and only when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pdf_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSortingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this fixed order, and each one ends the block at the first null, so id keeps
    // the failing id.
    missingId: {
      id = R.id.btnComplete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ry;
      PDFSortingRecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of the wrong type throws
      // ClassCastException only when every child was found.
      return new ActivityPdfSortingBinding((ConstraintLayout) rootView, btnComplete, ry, titleBar,
          tvMsg);
    }
    // getResourceName converts the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
