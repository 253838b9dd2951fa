/*
 * Declares the abstract data-binding holder for the dialog_share layout and exposes its views as
 * final fields, including the ViewVipWaterTipsBinding of an included layout. The inflate overloads
 * delegate to ViewDataBinding.inflateInternal with the dialog_share layout ID, and the bind
 * overloads delegate to ViewDataBinding.bind. Both use the default component from DataBindingUtil
 * unless a deprecated overload is given one. DialogShareBindingImpl supplies the field values and
 * the binding logic.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;

public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final RecyclerView docRy;

  @NonNull
  public final ImageView folderCross;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final TextView newName;

  @NonNull
  public final EditText newNameEdit;

  @NonNull
  public final RelativeLayout newNameEditLy;

  @NonNull
  public final RelativeLayout newNameLy;

  /**
   * Unlike the other fields this is a child binding, not a view; callers reach the included
   * layout's views through it.
   */
  @NonNull
  public final ViewVipWaterTipsBinding overseaWaterVipLy;

  @NonNull
  public final ImageView paintbrush;

  @NonNull
  public final ImageView pdfWaterVip;

  @NonNull
  public final RecyclerView verRy;

  @NonNull
  public final RelativeLayout waterVipLy;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches.
   * DialogShareBindingImpl passes 1, for its included binding.
   */
  public DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossImg, RecyclerView docRy, ImageView folderCross, TextView leftTv,
      TextView newName, EditText newNameEdit, RelativeLayout newNameEditLy,
      RelativeLayout newNameLy, ViewVipWaterTipsBinding overseaWaterVipLy, ImageView paintbrush,
      ImageView pdfWaterVip, RecyclerView verRy, RelativeLayout waterVipLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossImg = crossImg;
    this.docRy = docRy;
    this.folderCross = folderCross;
    this.leftTv = leftTv;
    this.newName = newName;
    this.newNameEdit = newNameEdit;
    this.newNameEditLy = newNameEditLy;
    this.newNameLy = newNameLy;
    this.overseaWaterVipLy = overseaWaterVipLy;
    this.paintbrush = paintbrush;
    this.pdfWaterVip = pdfWaterVip;
    this.verRy = verRy;
    this.waterVipLy = waterVipLy;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated inflate overloads only add the default component and defer to the
    // deprecated ones, so all inflation shares one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the result stays detached.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding the base class builds for the view, and the cast assumes
    // that binding is a DialogShareBinding.
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }
}
