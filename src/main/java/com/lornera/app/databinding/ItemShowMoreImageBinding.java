/*
 * Binds the item_show_more_image layout, whose only required child is a RelativeLayout with id
 * root. inflate builds the tree and bind checks for that child, throwing with its resource name if
 * it is absent, or storing it with the top-level view if present.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemShowMoreImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found beneath rootView by id, kept as a field separate from rootView.
   */
  @NonNull
  public final RelativeLayout root;

  private ItemShowMoreImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowMoreImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowMoreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the returned view is the layout root; addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_show_more_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowMoreImageBinding bind(@NonNull View rootView) {
    // With a single lookup, a direct null check throws at once, so no labelled block is needed.
    int id = R.id.root;
    RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
    if (root == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemShowMoreImageBinding((RelativeLayout) rootView, root);
  }
}
