/*
 * Declares the data-binding type for the item_long_graph_vip_water_display layout. It holds final
 * references to an image, a ConstraintLayout container and paired ImageView plus RelativeLayout
 * views for the vip and delete actions, each with a second overseas pair. The static inflate and
 * bind overloads all delegate to ViewDataBinding with this layout's id. The overloads without a
 * component argument fill in DataBindingUtil's default component. Instances are built through
 * ItemLongGraphVipWaterDisplayBindingImpl, which supplies the views in the order this constructor
 * lists them.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

public abstract class ItemLongGraphVipWaterDisplayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final RelativeLayout deleteLy;

  @NonNull
  public final ImageView deleteOversea;

  @NonNull
  public final RelativeLayout deleteOverseaLy;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView vipImg;

  @NonNull
  public final RelativeLayout vipLy;

  @NonNull
  public final ImageView vipOverseaImg;

  @NonNull
  public final RelativeLayout vipOverseaLy;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; it is passed straight
   * to ViewDataBinding. Every view argument is stored unchanged.
   */
  public ItemLongGraphVipWaterDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView delete, RelativeLayout deleteLy, ImageView deleteOversea,
      RelativeLayout deleteOverseaLy, ImageView img, ConstraintLayout root, ImageView vipImg,
      RelativeLayout vipLy, ImageView vipOverseaImg, RelativeLayout vipOverseaLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.deleteLy = deleteLy;
    this.deleteOversea = deleteOversea;
    this.deleteOverseaLy = deleteOverseaLy;
    this.img = img;
    this.root = root;
    this.vipImg = vipImg;
    this.vipLy = vipLy;
    this.vipOverseaImg = vipOverseaImg;
    this.vipOverseaLy = vipOverseaLy;
  }

  @NonNull
  public static ItemLongGraphVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLongGraphVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding typed as this class. root and attachToRoot
    // have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemLongGraphVipWaterDisplayBinding>inflateInternal(inflater, R.layout.item_long_graph_vip_water_display, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLongGraphVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLongGraphVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the returned root has no parent and no layout
    // params from one.
    return ViewDataBinding.<ItemLongGraphVipWaterDisplayBinding>inflateInternal(inflater, R.layout.item_long_graph_vip_water_display, null, false, component);
  }

  public static ItemLongGraphVipWaterDisplayBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLongGraphVipWaterDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind is given this layout's id and returns a general binding, which is cast
    // to this type.
    return (ItemLongGraphVipWaterDisplayBinding)bind(component, view, R.layout.item_long_graph_vip_water_display);
  }
}
