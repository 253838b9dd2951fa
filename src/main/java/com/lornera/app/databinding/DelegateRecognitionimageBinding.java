/*
 * Holds final references to the views of the delegate_recognitionimage layout and a bindable
 * DocumentDetailsViewModel, with static inflate and bind factories for that layout. One member,
 * includeLoginHint, is a nested ViewLoginHintBinding for an included layout, not a plain view. All
 * factories resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.delegate_recognitionimage. A concrete subclass for that layout supplies the views
 * through the constructor and implements setVm. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.base.adapter.RecognitionRecyclerView;

public abstract class DelegateRecognitionimageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final LinearLayout btnDel;

  /**
   * Typed as VipTagConstraintLayout rather than the LinearLayout used by the other btn fields.
   */
  @NonNull
  public final VipTagConstraintLayout btnEditPdf;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgEditPdf;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgShare;

  /**
   * A child binding object; its own views are reached through it, not through fields of this
   * class.
   */
  @NonNull
  public final ViewLoginHintBinding includeLoginHint;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEditPdf;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View vAdd;

  @NonNull
  public final View vDel;

  @NonNull
  public final View vEditPdf;

  @NonNull
  public final View vShare;

  @NonNull
  public final RecognitionRecyclerView zoomRv;

  /**
   * Bindable property backing getVm. It is null until the subclass's setVm stores a value.
   */
  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * Argument order is fixed, because a subclass supplies the views positionally. includeLoginHint
   * is passed in already built, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  public DelegateRecognitionimageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottom, ImageView bottomYy, LinearLayout btnAdd,
      LinearLayout btnDel, VipTagConstraintLayout btnEditPdf, LinearLayout btnMore,
      LinearLayout btnShare, ImageView imgAdd, ImageView imgDel, ImageView imgEditPdf,
      ImageView imgMore, ImageView imgShare, ViewLoginHintBinding includeLoginHint, TextView tvAdd,
      TextView tvDel, TextView tvEditPdf, TextView tvMore, TextView tvShare, View vAdd, View vDel,
      View vEditPdf, View vShare, RecognitionRecyclerView zoomRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnAdd = btnAdd;
    this.btnDel = btnDel;
    this.btnEditPdf = btnEditPdf;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.imgAdd = imgAdd;
    this.imgDel = imgDel;
    this.imgEditPdf = imgEditPdf;
    this.imgMore = imgMore;
    this.imgShare = imgShare;
    this.includeLoginHint = includeLoginHint;
    this.tvAdd = tvAdd;
    this.tvDel = tvDel;
    this.tvEditPdf = tvEditPdf;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
    this.vAdd = vAdd;
    this.vDel = vDel;
    this.vEditPdf = vEditPdf;
    this.vShare = vShare;
    this.zoomRv = zoomRv;
  }

  /**
   * Implemented by the concrete subclass, which decides how storing vm affects the views.
   */
  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    // Gives back exactly what was last stored in mVm, including null.
    return mVm;
  }

  @NonNull
  public static DelegateRecognitionimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is true, the inflated view is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateRecognitionimageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateRecognitionimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attaching to false, and differs from the public overload only
    // by taking an explicit component.
    return ViewDataBinding.<DelegateRecognitionimageBinding>inflateInternal(inflater, R.layout.delegate_recognitionimage, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DelegateRecognitionimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DelegateRecognitionimageBinding>inflateInternal(inflater, R.layout.delegate_recognitionimage, root, attachToRoot, component);
  }

  public static DelegateRecognitionimageBinding bind(@NonNull View view) {
    // Expects view to be the root of a delegate_recognitionimage layout, because the lookup uses
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DelegateRecognitionimageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the binding created for this layout id is a
    // DelegateRecognitionimageBinding.
    return (DelegateRecognitionimageBinding)bind(component, view, R.layout.delegate_recognitionimage);
  }
}
