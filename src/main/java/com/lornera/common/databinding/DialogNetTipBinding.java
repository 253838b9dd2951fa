/*
 * Binds the dialog_net_tip layout. inflate builds the views, and bind finds the two images and the
 * inner LinearLayout by id, throwing if one is absent. The resulting object exposes them next to
 * the ConstraintLayout root.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

public final class DialogNetTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final ImageView crossImg;

  /**
   * A child LinearLayout with id root. It is not the same view as getRoot(), which returns the
   * top-level ConstraintLayout.
   */
  @NonNull
  public final LinearLayout root;

  private DialogNetTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cross,
      @NonNull ImageView crossImg, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.cross = cross;
    this.crossImg = crossImg;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false in every case. Attachment, if requested, happens in the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_net_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run cross, cross_img, then root, and the first null leaves the block with id set to
   * that view's id for the exception message. rootView itself must be a ConstraintLayout for the
   * final cast.
   */
  @NonNull
  public static DialogNetTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new DialogNetTipBinding((ConstraintLayout) rootView, cross, crossImg, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
