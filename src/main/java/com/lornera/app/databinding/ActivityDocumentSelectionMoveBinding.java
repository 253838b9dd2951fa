/*
 * Holds direct references to the five required child views of the activity_document_selection_move
 * layout. inflate builds the tree and passes its root to bind. bind looks up each id in order and
 * either builds the holder with all five or throws, naming the first one missing.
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

import soup.neumorphism.NeumorphButton;

public final class ActivityDocumentSelectionMoveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final NeumorphButton btnImport;

  @NonNull
  public final RelativeLayout empty;

  /**
   * Bound from the view with id ry; bind uses the local name recyclerView for it.
   */
  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityDocumentSelectionMoveBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull NeumorphButton btnImport,
      @NonNull RelativeLayout empty, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnImport = btnImport;
    this.empty = empty;
    this.ry = ry;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSelectionMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSelectionMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false resolves layout parameters without attaching. Attaching
    // happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_document_selection_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSelectionMoveBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and carries the failing id to the throw below.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_import;
      NeumorphButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a RelativeLayout or
      // the cast throws.
      return new ActivityDocumentSelectionMoveBinding((RelativeLayout) rootView, bottom, btnImport,
          empty, recyclerView, titleBar);
    }
    // Example: if the empty view is missing, id is R.id.empty once bottom and btn_import have
    // succeeded, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
