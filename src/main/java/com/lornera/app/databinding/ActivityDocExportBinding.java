/*
 * Declares the data-binding base for the activity_doc_export layout: an abstract ViewDataBinding
 * that holds typed references to thirty of the layout's views. Unlike the plain view bindings, it
 * does no view lookups itself. A concrete subclass must fill the fields through the public
 * constructor. Creation goes only through ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * keyed by the layout id. The four inflate overloads and two bind overloads all reduce to those
 * two calls, with the shorter ones supplying DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;

/**
 * Abstract, so it is never instantiated directly. No root field is kept here, because the root
 * handed to super is held by ViewDataBinding and returned by its getRoot.
 */
public abstract class ActivityDocExportBinding extends ViewDataBinding {
  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final ImageView cardFolderCb;

  @NonNull
  public final ImageView cardFolderExplainImg;

  @NonNull
  public final LinearLayout cardFolderLy;

  @NonNull
  public final TextView cardFolderTv;

  @NonNull
  public final ImageView imgSelectdirectory;

  @NonNull
  public final RelativeLayout layoutCardFolder;

  @NonNull
  public final RelativeLayout layoutSelectdirectory;

  @NonNull
  public final LinearLayout layoutTraceless;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final LinearLayout lyOpenGallery;

  @NonNull
  public final RelativeLayout lyTracelessControl;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView picnum;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final ImageView tracelessCb;

  @NonNull
  public final LinearLayout tracelessLy;

  @NonNull
  public final TextView tracelessTv;

  @NonNull
  public final TextView tvSelectdirectory;

  @NonNull
  public final TextView tvTracelessControl;

  @NonNull
  public final TextView tvTracelessControlClose;

  /**
   * Of the app's VipTagConstraintLayout class rather than a plain ConstraintLayout.
   */
  @NonNull
  public final VipTagConstraintLayout verBody;

  @NonNull
  public final ImageView verIv;

  @NonNull
  public final RecyclerView verRy;

  @NonNull
  public final TextView verTv;

  @NonNull
  public final TextView verTv1;

  @NonNull
  public final TextView verTv2;

  /**
   * Public so a subclass can call it. Its parameters carry no NonNull annotations, unlike the view
   * bindings' constructors, so the NonNull on the fields depends on the caller passing non-null
   * views.
   */
  public ActivityDocExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NeumorphButton btnComplete, ImageView cardFolderCb, ImageView cardFolderExplainImg,
      LinearLayout cardFolderLy, TextView cardFolderTv, ImageView imgSelectdirectory,
      RelativeLayout layoutCardFolder, RelativeLayout layoutSelectdirectory,
      LinearLayout layoutTraceless, LinearLayout llContent, ImageView loading,
      LinearLayout lyOpenGallery, RelativeLayout lyTracelessControl,
      CommonPermissionPurpose permissionPurpose, ImageView pic, TextView picnum,
      ImageView questionMark, CommonActionBar titleBar, ImageView tracelessCb,
      LinearLayout tracelessLy, TextView tracelessTv, TextView tvSelectdirectory,
      TextView tvTracelessControl, TextView tvTracelessControlClose, VipTagConstraintLayout verBody,
      ImageView verIv, RecyclerView verRy, TextView verTv, TextView verTv1, TextView verTv2) {
    // Binding component, root and local field count go to ViewDataBinding before any view field is
    // assigned; the view fields are plain references and are not read here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.cardFolderCb = cardFolderCb;
    this.cardFolderExplainImg = cardFolderExplainImg;
    this.cardFolderLy = cardFolderLy;
    this.cardFolderTv = cardFolderTv;
    this.imgSelectdirectory = imgSelectdirectory;
    this.layoutCardFolder = layoutCardFolder;
    this.layoutSelectdirectory = layoutSelectdirectory;
    this.layoutTraceless = layoutTraceless;
    this.llContent = llContent;
    this.loading = loading;
    this.lyOpenGallery = lyOpenGallery;
    this.lyTracelessControl = lyTracelessControl;
    this.permissionPurpose = permissionPurpose;
    this.pic = pic;
    this.picnum = picnum;
    this.questionMark = questionMark;
    this.titleBar = titleBar;
    this.tracelessCb = tracelessCb;
    this.tracelessLy = tracelessLy;
    this.tracelessTv = tracelessTv;
    this.tvSelectdirectory = tvSelectdirectory;
    this.tvTracelessControl = tvTracelessControl;
    this.tvTracelessControlClose = tvTracelessControlClose;
    this.verBody = verBody;
    this.verIv = verIv;
    this.verRy = verRy;
    this.verTv = verTv;
    this.verTv1 = verTv1;
    this.verTv2 = verTv2;
  }

  @NonNull
  public static ActivityDocExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDocExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_doc_export with the given parent and flag and
    // returns the binding for it; the explicit type argument only fixes the return type. This
    // overload and the other one taking a component are marked Deprecated, and the unmarked
    // overloads reach them by passing DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<ActivityDocExportBinding>inflateInternal(inflater, R.layout.activity_doc_export, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDocExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityDocExportBinding>inflateInternal(inflater, R.layout.activity_doc_export, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component; unlike the inflate overloads, its
   * result carries no NonNull annotation.
   */
  public static ActivityDocExportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocExportBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is keyed by the layout id and returns the general binding type, so the
    // cast to this class requires that view was inflated from activity_doc_export.
    return (ActivityDocExportBinding)ViewDataBinding.bind(component, view, R.layout.activity_doc_export);
  }
}
