/*
 * Declares the data-binding holder for the item_home4 layout: ten public view fields, among them
 * importLayout, a nested binding for an included layout, plus static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.item_home4. Every bind overload
 * ends in ViewDataBinding.bind with that same layout ID. A concrete subclass builds the object and
 * fills these fields through the constructor; ItemHome4BindingImpl is the subclass shown.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;

public abstract class ItemHome4Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLy;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout homeRyLy;

  @NonNull
  public final AppCompatImageView icFileScanEmpty;

  @NonNull
  public final LayoutHomeDelegateImportBinding importLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final LinearLayout toAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView way;

  /**
   * Subclasses call this once they have mapped the layout's views. _localFieldCount is the number
   * of observable local slots the subclass tracks through the base class.
   */
  public ItemHome4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLy, View emptyView, LinearLayout homeRyLy,
      AppCompatImageView icFileScanEmpty, LayoutHomeDelegateImportBinding importLayout,
      RelativeLayout rlEmpty, RecyclerView ry, LinearLayout toAll, TextView tvTitle, ImageView way) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLy = bottomLy;
    this.emptyView = emptyView;
    this.homeRyLy = homeRyLy;
    this.icFileScanEmpty = icFileScanEmpty;
    this.importLayout = importLayout;
    this.rlEmpty = rlEmpty;
    this.ry = ry;
    this.toAll = toAll;
    this.tvTitle = tvTitle;
    this.way = way;
  }

  @NonNull
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that the default binding component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHome4Binding>inflateInternal(inflater, R.layout.item_home4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHome4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemHome4Binding>inflateInternal(inflater, R.layout.item_home4, null, false, component);
  }

  public static ItemHome4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHome4Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells data binding which binding class to create for the view. The cast
    // assumes the view was inflated from item_home4.
    return (ItemHome4Binding)bind(component, view, R.layout.item_home4);
  }
}
