/*
 * Declares the data-binding type for the activity_long_graph_wip_water_display layout: public
 * final fields for the views that have IDs, plus a nested binding for the included tips layout.
 * Each static inflate and bind overload passes this layout's resource ID, with a binding
 * component, to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The overloads that take
 * no component use DataBindingUtil's default one. The class is abstract, so a subclass such as
 * ActivityLongGraphWipWaterDisplayBindingImpl supplies the field values and the binding logic.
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

public abstract class ActivityLongGraphWipWaterDisplayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout bottom;

  /**
   * A binding of its own for the included layout. Its views and pending work are reached and
   * refreshed through this object, not through findViewById on the root.
   */
  @NonNull
  public final ViewVipWaterTipsBinding overseaWaterVipLy;

  @NonNull
  public final ImageView pdfWaterVip;

  @NonNull
  public final ZoomRecyclerView ry;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final RelativeLayout waterVipLy;

  /**
   * _localFieldCount tells the base class how many observed slots to track; the subclass passes
   * how many it watches for changes.
   */
  public ActivityLongGraphWipWaterDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bg, LinearLayout bottom,
      ViewVipWaterTipsBinding overseaWaterVipLy, ImageView pdfWaterVip, ZoomRecyclerView ry,
      TextView save, TextView share, CommonActionBar titleBar, RelativeLayout waterVipLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bottom = bottom;
    this.overseaWaterVipLy = overseaWaterVipLy;
    this.pdfWaterVip = pdfWaterVip;
    this.ry = ry;
    this.save = save;
    this.share = share;
    this.titleBar = titleBar;
    this.waterVipLy = waterVipLy;
  }

  @NonNull
  public static ActivityLongGraphWipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the component overload below, using the process-wide default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLongGraphWipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLongGraphWipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID decides which binding is built, and the type argument fixes the return type
    // without a cast.
    return ViewDataBinding.<ActivityLongGraphWipWaterDisplayBinding>inflateInternal(inflater, R.layout.activity_long_graph_wip_water_display, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLongGraphWipWaterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityLongGraphWipWaterDisplayBinding>inflateInternal(inflater, R.layout.activity_long_graph_wip_water_display, null, false, component);
  }

  /**
   * Binds a view that has already been inflated from this layout, using the default component.
   */
  public static ActivityLongGraphWipWaterDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLongGraphWipWaterDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding type, so the cast narrows it to this class for the
    // layout ID given.
    return (ActivityLongGraphWipWaterDisplayBinding)bind(component, view, R.layout.activity_long_graph_wip_water_display);
  }
}
