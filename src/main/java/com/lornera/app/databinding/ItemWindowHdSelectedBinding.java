/*
 * Binds the item_window_hd_selected layout, exposing two TextViews, an ImageView, an inner
 * RelativeLayout and a VipTagConstraintLayout found beneath a RelativeLayout root. Callers get an
 * instance only through inflate or bind. Both inflate overloads create the tree, attach it if
 * asked, and finish in bind. bind either returns a binding with every field set or throws a
 * NullPointerException for the first id it cannot find.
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

public final class ItemWindowHdSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hd;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView pixel;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final VipTagConstraintLayout verBody;

  private ItemWindowHdSelectedBinding(@NonNull RelativeLayout rootView, @NonNull TextView hd,
      @NonNull RelativeLayout ly, @NonNull TextView pixel, @NonNull ImageView selected,
      @NonNull VipTagConstraintLayout verBody) {
    this.rootView = rootView;
    this.hd = hd;
    this.ly = ly;
    this.pixel = pixel;
    this.selected = selected;
    this.verBody = verBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindowHdSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWindowHdSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs.
    // Attaching to parent is done by hand afterwards and dereferences parent, so a null parent
    // with attachToParent true fails.
    View root = inflater.inflate(R.layout.item_window_hd_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindowHdSelectedBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Five lookups run in the order hd, ly, pixel, selected, ver_body. For instance, if hd exists
    // but ly does not, the block breaks with id equal to R.id.ly, and pixel is never searched.
    missingId: {
      id = R.id.hd;
      TextView hd = ViewBindings.findChildViewById(rootView, id);
      if (hd == null) {
        break missingId;
      }

      id = R.id.ly;
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.pixel;
      TextView pixel = ViewBindings.findChildViewById(rootView, id);
      if (pixel == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.ver_body;
      VipTagConstraintLayout verBody = ViewBindings.findChildViewById(rootView, id);
      if (verBody == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a RelativeLayout.
      return new ItemWindowHdSelectedBinding((RelativeLayout) rootView, hd, ly, pixel, selected,
          verBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
