/*
 * Wraps the item_home_search layout, a RelativeLayout root with five required descendants: three
 * ImageViews, a nested RelativeLayout and a TextView. Both inflate overloads inflate the layout
 * unattached, add it to the parent only if asked, and pass the root to bind. bind resolves each
 * descendant by ID in a fixed order and throws on the first one missing, so a constructed binding
 * always holds non-null, typed references.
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

public final class ItemHomeSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fangdajing;

  @NonNull
  public final ImageView login;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final ImageView vip;

  private ItemHomeSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fangdajing,
      @NonNull ImageView login, @NonNull RelativeLayout rlSearch, @NonNull TextView searchEdit,
      @NonNull ImageView vip) {
    this.rootView = rootView;
    this.fangdajing = fangdajing;
    this.login = login;
    this.rlSearch = rlSearch;
    this.searchEdit = searchEdit;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives the root layout params from the parent.
    // The returned view stays the layout root, because letting the inflater attach would return
    // the parent instead.
    View root = inflater.inflate(R.layout.item_home_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fangdajing;
      ImageView fangdajing = ViewBindings.findChildViewById(rootView, id);
      // For example, if fangdajing exists but login does not, id is already R.id.login when the
      // break runs, so the message names login and rl_search, search_edit and vip are never
      // searched.
      if (fangdajing == null) {
        break missingId;
      }

      id = R.id.login;
      ImageView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.rl_search;
      // Each result takes its local variable's type, so a view that has the right ID but the wrong
      // class throws ClassCastException instead of the missing-view error.
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.search_edit;
      TextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so bind works only on a view whose root has that type.
      return new ItemHomeSearchBinding((RelativeLayout) rootView, fangdajing, login, rlSearch,
          searchEdit, vip);
    }
    // The numeric ID is turned into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
