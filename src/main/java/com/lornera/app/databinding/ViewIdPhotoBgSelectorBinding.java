/*
 * Binds a background selector panel: a ConstraintLayout with cancel and confirm buttons and a
 * RecyclerView of options. bind resolves the three children by ID, returning the binding when
 * every lookup succeeds. Otherwise it throws with the resource name of the first missing child.
 * inflate creates the tree and routes its root through bind.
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

public final class ViewIdPhotoBgSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

  @NonNull
  public final RecyclerView rvBg;

  private ViewIdPhotoBgSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull RecyclerView rvBg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rvBg = rvBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdPhotoBgSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdPhotoBgSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root that bind expects. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_id_photo_bg_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdPhotoBgSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the block exit after a null result still knows which ID
    // failed.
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

      id = R.id.rv_bg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      return new ViewIdPhotoBgSelectorBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          rvBg);
    }
    // For example, if rv_bg is absent the message ends with the full resource name of rv_bg,
    // including its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
