/*
 * Binds the dialog_bottom_selection_image layout, a LinearLayout root holding an ImageView, a
 * plain View and a RecyclerView, into final fields. inflate builds the tree and hands it to bind.
 * bind finds the three children by id in order and returns them together, or throws naming the
 * first one that is missing.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogBottomSelectionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossImg;

  /**
   * Declared as a plain View, so the lookup for cross_v accepts any view type.
   */
  @NonNull
  public final View crossV;

  @NonNull
  public final RecyclerView rv;

  private DialogBottomSelectionImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView crossImg, @NonNull View crossV, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.crossV = crossV;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind always receives the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.dialog_bottom_selection_image, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectionImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // If cross_img is missing, the block exits at once, cross_v and rv are never looked up, and
      // the message names cross_img.
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.cross_v;
      View crossV = ViewBindings.findChildViewById(rootView, id);
      if (crossV == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new DialogBottomSelectionImageBinding((LinearLayout) rootView, crossImg, crossV, rv);
    }
    // getResourceName turns the int id back into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
