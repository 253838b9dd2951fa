/*
 * Binds the item_rv_edit_single_filter layout, whose root is a VipTagConstraintLayout holding a
 * FilterOptionButton and an ImageView. bind casts the root, finds the two children by ID, and
 * either returns the binding or throws a NullPointerException naming the missing ID. The root
 * object fills both the private rootView and the public cl field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.FilterOptionButton;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

public final class ItemRvEditSingleFilterBinding implements ViewBinding {
  @NonNull
  private final VipTagConstraintLayout rootView;

  /**
   * Not a looked-up child: bind passes the root itself, so cl and getRoot() are the same view.
   */
  @NonNull
  public final VipTagConstraintLayout cl;

  @NonNull
  public final FilterOptionButton filterBtn;

  @NonNull
  public final ImageView ivNew;

  private ItemRvEditSingleFilterBinding(@NonNull VipTagConstraintLayout rootView,
      @NonNull VipTagConstraintLayout cl, @NonNull FilterOptionButton filterBtn,
      @NonNull ImageView ivNew) {
    this.rootView = rootView;
    this.cl = cl;
    this.filterBtn = filterBtn;
    this.ivNew = ivNew;
  }

  @Override
  @NonNull
  public VipTagConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEditSingleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvEditSingleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attachment happens only when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_edit_single_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEditSingleFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes first, so a root of another class throws ClassCastException before either
      // child is searched.
      VipTagConstraintLayout rootView1 = (VipTagConstraintLayout) rootView;

      id = R.id.filterBtn;
      FilterOptionButton filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      // iv_new is checked after filterBtn, so when both are missing the error names filterBtn.
      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      // rootView and rootView1 are the same object, passed twice to fill the root and cl.
      return new ItemRvEditSingleFilterBinding((VipTagConstraintLayout) rootView, rootView1,
          filterBtn, ivNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
