/*
 * Binds the item_page_ui_bottom_view layout to seven typed child views plus its top
 * RelativeLayout. inflate creates the tree from the layout and delegates to bind, which checks
 * each child in a fixed order and either builds the holder or throws a NullPointerException naming
 * the first missing id. Callers reach the views through the public final fields; the holder keeps
 * no other state.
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

public final class ItemPageUiBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VipTagConstraintLayout body;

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

  private ItemPageUiBottomViewBinding(@NonNull RelativeLayout rootView,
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
  public static ItemPageUiBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageUiBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent; addView then attaches it only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_page_ui_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageUiBottomViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order is body, emptyLeft, emptyRight, img, iv_new, ly, tv; for example, if both
    // iv_new and tv were missing, only iv_new would be reported, since the break skips the rest.
    missingId: {
      id = R.id.body;
      // The assignment casts the found view to VipTagConstraintLayout, so a view of another class
      // under this id throws ClassCastException rather than reaching the missing-id path.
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

      // The root is held only as rootView, not as a named field, so it is reachable only through
      // getRoot.
      return new ItemPageUiBottomViewBinding((RelativeLayout) rootView, body, emptyLeft, emptyRight,
          img, ivNew, ly, tv);
    }
    // The message carries the full resource name of the id left set by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
