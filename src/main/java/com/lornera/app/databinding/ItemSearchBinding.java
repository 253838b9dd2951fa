/*
 * Binds the item_search layout: a LinearLayout root containing a RelativeLayout body, a
 * RoundImageView icon and three TextViews. Both inflate overloads route through bind, which looks
 * up the five children in a fixed order. bind throws a NullPointerException naming the first child
 * it cannot find, so a returned binding always has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView pagenumber;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemSearchBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull RoundImageView icon, @NonNull TextView pagenumber, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.pagenumber = pagenumber;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the result is the layout root. Layout params still
    // come from parent. addView attaches afterwards and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as body, icon, pagenumber, time, title, and each null breaks out here. A layout
    // missing both time and title reports time, since that check comes first.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pagenumber;
      TextView pagenumber = ViewBindings.findChildViewById(rootView, id);
      if (pagenumber == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new ItemSearchBinding((LinearLayout) rootView, body, icon, pagenumber, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
