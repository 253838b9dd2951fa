/*
 * Declares the ten view references for the watermark display item as public final fields, all set
 * once through the constructor. A subclass supplies the actual views. Each inflate and bind
 * overload ends in the data binding library's internal helpers. They are keyed by the same layout
 * resource and cast to this type, so the overloads differ only in parent handling and in which
 * binding component is passed. No binding variables are declared, so callers use the fields
 * directly.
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

public abstract class ItemPdfVipWaterDisplayBinding extends ViewDataBinding {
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
   * _localFieldCount is forwarded to the superclass and tells it how many observable fields this
   * binding tracks.
   */
  public ItemPdfVipWaterDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, RelativeLayout deleteLy, ImageView deleteOversea,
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
  public static ItemPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation uses the library's default binding component and does not attach
    // the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_pdf_vip_water_display and attaches it only when
    // attachToParent is true, so parent may be null if that flag is false.
    return ViewDataBinding.<ItemPdfVipWaterDisplayBinding>inflateInternal(inflater, R.layout.item_pdf_vip_water_display, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same path with a null parent and no attach, so the root's layout params come
    // only from the later container.
    return ViewDataBinding.<ItemPdfVipWaterDisplayBinding>inflateInternal(inflater, R.layout.item_pdf_vip_water_display, null, false, component);
  }

  public static ItemPdfVipWaterDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPdfVipWaterDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's static bind looks up the binding for this layout id on the given view. The
    // cast assumes that view was inflated from this layout.
    return (ItemPdfVipWaterDisplayBinding)bind(component, view, R.layout.item_pdf_vip_water_display);
  }
}
