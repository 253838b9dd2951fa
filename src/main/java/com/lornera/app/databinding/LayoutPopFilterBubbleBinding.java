/*
 * Binds the layout_pop_filter_bubble layout, whose RelativeLayout root holds a LinearLayout, an
 * ImageView and a RecyclerView, to typed fields. Inflating passes the root to bind, which finds
 * the three children by id in order and stops at the first missing one. wrapperView is not looked
 * up; it is the root itself, so getRoot and wrapperView return the same RelativeLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class LayoutPopFilterBubbleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout applyToAll;

  @NonNull
  public final ImageView applyToAllImg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout wrapperView;

  private LayoutPopFilterBubbleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout applyToAll, @NonNull ImageView applyToAllImg,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout wrapperView) {
    this.rootView = rootView;
    this.applyToAll = applyToAll;
    this.applyToAllImg = applyToAllImg;
    this.recycler = recycler;
    this.wrapperView = wrapperView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFilterBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFilterBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_filter_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFilterBubbleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Lookups run in the order apply_to_all, apply_to_all_img, recycler; when one is null, id
    // keeps that view's id for the exception message after the block.
    missingId: {
      id = R.id.apply_to_all;
      LinearLayout applyToAll = ViewBindings.findChildViewById(rootView, id);
      if (applyToAll == null) {
        break missingId;
      }

      id = R.id.apply_to_all_img;
      ImageView applyToAllImg = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllImg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The wrapper is the root view cast to RelativeLayout, so a root of any other type fails
      // here with ClassCastException instead of the missing-view exception.
      RelativeLayout wrapperView = (RelativeLayout) rootView;

      return new LayoutPopFilterBubbleBinding((RelativeLayout) rootView, applyToAll, applyToAllImg,
          recycler, wrapperView);
    }
    // Only reached by a break, so id is always the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
