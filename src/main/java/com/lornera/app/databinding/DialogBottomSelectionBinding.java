/*
 * Binds the dialog_bottom_selection layout into final fields. The root is a LinearLayout holding
 * two ImageViews, a plain View, a RecyclerView and a TextView. Either inflate overload builds the
 * tree and passes it to bind. bind resolves the five children in a fixed order and returns the
 * full holder, or throws naming the first id it could not find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogBottomSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossImg;

  /**
   * Typed as a plain View, so any view class with the cross_v id satisfies the lookup.
   */
  @NonNull
  public final View crossV;

  @NonNull
  public final ImageView dotted;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private DialogBottomSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView crossImg, @NonNull View crossV, @NonNull ImageView dotted,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.crossV = crossV;
    this.dotted = dotted;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order cross_img, cross_v, dotted, rv, title; a break at any of them
      // skips the rest, and id keeps the failing one.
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

      id = R.id.dotted;
      ImageView dotted = ViewBindings.findChildViewById(rootView, id);
      if (dotted == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, and getRoot later returns it with that
      // type.
      return new DialogBottomSelectionBinding((LinearLayout) rootView, crossImg, crossV, dotted, rv,
          title);
    }
    // Resolves the remembered id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
