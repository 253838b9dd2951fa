/*
 * Binds the seven required children of the item_tab_bar_bottom_of_page layout. inflate builds the
 * tree from that layout and passes its root to bind. bind looks up each child by id in declaration
 * order and builds the binding only when all seven exist. The first missing child makes it throw
 * with that child's resource name. One child is the app's VipTagConstraintLayout, so the layout
 * must declare that class for the body id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

public final class ItemTabBarBottomOfPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the inflated root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to VipTagConstraintLayout on assignment, so a body view of another
   * class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final VipTagConstraintLayout body;

  /**
   * Plain View, so any widget type under this id is accepted, as for emptyRight.
   */
  @NonNull
  public final View emptyLeft;

  @NonNull
  public final View emptyRight;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView tv;

  private ItemTabBarBottomOfPageBinding(@NonNull RelativeLayout rootView,
      @NonNull VipTagConstraintLayout body, @NonNull View emptyLeft, @NonNull View emptyRight,
      @NonNull ImageView img, @NonNull ImageView ivNew, @NonNull RelativeLayout ly,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.body = body;
    this.emptyLeft = emptyLeft;
    this.emptyRight = emptyRight;
    this.img = img;
    this.ivNew = ivNew;
    this.ly = ly;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBarBottomOfPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBarBottomOfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the layout root instead of parent; addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_bar_bottom_of_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBarBottomOfPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run body, emptyLeft, emptyRight, img, iv_new, ly, tv. For example, if iv_new and tv
    // are both missing, id equals R.id.iv_new when the block is left, so only iv_new appears in
    // the message.
    missingId: {
      id = R.id.body;
      VipTagConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.emptyLeft;
      View emptyLeft = ViewBindings.findChildViewById(rootView, id);
      if (emptyLeft == null) {
        break missingId;
      }

      id = R.id.emptyRight;
      View emptyRight = ViewBindings.findChildViewById(rootView, id);
      if (emptyRight == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ly;
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemTabBarBottomOfPageBinding((RelativeLayout) rootView, body, emptyLeft,
          emptyRight, img, ivNew, ly, tv);
    }
    // The numeric id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
