/*
 * Binds the dialog_about layout to typed fields so callers reach its close image and root without
 * repeated lookups. inflate builds the view tree and hands it to bind, which throws a
 * NullPointerException naming the id if the close image is absent. getRoot returns the tree for
 * use as dialog content.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossImg;

  /**
   * This is the same object as rootView, because bind casts the passed view itself instead of
   * searching its children.
   */
  @NonNull
  public final ConstraintLayout root;

  private DialogAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossImg,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and attaching happens through addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which names its resource id.
    int id;
    missingId: {
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogAboutBinding((ConstraintLayout) rootView, crossImg, root);
    }
    // Turns the failed int id into its full resource name, in the form package:id/cross_img, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
