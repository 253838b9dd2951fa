/*
 * Abstract data-binding base for the invoice tips layout, exposing its root container, a list and
 * a vm variable. The inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the library then instantiates the concrete
 * subclass. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewInvoiceTipsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutInvoiceSelected;

  @NonNull
  public final RecyclerView rvSelected;

  /**
   * Set by the subclass's setVm and read when bindings execute; it is null until assigned.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  public ViewInvoiceTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutInvoiceSelected, RecyclerView rvSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInvoiceSelected = layoutInvoiceSelected;
    this.rvSelected = rvSelected;
  }

  /**
   * Implementations mark the binding dirty and schedule a rebind, so the list's visibility follows
   * the new view model.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewInvoiceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every entry point builds the binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewInvoiceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInvoiceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library create the matching binding; attachToRoot true adds the tree
    // to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_invoice_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewInvoiceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached tree with no parent, so the caller must place the root itself.
    return ViewDataBinding.<ViewInvoiceTipsBinding>inflateInternal(inflater, R.layout.view_invoice_tips, null, false, component);
  }

  public static ViewInvoiceTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInvoiceTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only succeeds as this type when the view came from view_invoice_tips.
    return (ViewInvoiceTipsBinding)bind(component, view, R.layout.view_invoice_tips);
  }
}
