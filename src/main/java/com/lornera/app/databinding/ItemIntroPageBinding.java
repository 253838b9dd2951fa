/*
 * Binds the item_intro_page layout and exposes its description and subtitle TextViews, an
 * ImageView and two Space views. inflate creates the root and hands it to bind. bind searches five
 * ids in declaration order and builds the binding once all resolve; otherwise it throws naming the
 * first missing id. Unlike the layouts whose binding keeps a content alias, the root here is
 * reached only through getRoot.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemIntroPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * Space views draw nothing; they are bound here because the layout gives them ids.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView subTitle;

  private ItemIntroPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull Space space1, @NonNull Space space2,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.space1 = space1;
    this.space2 = space2;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater; the following
    // check attaches it, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup jumps past the return to the throw. If description, image and space1 are
    // found but space2 is not, id equals R.id.space2 when the block exits.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed. A missing child
      // is therefore reported before a wrong root type would raise ClassCastException.
      return new ItemIntroPageBinding((ConstraintLayout) rootView, description, image, space1,
          space2, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
