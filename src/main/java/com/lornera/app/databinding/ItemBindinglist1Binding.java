/*
 * Binds the item_bindinglist1 layout, whose RelativeLayout root contains an icon, a LinearLayout
 * layoutName and three TextViews: tvId, tvName and tvRelieve. Both inflate overloads end in bind,
 * which is the one place that checks the layout. It resolves the five children in a fixed order.
 * It either returns a binding holding all of them or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemBindinglist1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelieve;

  private ItemBindinglist1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout layoutName, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvRelieve) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutName = layoutName;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvRelieve = tvRelieve;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindinglist1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindinglist1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, then added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bindinglist1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindinglist1Binding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    // All five lookups share the id variable. If tv_id and tv_name are both missing, the search
    // stops at tv_id, the message names only it, and tv_name is never checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_relieve;
      TextView tvRelieve = ViewBindings.findChildViewById(rootView, id);
      if (tvRelieve == null) {
        break missingId;
      }

      // Every value passed here was checked non-null just above, which matches the @NonNull
      // annotations on the fields.
      return new ItemBindinglist1Binding((RelativeLayout) rootView, icon, layoutName, tvId, tvName,
          tvRelieve);
    }
    // id always holds one of the R.id constants assigned above, so getResourceName can resolve a
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
