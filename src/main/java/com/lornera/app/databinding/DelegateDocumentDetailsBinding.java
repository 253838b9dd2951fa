/*
 * Declares typed access to the views of the delegate_document_details layout and to one
 * DocumentDetailsViewModel variable. One member is an included login hint layout, exposed as its
 * own ViewLoginHintBinding. The constructor receives every view already resolved and stores each
 * in a final field. A subclass supplies setVm, while getVm reads the shared mVm field. The static
 * inflate and bind methods route through ViewDataBinding, with either DataBindingUtil's default
 * component or one passed in, and always use the delegate_document_details layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

import soup.neumorphism.NeumorphImageButton;

public abstract class DelegateDocumentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final LinearLayout btnDel;

  @NonNull
  public final VipTagConstraintLayout btnEditPdf;

  @NonNull
  public final LinearLayout btnImageHandle;

  @NonNull
  public final RelativeLayout btnMore;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final VipTagConstraintLayout btnSignature;

  @NonNull
  public final LinearLayout btnSplit;

  @NonNull
  public final VipTagConstraintLayout clIdentify;

  @NonNull
  public final NeumorphImageButton identify;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgEditPdf;

  @NonNull
  public final ImageView imgHandle;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgSplit;

  /**
   * A binding object for an included layout, not a View; that layout's own views are reached
   * through it.
   */
  @NonNull
  public final ViewLoginHintBinding includeLoginHint;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final LinearLayout moreLy;

  @NonNull
  public final ImageView moreUpdateRedPoint;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEditPdf;

  @NonNull
  public final TextView tvImageHandle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final View vAdd;

  @NonNull
  public final View vDel;

  @NonNull
  public final View vEditPdf;

  @NonNull
  public final View vImageHandle;

  @NonNull
  public final View vShare;

  @NonNull
  public final View vSignature;

  @NonNull
  public final View vSplit;

  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * Arguments follow the field order; _localFieldCount goes unchanged to the base class and sets
   * how many observable fields the binding may track.
   */
  public DelegateDocumentDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottom, ImageView bottomYy, LinearLayout btnAdd,
      LinearLayout btnDel, VipTagConstraintLayout btnEditPdf, LinearLayout btnImageHandle,
      RelativeLayout btnMore, LinearLayout btnShare, VipTagConstraintLayout btnSignature,
      LinearLayout btnSplit, VipTagConstraintLayout clIdentify, NeumorphImageButton identify,
      ImageView imgAdd, ImageView imgDel, ImageView imgEditPdf, ImageView imgHandle,
      ImageView imgMore, ImageView imgShare, ImageView imgSplit, ViewLoginHintBinding includeLoginHint,
      ImageView ivSignature, LinearLayout moreLy, ImageView moreUpdateRedPoint, RecyclerView rv,
      TextView tvAdd, TextView tvDel, TextView tvEditPdf, TextView tvImageHandle, TextView tvMore,
      TextView tvShare, TextView tvSplit, View vAdd, View vDel, View vEditPdf, View vImageHandle,
      View vShare, View vSignature, View vSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnAdd = btnAdd;
    this.btnDel = btnDel;
    this.btnEditPdf = btnEditPdf;
    this.btnImageHandle = btnImageHandle;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnSignature = btnSignature;
    this.btnSplit = btnSplit;
    this.clIdentify = clIdentify;
    this.identify = identify;
    this.imgAdd = imgAdd;
    this.imgDel = imgDel;
    this.imgEditPdf = imgEditPdf;
    this.imgHandle = imgHandle;
    this.imgMore = imgMore;
    this.imgShare = imgShare;
    this.imgSplit = imgSplit;
    this.includeLoginHint = includeLoginHint;
    this.ivSignature = ivSignature;
    this.moreLy = moreLy;
    this.moreUpdateRedPoint = moreUpdateRedPoint;
    this.rv = rv;
    this.tvAdd = tvAdd;
    this.tvDel = tvDel;
    this.tvEditPdf = tvEditPdf;
    this.tvImageHandle = tvImageHandle;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
    this.tvSplit = tvSplit;
    this.vAdd = vAdd;
    this.vDel = vDel;
    this.vEditPdf = vEditPdf;
    this.vImageHandle = vImageHandle;
    this.vShare = vShare;
    this.vSignature = vSignature;
    this.vSplit = vSplit;
  }

  /**
   * Abstract, so the concrete binding decides whether setting the model also schedules a rebind.
   */
  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DelegateDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DelegateDocumentDetailsBinding bind(@NonNull View view) {
    // Returns the binding for an already inflated view of this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.delegate_document_details and builds its binding; the view
    // joins root only when attachToRoot is true.
    return ViewDataBinding.<DelegateDocumentDetailsBinding>inflateInternal(inflater, R.layout.delegate_document_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DelegateDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the views get no layout params from a container and stay
    // detached.
    return ViewDataBinding.<DelegateDocumentDetailsBinding>inflateInternal(inflater, R.layout.delegate_document_details, null, false, component);
  }

  @Deprecated
  public static DelegateDocumentDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class by layout id, so the cast holds only for a view inflated
    // from delegate_document_details.
    return (DelegateDocumentDetailsBinding)bind(component, view, R.layout.delegate_document_details);
  }
}
