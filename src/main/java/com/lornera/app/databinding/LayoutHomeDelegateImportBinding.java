/*
 * Declares the four typed row fields and the factory methods shared by both variants of the home
 * import row. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * with R.layout.layout_home_delegate_import. The concrete subclass then sets the four LinearLayout
 * fields once through this constructor. The layout has no variables, so the class adds no getters
 * or setters.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

/**
 * Data binding base for layout_home_delegate_import, the home import row (PDF, pictures, WeChat
 * PDF, recycle bin). The layout has a default and a layout-en variant; the mapper picks
 * LayoutHomeDelegateImportBindingImpl or LayoutHomeDelegateImportBindingEnImpl by the root tag.
 */
public abstract class LayoutHomeDelegateImportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout importPdf;

  @NonNull
  public final LinearLayout importPic;

  @NonNull
  public final LinearLayout importWxPdf;

  @NonNull
  public final LinearLayout recycleBin;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; both subclasses pass
   * 0.
   */
  public LayoutHomeDelegateImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout importPdf, LinearLayout importPic, LinearLayout importWxPdf,
      LinearLayout recycleBin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.importPdf = importPdf;
    this.importPic = importPic;
    this.importWxPdf = importWxPdf;
    this.recycleBin = recycleBin;
  }

  @NonNull
  public static LayoutHomeDelegateImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeDelegateImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; with a null root it is returned
    // unattached.
    return ViewDataBinding.<LayoutHomeDelegateImportBinding>inflateInternal(inflater, R.layout.layout_home_delegate_import, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeDelegateImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeDelegateImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is never attached to anything.
    return ViewDataBinding.<LayoutHomeDelegateImportBinding>inflateInternal(inflater, R.layout.layout_home_delegate_import, null, false, component);
  }

  public static LayoutHomeDelegateImportBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads above do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeDelegateImportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a tree inflated from layout_home_delegate_import, since this layout
    // id decides which binding class is returned.
    return (LayoutHomeDelegateImportBinding)bind(component, view, R.layout.layout_home_delegate_import);
  }
}
