/*
 * Declares the typed handle for the activity_pdf_vip_water_display layout, with nine public final
 * fields for its views and the included tips binding, set once through the constructor by a
 * subclass. The bind and inflate overloads without a component argument forward to their
 * deprecated counterparts and pass DataBindingUtil.getDefaultComponent(). Those counterparts give
 * the layout resource id to ViewDataBinding, which builds the concrete object. Callers only read
 * the fields; the subclass keeps what the views show up to date.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;

public abstract class ActivityPdfVipWaterDisplayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ViewVipWaterTipsBinding overseaWaterVipLy;

  @NonNull
  public final ImageView pdfWaterVip;

  @NonNull
  public final ZoomRecyclerView ry;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView share;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final RelativeLayout waterVipLy;

  /**
   * Stores the views and nested binding that the subclass has already located, as they are.
   * Nothing is checked for null here, so the caller must supply each one.
   */
  public ActivityPdfVipWaterDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bg, LinearLayout bottom,
      ViewVipWaterTipsBinding overseaWaterVipLy, ImageView pdfWaterVip, ZoomRecyclerView ry,
      TextView setting, TextView share, CommonActionBar titleBar, RelativeLayout waterVipLy) {
    // _localFieldCount sizes the base class's table of observed fields. The subclass in this
    // document passes 1, for the included tips binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bottom = bottom;
    this.overseaWaterVipLy = overseaWaterVipLy;
    this.pdfWaterVip = pdfWaterVip;
    this.ry = ry;
    this.setting = setting;
    this.share = share;
    this.titleBar = titleBar;
    this.waterVipLy = waterVipLy;
  }

  public static ActivityPdfVipWaterDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfVipWaterDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the runtime which binding to create for view, and the result is cast to
    // this type.
    return (ActivityPdfVipWaterDisplayBinding)bind(component, view, R.layout.activity_pdf_vip_water_display);
  }

  @Deprecated
  @NonNull
  public static ActivityPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfVipWaterDisplayBinding>inflateInternal(inflater, R.layout.activity_pdf_vip_water_display, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPdfVipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false, so the inflated
    // tree comes back unattached.
    return ViewDataBinding.<ActivityPdfVipWaterDisplayBinding>inflateInternal(inflater, R.layout.activity_pdf_vip_water_display, null, false, component);
  }
}
