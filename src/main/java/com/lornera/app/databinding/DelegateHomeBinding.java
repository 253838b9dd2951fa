/*
 * Holds typed references to the delegate_home layout, including a nested binding for an included
 * import layout. inflate builds the layout and hands its root to bind. bind finds twelve children
 * in a fixed order and throws on the first one that is missing. The include is found as a plain
 * View and then bound through LayoutHomeDelegateImportBinding.bind, so this binding depends on
 * that class's own lookups succeeding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DelegateHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fangdajing;

  @NonNull
  public final RecyclerView homeRy;

  /**
   * This is a binding object rather than a view; bind creates it from the view whose id is
   * import_layout.
   */
  @NonNull
  public final LayoutHomeDelegateImportBinding importLayout;

  @NonNull
  public final ImageView login;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final RelativeLayout tempTop;

  @NonNull
  public final RelativeLayout tempTopOversea;

  @NonNull
  public final LinearLayout toAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final ImageView way;

  private DelegateHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fangdajing,
      @NonNull RecyclerView homeRy, @NonNull LayoutHomeDelegateImportBinding importLayout,
      @NonNull ImageView login, @NonNull RelativeLayout rlSearch, @NonNull TextView searchEdit,
      @NonNull RelativeLayout tempTop, @NonNull RelativeLayout tempTopOversea,
      @NonNull LinearLayout toAll, @NonNull TextView tvTitle, @NonNull ImageView vip,
      @NonNull ImageView way) {
    this.rootView = rootView;
    this.fangdajing = fangdajing;
    this.homeRy = homeRy;
    this.importLayout = importLayout;
    this.login = login;
    this.rlSearch = rlSearch;
    this.searchEdit = searchEdit;
    this.tempTop = tempTop;
    this.tempTopOversea = tempTopOversea;
    this.toAll = toAll;
    this.tvTitle = tvTitle;
    this.vip = vip;
    this.way = way;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so bind always works from the layout
    // root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.delegate_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateHomeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception thrown after this block can name it.
    missingId: {
      id = R.id.fangdajing;
      ImageView fangdajing = ViewBindings.findChildViewById(rootView, id);
      if (fangdajing == null) {
        break missingId;
      }

      id = R.id.home_ry;
      RecyclerView homeRy = ViewBindings.findChildViewById(rootView, id);
      if (homeRy == null) {
        break missingId;
      }

      id = R.id.import_layout;
      // The include is looked up as a plain View, because only its root is needed to bind its
      // contents.
      View importLayout = ViewBindings.findChildViewById(rootView, id);
      if (importLayout == null) {
        break missingId;
      }
      // Views missing inside the include make the nested bind throw its own exception here, before
      // any later ids in this method are checked.
      LayoutHomeDelegateImportBinding binding_importLayout = LayoutHomeDelegateImportBinding.bind(importLayout);

      id = R.id.login;
      ImageView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.search_edit;
      TextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.temp_top;
      RelativeLayout tempTop = ViewBindings.findChildViewById(rootView, id);
      if (tempTop == null) {
        break missingId;
      }

      id = R.id.temp_top_oversea;
      RelativeLayout tempTopOversea = ViewBindings.findChildViewById(rootView, id);
      if (tempTopOversea == null) {
        break missingId;
      }

      id = R.id.to_all;
      LinearLayout toAll = ViewBindings.findChildViewById(rootView, id);
      if (toAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.way;
      ImageView way = ViewBindings.findChildViewById(rootView, id);
      if (way == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and the arguments follow the constructor's parameter
      // order.
      return new DelegateHomeBinding((RelativeLayout) rootView, fangdajing, homeRy,
          binding_importLayout, login, rlSearch, searchEdit, tempTop, tempTopOversea, toAll, tvTitle,
          vip, way);
    }
    // The message names the first id, in lookup order, that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
