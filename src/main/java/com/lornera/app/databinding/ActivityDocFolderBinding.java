/*
 * Declares the folder screen's binding: one non-null field per view that code reaches by id,
 * filled once by the constructor, plus static factories. Every bind and inflate overload ends in
 * the library's bind or inflateInternal with R.layout.activity_doc_folder, and the result is cast
 * to this type. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass supplies the view instances and the rebinding logic.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;

import soup.neumorphism.NeumorphCardView;

/**
 * The fields are final and set only in the constructor, so they point at the same views for the
 * binding's whole life.
 */
public abstract class ActivityDocFolderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnBack;

  @NonNull
  public final RelativeLayout documentFdj;

  @NonNull
  public final RelativeLayout documentSort;

  @NonNull
  public final RelativeLayout documentVer;

  @NonNull
  public final ImageView folderAdd;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgDoc;

  @NonNull
  public final ImageView imgPdf;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgVerOrHor;

  @NonNull
  public final ImageView imgWXPdf;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RelativeLayout lyCamera;

  @NonNull
  public final RelativeLayout lyDoc;

  @NonNull
  public final RelativeLayout lyPdf;

  @NonNull
  public final RelativeLayout lyPic;

  /**
   * lyWXPdf is the one view here whose state the concrete binding changes, through its visibility.
   */
  @NonNull
  public final RelativeLayout lyWXPdf;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final NeumorphCardView tool;

  /**
   * The parameters arrive in alphabetical field order. _localFieldCount is the number of observed
   * fields and is passed up to ViewDataBinding.
   */
  public ActivityDocFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnBack, RelativeLayout documentFdj, RelativeLayout documentSort,
      RelativeLayout documentVer, ImageView folderAdd, ImageView imgCamera, ImageView imgDoc,
      ImageView imgPdf, ImageView imgPic, ImageView imgVerOrHor, ImageView imgWXPdf,
      LinearLayout layoutEmpty, ConstraintLayout layoutTop, RelativeLayout lyCamera,
      RelativeLayout lyDoc, RelativeLayout lyPdf, RelativeLayout lyPic, RelativeLayout lyWXPdf,
      RecyclerView recyclerView, TextView title, NeumorphCardView tool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.documentFdj = documentFdj;
    this.documentSort = documentSort;
    this.documentVer = documentVer;
    this.folderAdd = folderAdd;
    this.imgCamera = imgCamera;
    this.imgDoc = imgDoc;
    this.imgPdf = imgPdf;
    this.imgPic = imgPic;
    this.imgVerOrHor = imgVerOrHor;
    this.imgWXPdf = imgWXPdf;
    this.layoutEmpty = layoutEmpty;
    this.layoutTop = layoutTop;
    this.lyCamera = lyCamera;
    this.lyDoc = lyDoc;
    this.lyPdf = lyPdf;
    this.lyPic = lyPic;
    this.lyWXPdf = lyWXPdf;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tool = tool;
  }

  /**
   * Binds an already inflated root using the default component.
   */
  public static ActivityDocFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a fresh tree, attached to root only if attachToRoot is true, using the default
   * component.
   */
  @NonNull
  public static ActivityDocFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The component argument is passed through as is, and the cast relies on the library returning
    // this layout's binding type.
    return (ActivityDocFolderBinding)bind(component, view, R.layout.activity_doc_folder);
  }

  @Deprecated
  @NonNull
  public static ActivityDocFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared path for the inflate overloads that take a component.
    return (ActivityDocFolderBinding)inflateInternal(inflater, R.layout.activity_doc_folder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached, because the overload below passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDocFolderBinding)inflateInternal(inflater, R.layout.activity_doc_folder, null, false, component);
  }
}
