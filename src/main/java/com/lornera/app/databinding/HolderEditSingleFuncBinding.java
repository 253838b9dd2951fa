/*
 * Gives typed access to the holder_edit_single_func layout, a ConstraintLayout root with a
 * VipTagConstraintLayout, two ImageViews and a TextView. Inflation always goes through bind, which
 * finds the four children by ID in a fixed order and throws on the first one missing. The public
 * final fields are therefore never null once a binding exists.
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
import com.lornera.app.vip.widget.VipTagConstraintLayout;

public final class HolderEditSingleFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as VipTagConstraintLayout, so a view of another class under this ID throws
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final VipTagConstraintLayout clickArea;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView text;

  private HolderEditSingleFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull VipTagConstraintLayout clickArea, @NonNull ImageView image,
      @NonNull ImageView ivNew, @NonNull TextView text) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.image = image;
    this.ivNew = ivNew;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEditSingleFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEditSingleFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_edit_single_func, parent, false);
    // Calling addView on a null parent throws, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEditSingleFuncBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.clickArea;
      VipTagConstraintLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_new;
      // Looked up by the ID iv_new, which is the name a failure message would show.
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new HolderEditSingleFuncBinding((ConstraintLayout) rootView, clickArea, image, ivNew,
          text);
    }
    // id holds the lookup that broke out; with clickArea absent, the remaining three children are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
