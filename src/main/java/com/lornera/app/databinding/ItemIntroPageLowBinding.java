/*
 * Binds the item_intro_page_low layout and exposes its description and subtitle TextViews, an
 * ImageView and a nested ConstraintLayout that holds the text. The inflate overloads produce the
 * root view and bind resolves the four children by id. A binding is returned only if every child
 * is found; otherwise bind throws naming the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemIntroPageLowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * A separate ConstraintLayout found under the root by id; it is not the root itself, which stays
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout layoutText;

  @NonNull
  public final TextView subTitle;

  private ItemIntroPageLowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image,
      @NonNull ConstraintLayout layoutText, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.layoutText = layoutText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroPageLowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroPageLowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attach false keeps the XML layout params; the attach happens just
    // below, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intro_page_low, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroPageLowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The four lookups run in the order they are written. If layoutText is missing, description
    // and image have already been found, subTitle is skipped, and the error names layoutText.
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

      id = R.id.layoutText;
      ConstraintLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root cast comes last, so wrong-type roots only fail after every child has been found.
      return new ItemIntroPageLowBinding((ConstraintLayout) rootView, description, image,
          layoutText, subTitle);
    }
    // The int id is turned into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
