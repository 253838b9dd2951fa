/*
 * Wraps the item_tool_body layout, whose LinearLayout root holds a RecyclerView and a title
 * TextView, and hands out typed references to those two views. Callers either call inflate, which
 * builds the view tree and then delegates to bind, or call bind on a tree they already have.
 * Either way, bind checks each required child before the binding object is built.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemToolBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final TextView tvTitle;

  private ItemToolBodyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ry,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ry = ry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives root layout params from parent while still returning
    // the inflated root itself, and the view is then added by hand. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_tool_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBodyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, ry then tv_title, and the first null breaks out with id still
    // holding that view's ID. Only the first missing view is reported, and a root that is not a
    // LinearLayout fails at the cast with ClassCastException.
    missingId: {
      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemToolBodyBinding((LinearLayout) rootView, ry, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
