/*
 * Binds the four required children of the item_tab_func layout to typed fields. inflate builds the
 * tree from that layout and hands its root to bind. bind finds clickArea, image, iv_new and text
 * by id in that order, and returns a binding only when all four exist. The first absent view stops
 * the lookups and raises an exception carrying its resource name.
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

public final class ItemTabFuncBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts its argument to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be the app's VipTagConstraintLayout; a view of another class under clickArea fails the
   * cast in bind.
   */
  @NonNull
  public final VipTagConstraintLayout clickArea;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView text;

  private ItemTabFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull VipTagConstraintLayout clickArea, @NonNull ImageView image, @NonNull ImageView ivNew,
      @NonNull TextView text) {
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
  public static ItemTabFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind needs. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tab_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabFuncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both iv_new and text are absent, id still holds R.id.iv_new at the break, so the message
    // names iv_new alone.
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
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemTabFuncBinding((ConstraintLayout) rootView, clickArea, image, ivNew, text);
    }
    // getResourceName maps the id number to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
