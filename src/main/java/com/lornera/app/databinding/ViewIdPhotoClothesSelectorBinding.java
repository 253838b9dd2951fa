/*
 * Binds a clothes selector panel: a ConstraintLayout with cancel and confirm buttons and two
 * RecyclerViews, one for titles and one for clothes items. inflate builds the tree and hands its
 * root to bind. bind fetches the four children by ID in order and returns a binding holding them,
 * or throws a NullPointerException naming the first ID it could not find. Fields are final and set
 * once, so a binding always refers to the views found at bind time.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ViewIdPhotoClothesSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

  @NonNull
  public final RecyclerView rvClothes;

  @NonNull
  public final RecyclerView rvTitle;

  private ViewIdPhotoClothesSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull RecyclerView rvClothes, @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rvClothes = rvClothes;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdPhotoClothesSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdPhotoClothesSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own root. Attaching goes through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_id_photo_clothes_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdPhotoClothesSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      NeumorphImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // If rv_clothes is missing, rv_title is never looked up and the message names rv_clothes.
      id = R.id.rv_clothes;
      RecyclerView rvClothes = ViewBindings.findChildViewById(rootView, id);
      if (rvClothes == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else it throws ClassCastException.
      return new ViewIdPhotoClothesSelectorBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, rvClothes, rvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
