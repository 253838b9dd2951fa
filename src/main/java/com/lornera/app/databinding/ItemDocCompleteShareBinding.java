/*
 * Binds three views of the item_doc_complete_share layout to typed final fields under a
 * ConstraintLayout root. The inflate methods create the layout and pass it to bind, or a caller
 * hands bind an existing view. Bind returns an instance only when every ID resolves.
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

public final class ItemDocCompleteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final TextView tvDescription;

  private ItemDocCompleteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivNavigation,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivNavigation = ivNavigation;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocCompleteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes go unused until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocCompleteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc_complete_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocCompleteShareBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDocCompleteShareBinding((ConstraintLayout) rootView, ivIcon, ivNavigation,
          tvDescription);
    }
    // Turns the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
